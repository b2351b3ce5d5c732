/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions2.RxPermissions, not served), under the
 * name PermissionCheckUtil uses. It answers from Android's own permission check
 * (ContextCompat.checkSelfPermission). A stand-in cannot show the system permission dialog, so a
 * permission not yet granted is answered as refused instead of being asked for.
 */
package permission;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;

public class PermissionRequest {
    private final FragmentActivity activity;

    public PermissionRequest(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Emits once, on subscription: true when every permission is granted.
     */
    public Observable<Boolean> request(String... permissions) {
        // With no permissions this emits true; RxPermissions throws IllegalArgumentException
        // instead.
        return Observable.fromCallable(() -> {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        });
    }
}
