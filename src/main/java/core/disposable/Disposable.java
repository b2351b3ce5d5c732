/*
 * Lets this package's disposables be used wherever RxJava's Disposable is expected.
 */
package core.disposable;

/**
 * @Description 资源抽象类
 */
public interface Disposable extends io.reactivex.disposables.Disposable {
    void dispose();
}
