package permission;

import android.app.Activity;

/**
 * Asks for runtime permissions; the answer comes to the activity's onRequestPermissionsResult.
 */
public final class PermissionHelper {
    public static void request(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
