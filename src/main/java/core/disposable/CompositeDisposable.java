/*
 * Holds a set of RxJava disposables so they can be disposed together. A volatile disposed flag
 * gives a lock-free early exit, and every change to the set happens under this object's monitor
 * after that flag is checked again. Once dispose() has run, later adds dispose their argument at
 * once and return false, and delete and contains return false.
 */
package core.disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// RxJava's Disposable: the container holds any of them, this package's included.
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.DisposableContainer;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.internal.util.OpenHashSet;

public final class CompositeDisposable implements core.disposable.Disposable, DisposableContainer {

    /**
     * Set to true by dispose() under the monitor, and read outside it for the fast path.
     */
    public volatile boolean disposed; //是否取消
    /**
     * Guarded by this object's monitor; null until the first add, and null again after dispose.
     */
    public OpenHashSet<Disposable> observers;

    /**
     * 添加资源到观察者集合
     */
    @Override
    public boolean add(Disposable d) {
        ObjectHelper.requireNonNull(d, "d is null");
        if (!disposed) {
            synchronized (this) {
                // Checked again because another thread may have disposed between the unlocked test
                // and taking the lock.
                if (!disposed) {
                    OpenHashSet<Disposable> ds = observers;
                    //懒加载
                    if (ds == null) {
                        ds = new OpenHashSet<>();
                        observers = ds;
                    }
                    ds.add(d);
                    return true;
                }
            }
        }
        //已经取消 则dispose传入的资源
        d.dispose();
        return false;
    }

    /**
     * 从资源集合删除资源
     */
    @Override
    public boolean remove(Disposable d) {
        // d is disposed only if delete actually removed it; otherwise it is left as it was.
        if (delete(d)) {
            d.dispose();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 从资源集合删除资源, 不 dispose 它
     */
    @Override
    public boolean delete(Disposable d) {
        ObjectHelper.requireNonNull(d, "Disposable item is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }
            OpenHashSet<Disposable> ds = observers;
            return ds != null && ds.remove(d);
        }
    }

    /**
     * 是否包含资源对象
     */
    public boolean contains(Disposable d) {
        ObjectHelper.requireNonNull(d, "Disposable item is null");
        if (disposed) {
            return false;
        }

        synchronized (this) {
            if (disposed) {
                return false;
            }

            OpenHashSet<Disposable> ds = observers;
            // keys() returns the raw table, whose empty slots hold null, and the list's contains
            // compares entries with equals.
            if (ds != null && Arrays.asList(ds.keys()).contains(d)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        OpenHashSet<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            set = observers;
            observers = null;
        }
        // Runs after the lock is released, so each resource's dispose code does not execute while
        // this monitor is held.
        disposeAll(set);

    }

    public void disposeAll(OpenHashSet<Disposable> set) {
        if (set == null) {
            return;
        }
        List<Throwable> error = null;

        // Null slots fail instanceof and are skipped, and a resource that throws does not stop the
        // others from being disposed.
        for (Object o : set.keys()) {
            if (o instanceof Disposable) {
                try {

                    ((Disposable) o).dispose();
                } catch (Throwable ex) {
                    // Fatal errors escape here immediately instead of being collected.
                    Exceptions.throwIfFatal(ex);
                    if (error == null) {
                        error = new ArrayList<Throwable>();
                    }
                    error.add(ex);
                }
            }
        }

        // A single failure is rethrown through wrapOrThrow; two failures, say, become one
        // CompositeException holding both.
        if (error != null) {
            if (error.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(error.get(0));
            }
            throw new CompositeException(error);
        }
    }

    public boolean isDisposed() {
        return disposed;
    }


}
