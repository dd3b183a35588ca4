package app.location.permissions;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import app.logging.NciLog;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.Collection;
import java.util.List;

public final class LocationPermissions {
    // Singleton instance
    public static final LocationPermissions INSTANCE = new LocationPermissions();

    public static final int $stable = 8;

    private LocationPermissions() {
        // Private constructor to prevent instantiation
    }

    public final List<String> getRequiredPermissions() {
        return REQUIRED_PERMISSIONS;
    }

    // Permissions required for the running Android version
    private static final List<String> REQUIRED_PERMISSIONS;

    static {
        List<String> permissions;
        // Levels up to P (28) need only fine location, 29 to 30 add background location, and
        // level 31 (S) and above get Bluetooth connect and scan.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            permissions = CollectionsKt.listOf("android.permission.ACCESS_FINE_LOCATION");
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            permissions = CollectionsKt.listOf(
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_BACKGROUND_LOCATION"
            );
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            NciLog.warnTertiary("PermissionController", "returning connect and scan.");
            permissions = CollectionsKt.listOf(
                    "android.permission.BLUETOOTH_CONNECT",
                    "android.permission.BLUETOOTH_SCAN"
            );
        } else {
            // No known level falls here; the empty list would make hasRequiredPermissions
            // return true.
            NciLog.error("PermissionController", "Unsupported API level, return empty list of required permissions.");
            permissions = CollectionsKt.emptyList();
        }
        // Computed once when the class loads, so the list is fixed for the process.
        REQUIRED_PERMISSIONS = permissions;
    }



    /**
     * Check if the app has all required permissions
     * @param context context used for the permission check
     * @return true if all permissions are granted
     */
    public final boolean hasRequiredPermissions(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        Iterable<String> iterable = REQUIRED_PERMISSIONS;
        // An empty list means nothing to request, so the check passes.
        if ((iterable instanceof Collection) && ((Collection<?>) iterable).isEmpty()) {
            return true;
        }
        for (String perm : iterable) {
            // The first permission not granted makes the whole check fail.
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
