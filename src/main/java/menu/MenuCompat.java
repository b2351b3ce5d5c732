/*
 * Marker interface extending the Android Menu, adding no methods.
 */
package menu;

import android.view.Menu;

public interface MenuCompat extends Menu {
}
