package app.randomname;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import c.n.a.b;

import com.qualavex.luian.netManas.util.PublicUtil;

/**
 * Runtime permissions for a feature, named by its label.
 */
public class PermissionHelper {
    public static final String DEFAULT_LABEL = "定位";
    public static final String[] PERMISSIONS = PermissionGroup.LOCATION;

    /**
     * Asks for the permissions that are not held yet and reports the outcome; a denial also tells
     * the user that the feature needs them.
     */
    public static void request(Fragment fragment, String label, String[] permissions, PermissionCallback callback) {
        new b(fragment).q(permissions).w(result -> {
            if (result.b) {
                callback.onGranted();
            } else {
                Toast.makeText(fragment.requireContext(), label + "功能需要您授予权限", Toast.LENGTH_SHORT).show();
                callback.onDenied();
            }
        });
    }

    /**
     * Reports whether all the permissions are held, without asking.
     */
    public static void check(Fragment fragment, String label, String[] permissions, PermissionCallback callback) {
        for (String permission : permissions) {
            if (!PublicUtil.isAccredit(fragment.requireContext(), permission)) {
                callback.onDenied();
                return;
            }
        }
        callback.onGranted();
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }
}
