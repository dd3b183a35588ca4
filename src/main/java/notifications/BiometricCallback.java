/*
 * Callback contract for biometric authentication outcomes: success, failure, cancellation, and
 * error or help codes with messages. It also covers biometrics being unsupported, unavailable or
 * unpermitted, an internal error, and an unsupported SDK version.
 */
package notifications;

public interface BiometricCallback {
    void onAuthenticationError(int errorCode, CharSequence errString);
    void onAuthenticationSuccessful();
    void onBiometricAuthenticationNotSupported();
    void onBiometricAuthenticationInternalError(String error);
    void onBiometricAuthenticationPermissionNotGranted();
    void onAuthenticationHelp(int helpCode, CharSequence helpString);
    void onBiometricAuthenticationNotAvailable();
    void onAuthenticationFailed();
    void onSdkVersionNotSupported();
    void onAuthenticationCancelled();
}
