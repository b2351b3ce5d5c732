/*
 * Makes the status bar transparent and lays the activity's content out behind it, with dark status
 * bar icons.
 */
package com.zenletec.wd.common.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lets the screen content run under a transparent status bar.
 */
public final class StatusBarHelper {

    public static void translucent(Activity activity) {
        Window window = activity.getWindow();
        // With FLAG_TRANSLUCENT_STATUS set, the system tints the bar and setStatusBarColor has no
        // effect. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be on for the color to be used.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // This replaces all earlier system UI flags on the decor view. LIGHT_STATUS_BAR draws dark
        // icons for a light background.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
