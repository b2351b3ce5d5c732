package core.disposable;

import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;

/**
 * @Description 创建 Disposable 的工具类
 */
public final class Disposables {

    /**
     * Returns one shared instance, so no object is created per call.
     */
    public static io.reactivex.disposables.Disposable empty() {
        return EmptyDisposable.INSTANCE;
    }

    /**
     * 从一个执行的动作构造一个Disposable
     * 并且当取消调用时，运行给定的动作。
     *
     * @param run the Runnable to run on dispose
     * @return the disposable wrapping the action
     */
    public static Disposable fromRunnable(Runnable run) {
        // The wrapper runs run at most once, even with repeated or concurrent dispose calls.
        ObjectHelper.requireNonNull(run, "run is null");
        return new RunnableDisposable(run);
    }
}
