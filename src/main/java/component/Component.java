package component;

/**
 * Root type of the app's components (see app.base.BaseComponent).
 */
public abstract class Component {
}
