package app.util;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public abstract class PermissionUtils {
    /**
     * 0 is PackageManager.PERMISSION_GRANTED, and any other result counts as missing. An empty
     * array returns false.
     */
    private static boolean isAnyPermissionMissing(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != 0) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasPostNotificationsPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == 0;
    }

    public static boolean hasWriteStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0;
    }

    public static boolean hasPermission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == 0;
    }

    /**
     * Requests the whole array if even one permission is missing. If all are granted, nothing is
     * requested and no result callback follows.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (isAnyPermissionMissing(activity, permissions)) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    public static boolean shouldShowPermissionRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
