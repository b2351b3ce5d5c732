/*
 * Callback told of visibility changes, with a flag for whether to animate.
 */
package app.callback;

public interface VisibilityListener {
    void onVisibilityChanged(boolean visible, boolean animate);
}
