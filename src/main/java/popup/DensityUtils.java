package popup;

import android.content.Context;

/**
 * Converts sizes for the popups.
 */
public final class DensityUtils {

    private DensityUtils() { }

    /**
     * dp to pixels for this display, rounded to the nearest pixel.
     */
    public static int toPx(Context context, int dp) {
        // Adding 0.5 before truncation rounds: 15dp at density 1.5 is 22.5, giving 23.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
