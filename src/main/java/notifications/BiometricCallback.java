package notifications;

/**
 * Two callbacks take an int with a CharSequence and one takes a String. The rest take nothing.
 */
public interface BiometricCallback {
    void onAuthenticationError(int i, CharSequence charSequence);
    void onAuthenticationSuccessful();
    void onBiometricAuthenticationNotSupported();
    void onBiometricAuthenticationInternalError(String str);
    void onBiometricAuthenticationPermissionNotGranted();
    void onAuthenticationHelp(int i, CharSequence charSequence);
    void onBiometricAuthenticationNotAvailable();
    void onAuthenticationFailed();
    void onSdkVersionNotSupported();
    void onAuthenticationCancelled();
}
