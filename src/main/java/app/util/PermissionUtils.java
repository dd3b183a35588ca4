/*
 * Wraps the AndroidX compat runtime-permission calls: checks test whether a single permission has
 * been granted. requestPermissions shows the system request only when something in the array is
 * still missing. The answer then reaches the activity's permission-result callback under
 * requestCode.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public abstract class PermissionUtils {
    /**
     * Any result other than PERMISSION_GRANTED counts as missing. An empty array returns false.
     */
    private static boolean isAnyPermissionMissing(Context context, String[] permissions) {
        for (String permission : permissions) {
            // Stops at the first permission that is not granted, so later entries are not checked.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasPostNotificationsPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasWriteStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // When some permission is missing, the whole array is requested, including permissions
        // already granted. When all are granted, no request is made and no result callback
        // follows.
        if (isAnyPermissionMissing(activity, permissions)) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    public static boolean shouldShowPermissionRationale(Activity activity, String permission) {
        // Pure pass-through to ActivityCompat, which decides from the platform's record of earlier
        // denials whether an explanation should be shown before asking again.
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
