package app.lifecycle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class LifecycleStore {

    /**
     * T must be both a LifecycleOwner and a ViewModelStoreOwner, so a single object supplies the
     * lifecycle and the store.
     */
    public static <T extends LifecycleOwner & ViewModelStoreOwner> LifecycleStore create(T observer) {
        return new LifecycleStoreImpl(observer, observer.getViewModelStore());
    }

    public abstract void release();

    /**
     * Print own state.
     *
     * @param prefix the prefix to print to the start of each line
     * @param fd the file descriptor that the dump is being sent to
     * @param writer the writer to which the state is dumped
     * @param args additional arguments to the dump request.
     */
    @Deprecated
    public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);
}
