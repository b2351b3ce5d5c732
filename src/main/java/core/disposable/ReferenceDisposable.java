package core.disposable;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.internal.functions.ObjectHelper;

/**
 * Holds a value until disposal. A null reference means disposed.
 */
public abstract class ReferenceDisposable<T> extends AtomicReference<T> implements Disposable {

    public ReferenceDisposable(T value) {
        // Null is rejected because it would mark the instance as disposed from the start.
        super(ObjectHelper.requireNonNull(value, "value is null"));
    }

    public final boolean isDisposed() {
        return get() == null;
    }

    @Override
    public final void dispose() {
        // The plain read avoids a write once disposed. getAndSet lets only one caller see the
        // value, so onDispose runs at most once.
        if (get() != null) {
            T t = getAndSet(null);
            if (t != null) {
                onDispose(t);
            }
        }
    }

    /**
     * Called with the non-null value stored by this container just after
     * it is atomically set to {@code null}.
     *
     * @param value the non-null value
     */
    public abstract void onDispose(T value);
}
