/*
 * Two yes/no checks on a View: visible, and accepts interaction.
 */
package app.callback;

import android.view.View;

public interface ViewFilter {
    boolean isVisibleTo(View view);

    boolean isInteractive(View view);
}
