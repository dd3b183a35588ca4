package notifications;

import android.content.Context;
import android.os.Build;

import androidx.biometric.BiometricManager;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationSupport {
    public static final NotificationSupport instance = new NotificationSupport();

    private NotificationSupport() {}

    /**
     * True on API 28 (P) and later.
     */
    public static final boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    // 11: nothing enrolled for the requested authenticators
    public static final boolean isNotificationsDisabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The authenticator mask passed differs below API 30 (R) and from it onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Any result but 11 gives true, including success and every other error code.
            return BiometricManager.from(context).canAuthenticate(0xf) != 11;
        }
        return BiometricManager.from(context).canAuthenticate(0x8007) != 11;
    }

    // 0: authentication is possible
    public static final boolean areNotificationsEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Only 0 gives true. Every error code gives false.
            return BiometricManager.from(context).canAuthenticate(0xf) == 0;
        }
        return BiometricManager.from(context).canAuthenticate(0x8007) == 0;
    }

    public static final boolean areAllNotificationsEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        BiometricManager biometricManager = BiometricManager.from(context);
        Intrinsics.checkNotNullExpressionValue(biometricManager, "from(...)");
        // Uses the same mask on every API level, unlike the two checks above.
        return biometricManager.canAuthenticate(0xff) == 0;
    }

    public static final boolean isEnabled() {
        // Always true.
        return true;
    }
}
