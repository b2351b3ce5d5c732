/*
 * Declares a plain callback whose one execute method takes no argument and returns nothing.
 */
package callback;

/**
 * 一个普通回调
 */
public interface Callback {
        void execute();
}
