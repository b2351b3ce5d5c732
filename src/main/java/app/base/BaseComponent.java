package app.base;

import kotlin.jvm.internal.DefaultConstructorMarker;

import component.Component;

/**
 * Abstract base for app components; adds only a constructor that takes a marker argument.
 */
public abstract class BaseComponent extends Component {

    public BaseComponent() {}

    // Takes an unused marker argument and delegates to the no-arg constructor.
    public BaseComponent(DefaultConstructorMarker marker) {
        this();
    }
}
