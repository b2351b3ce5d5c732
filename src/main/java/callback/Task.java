/*
 * Declares a plain task type whose single execute method takes and returns nothing.
 */
package callback;

/**
 * 一个普通任务
 */
public interface Task {
        void execute();
}
