/*
 * Combines MenuCompat and the Android SubMenu into one type, adding no methods.
 */
package menu;

import android.view.SubMenu;

public interface SubMenuCompat extends MenuCompat, SubMenu {
}
