package app.lifecycle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * The store of one owner: release clears the owner's ViewModelStore once, dump prints the owner,
 * its lifecycle state and whether the store was released.
 */
class LifecycleStoreImpl extends LifecycleStore {
    private final LifecycleOwner owner;
    private final ViewModelStore store;
    private boolean released;

    LifecycleStoreImpl(LifecycleOwner owner, ViewModelStore store) {
        this.owner = owner;
        this.store = store;
    }

    @Override
    public void release() {
        // Only the first call clears the store. Later calls do nothing, even if view models were
        // added since.
        if (!released) {
            released = true;
            store.clear();
        }
    }

    @Override
    @Deprecated
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        // Only writer is used; fd and args are ignored.
        writer.print(prefix);
        writer.print("owner=");
        writer.println(owner);
        writer.print(prefix);
        writer.print("state=");
        // Still reads the owner's live lifecycle after release.
        writer.println(owner.getLifecycle().getCurrentState());
        writer.print(prefix);
        writer.print("released=");
        writer.println(released);
    }
}
