/*
 * Static helpers that ask androidx BiometricManager what the device can do. One method checks only
 * the API level. The enrolment check is false only for the none-enrolled result, while the strong
 * and weak checks need BIOMETRIC_SUCCESS. The strong-based checks pick their authenticators by API
 * level.
 */
package notifications;

import android.content.Context;
import android.os.Build;

import androidx.biometric.BiometricManager;

import kotlin.jvm.internal.Intrinsics;

public final class BiometricSupport {
    public static final BiometricSupport instance = new BiometricSupport();

    private BiometricSupport() {}

    /**
     * True from API 28 (P) upward; on API 27 it returns false.
     */
    public static final boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static final boolean isBiometricEnrolled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Any result but BIOMETRIC_ERROR_NONE_ENROLLED gives true, including success and every
            // other error code.
            return BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) != BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED;
        }
        // Below API 30 (R), for example on API 29, the check passes the raw authenticators value
        // 0x8007 in place of BIOMETRIC_STRONG.
        return BiometricManager.from(context).canAuthenticate(0x8007) != BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED;
    }

    public static final boolean canAuthenticate(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Only BIOMETRIC_SUCCESS gives true. Every error code gives false.
            return BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS;
        }
        // Same version split as isBiometricEnrolled, but it demands BIOMETRIC_SUCCESS instead of
        // ruling out one error.
        return BiometricManager.from(context).canAuthenticate(0x8007) == BiometricManager.BIOMETRIC_SUCCESS;
    }

    /**
     * No version branch here: BIOMETRIC_WEAK is asked on every API level, and only
     * BIOMETRIC_SUCCESS gives true.
     */
    public static final boolean canAuthenticateWeak(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        BiometricManager biometricManager = BiometricManager.from(context);
        Intrinsics.checkNotNullExpressionValue(biometricManager, "from(...)");
        return biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS;
    }

    /**
     * Returns true on every device and API level.
     */
    public static final boolean isEnabled() {
        return true;
    }
}
