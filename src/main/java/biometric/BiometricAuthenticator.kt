package biometric

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED
import androidx.biometric.BiometricManager.BIOMETRIC_STATUS_UNKNOWN
import androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS
import androidx.biometric.BiometricPrompt
import app.base.BaseApplication
import app.logging.NciLog
import resources.R
import notifications.BiometricCallback
import java.security.KeyStore
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

abstract class BiometricAuthenticator protected constructor(
    /**
     * Caller Context instance
     */
    val context: Context
) {

    private lateinit var keyStore: KeyStore
    private lateinit var keyGenerator: KeyGenerator
    private var cipher: Cipher? = null
    private var biometricPrompt: BiometricPrompt? = null
    /**
     * @return title to show on the Biometric dialog
     */
    /**
     * Sets title to show on the Biometric dialog
     *
     * @param title eg- Authentication Required
     */
    protected var title: String? = null

    /**
     * @return subtitle to show on the Biometric dialog
     */
    /**
     * Sets Subtitle to show on the Biometric dialog
     *
     * @param subtitle subtitle eg- To login using  Biometric Authentication
     */
    protected var subtitle: String? = null

    /**
     * @return description to show on the Biometric dialog
     */
    /**
     * Sets description to show on the Biometric dialog
     *
     * @param description description eg- Scan your finger to authenticate
     */
    protected var description: String? = null

    /**
     * @return negativeButtonText to show on the Biometric dialog instead
     */
    /**
     * Sets negativeButtonText to show on the Biometric dialog instead
     *
     * @param negativeButtonText negativeButtonText  eg- Cancel
     */
    protected var negativeButtonText: String? = null
    private lateinit var biometricCallback: BiometricCallback
    private fun buildPromptInfo(): BiometricPrompt.PromptInfo {
        // A null title becomes the text "null". The other fields throw if they were never set.
        return BiometricPrompt.PromptInfo.Builder()
            .setTitle(title.toString())
            .setSubtitle(subtitle!!)
            .setDescription(description!!)
            .setNegativeButtonText(negativeButtonText!!)
            .build()
    }

    /**
     * Checks whether biometric authentication is available and either starts the prompt
     * or reports the reason to the callback.
     */
    private fun checkStatusAndAuthenticate() {
        val canAuth = BiometricManager.from(context).canAuthenticate(BIOMETRIC_STRONG)
        // Codes not listed here are ignored and nothing is reported. Every listed failure reports
        // code 0.
        when (canAuth) {
            BIOMETRIC_STATUS_UNKNOWN -> biometricCallback.onAuthenticationError(
                0,
                "Biometric status unknown"
            )
            BIOMETRIC_SUCCESS -> {
                val biometricPromptInfo = buildPromptInfo()
                // cipher is non-null here because authenticate returns before this call when it is
                // null.
                biometricPrompt?.authenticate(biometricPromptInfo, BiometricPrompt.CryptoObject(cipher!!))
            }
            BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED -> biometricCallback.onAuthenticationError(
                0,
                "your device required security update"
            )
            BIOMETRIC_ERROR_HW_UNAVAILABLE -> biometricCallback.onAuthenticationError(
                0,
                "Biometric Authentication currently unavailable"
            )
            BIOMETRIC_ERROR_NONE_ENROLLED -> biometricCallback.onAuthenticationError(
                0,
                "Your device doesn't have any fingerprint enrolled"
            )
            BIOMETRIC_ERROR_UNSUPPORTED -> biometricCallback.onAuthenticationError(
                0,
                "Bio metric unsupported"
            )
            BIOMETRIC_ERROR_NO_HARDWARE -> biometricCallback.onAuthenticationError(
                0,
                "Your device doesn't support Biometric Authentication"
            )
        }
    }

    /**
     * Create new Key.
     */
    private fun createKey() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore")
            // AndroidKeyStore must be loaded, with a null parameter, before it is read.
            keyStore.load(null)

            // Set the alias of the entry in Android KeyStore where the key will appear
            // and the constrains (purposes) in the constructor of the Builder
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES,
                    "AndroidKeyStore")
            keyGenerator.init(KeyGenParameterSpec.Builder(KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(
                        KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build())
            keyGenerator.generateKey()
        } catch (e: Exception) {
            BaseApplication
                .getCrashReporterInstance()
                .createExceptionBuilder()
                .setCause(e)
                .enableReportToDeveloper(BaseApplication.getInstance().getString(R.string.reportMessage))
                .enableReportToUser(BaseApplication.getInstance()
                    .getString(R.string.reportMessage))
                .buildAndManage()
        }
    }

    /**
     * Initialize the [Cipher] instance.
     *
     * @return `true` if initialization is successful, `false`
     * else.
     */
    private fun initCipher(): Boolean {
        // cipher is assigned before the key lookup, so it can be non-null even when this method
        // returns false.
        try {
            // The transformation must match the block mode and padding allowed in the key spec, or
            // init throws.
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7)
        } catch (e: Exception) {
            BaseApplication
                .getCrashReporterInstance()
                .createExceptionBuilder()
                .setCause(e)
                .enableReportToDeveloper(BaseApplication.getInstance().getString(R.string.reportMessage))
                .enableReportToUser(BaseApplication.getInstance()
                    .getString(R.string.reportMessage))
                .buildAndManage()
            return false
        }
        // If createKey failed before assigning keyStore, reading it throws, and that is caught
        // here, giving false.
        try {
            keyStore.load(null)
            val key = keyStore.getKey(KEY_NAME, null)
            if (key == null) {
                NciLog.warnTertiary("BiometricManagerV23", "No key found under KeyStore")
                return false
            }
            if (key is SecretKey) {
                cipher!!.init(Cipher.ENCRYPT_MODE, key)
            } else {
                NciLog.warnTertiary("BiometricManagerV23", "Not an instance of a SecretKeyEntry")
                return false
            }
        } catch (e: Exception) {
            BaseApplication
                .getCrashReporterInstance()
                .createExceptionBuilder()
                .setCause(e)
                .enableReportToDeveloper(BaseApplication.getInstance().getString(R.string.reportMessage))
                .enableReportToUser(BaseApplication.getInstance()
                    .getString(R.string.reportMessage))
                .buildAndManage()
            return false
        }
        return true
    }

    protected fun authenticate(
        mBiometricPrompt: BiometricPrompt,
        mBiometricCallback: BiometricCallback
    ): Boolean {
        // The prompt is stored even when this returns false. The callback is assigned before the
        // status check because that check reports through it.
        biometricPrompt = mBiometricPrompt
        // False only when no initialised Cipher could be obtained.
        if (cipher == null) {
            return false
        }
        biometricCallback = mBiometricCallback
        checkStatusAndAuthenticate()
        return true
    }

    companion object {
        /**
         * A new random alias is made each time this class is loaded, so a key generated in an
         * earlier process is never looked up again. Every instance in one process shares this
         * alias, and each constructor generates a fresh key under it.
         */
        private val KEY_NAME = UUID.randomUUID().toString()
    }

    /**
     * Creates the key and prepares the cipher.
     */
    init {
        // createKey must run before initCipher, which reads keyStore and the key under KEY_NAME.
        // If initCipher fails, cipher is cleared so that authenticate reports failure.
        run {
            createKey()
            if (!initCipher()) cipher = null
        }
    }
}
