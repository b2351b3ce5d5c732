/*
 * Runs the wrapped Runnable once, on the first dispose(), because the parent clears its reference
 * atomically before calling onDispose.
 */
package core.disposable;

public final class RunnableDisposable extends ReferenceDisposable<Runnable> {

    public RunnableDisposable(Runnable value) {
        super(value);
    }

    @Override
    public void onDispose(Runnable value) {
        value.run();
    }


    @Override
    public String toString() {
        return "RunnableDisposable(disposed=" + isDisposed() + ", " + get() + ")";
    }
}
