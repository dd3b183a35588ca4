/*
 * Encrypts and decrypts strings with AES-GCM under a 256-bit AES key. That key is kept in the
 * given prefs as "secret_key", wrapped by an RSA key pair held in the Android Keystore under the
 * alias credentialCipherKey. The constructor makes sure that pair exists and has a currently valid
 * certificate. Both public methods get the AES key through getAesKey, which caches what
 * loadOrCreateAesKey either unwraps or, for encryption only, creates and stores. Errors on these
 * paths are logged and returned as null.
 */
package app.crypto

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import app.logging.NciLog
import java.security.Key
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.security.spec.RSAKeyGenParameterSpec
import java.util.Calendar
import java.util.Date
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.security.auth.x500.X500Principal

class SharedPrefsCipher {
    companion object {
        private const val ANDROID_KEY_STORE = "AndroidKeyStore"
        private const val TAG = "SharedPrefsCipher"
    }

    private val context: Context
    private val prefs: SharedPreferences

    /**
     * Opened lazily on first use, because an AndroidKeyStore instance must be loaded, here with
     * null, before any alias lookup.
     */
    private val keyStore: KeyStore by lazy {
        KeyStore.getInstance(ANDROID_KEY_STORE).apply { load(null) }
    }

    /**
     * Only non-null keys are cached, and only under getAesKey's lock, so a failed load is tried
     * again on the next call.
     */
    private var cachedKey: SecretKey? = null

    /**
     * Exceptions from KeyPairGenerator.getInstance or initialize inside createRsaKeyPair are not
     * caught, so they escape this constructor.
     */
    constructor(context: Context, prefs: SharedPreferences) {
        this.prefs = prefs
        this.context = context
        createRsaKeyPair()
    }

    /**
     * The key is created in memory only and is persisted solely in RSA-wrapped form by
     * loadOrCreateAesKey.
     */
    private fun createAesKey(): SecretKey? {
        return try {
            KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
        } catch (e: Exception) {
            NciLog.warnWithThrowableAlt(TAG, "createAesKey() failed with an exception: ", e)
            null
        }
    }

    /**
     * Keeps an existing pair whose certificate is valid and creates a new one otherwise. A new
     * pair cannot unwrap an AES key stored under the old pair, so strings encrypted before the
     * replacement can no longer be read.
     */
    private fun createRsaKeyPair() {
        val hasKeyAlias = hasKeyAlias("credentialCipherKey")
        // The validity check only runs when the alias exists
        val hasValidKey = hasKeyAlias && isRsaKeyValid()
        if (hasValidKey) {
            return
        }
        // The certificate is valid from now for one year. After that, the next construction fails
        // the validity check and replaces the pair.
        val certStart: Calendar = Calendar.getInstance()
        val start: Date = certStart.getTime()
        certStart.add(Calendar.YEAR, 1)
        val end: Date = certStart.getTime()
        val kpg = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
        // PKCS1Padding here must match the RSA/NONE/PKCS1Padding transformation built in
        // newRsaCipher, or initialising a cipher with this key fails.
        val spec = KeyGenParameterSpec.Builder("credentialCipherKey", KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setCertificateNotBefore(start)
                .setCertificateNotAfter(end)
                .setCertificateSubject(X500Principal("CN=credentialCipherKey"))
                .setAlgorithmParameterSpec(
                        RSAKeyGenParameterSpec(2048, RSAKeyGenParameterSpec.F4))
                .setBlockModes("CBC")
                .setEncryptionPaddings(
                        "PKCS1Padding")
                .setDigests(
                        "SHA-256",
                        "SHA-384",
                        "SHA-512")
                .setUserAuthenticationRequired(false)
                .build()

        kpg.initialize(spec)
        // A RuntimeException is only logged and leaves no usable pair, so later wrap and unwrap
        // calls return null.
        try {
            kpg.generateKeyPair()
        } catch (e: RuntimeException) {

            NciLog.warnWithThrowableAlt(TAG, "createRsaKeyPair() failed with an exception: ", e)
        }
    }

    /**
     * Reverses encryptAesKey: it Base64-decodes the stored text and RSA-decrypts it with the
     * keystore private key to get back the raw AES key bytes.
     */
    private fun decryptAesKey(encodedAesKey: String): SecretKey? {
        return try {
            val privateKey = getRsaPrivateKey("credentialCipherKey") ?: return null
            val cipher = initRsaCipher(Cipher.DECRYPT_MODE, privateKey)
            // If the cipher is null, SecretKeySpec throws and this method returns null.
            val keyBytes = cipher?.doFinal(Base64.decode(encodedAesKey, Base64.NO_WRAP))
            SecretKeySpec(keyBytes, "AES")
        } catch (e: Exception) {
            NciLog.warnWithThrowableAlt(TAG, "decryptAesKey() failed with an exception: ", e)
            null
        }
    }

    /**
     * Passes create = false, so it never makes a new key, which could not decrypt data encrypted
     * earlier.
     */
    fun decryptString(encryptedBase64: String): String? {
        val aesKey = getAesKey(false)
        if (aesKey == null) {
            NciLog.warnTertiary(TAG, "decryptString(): can't get AES key, return null")
            return null
        }
        return try {
            // The first 12 bytes are the GCM IV, the rest is the ciphertext
            val iv = Base64.decode(encryptedBase64, Base64.NO_WRAP)
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            // Uses a 128-bit tag. The nonce is bytes 0 to 11 of the array named iv, which holds
            // the whole decoded payload.
            cipher.init(Cipher.DECRYPT_MODE, aesKey, GCMParameterSpec(128, iv, 0, 12))
            // The rest of the payload is ciphertext plus the 16-byte tag, so a 30-byte payload
            // gives 2 plaintext bytes. Payloads shorter than 12 bytes, or with a bad tag, throw
            // here and end as null.
            val decrypted = cipher.doFinal(iv, 12, iv.size - 12)
            String(decrypted, Charsets.UTF_8)
        } catch (e: Exception) {
            NciLog.warnWithThrowableAlt(TAG, "decryptString() failed with an exception: ", e)
            null
        }
    }

    /**
     * Wraps the raw AES key bytes with the keystore public key and Base64-encodes the result
     * without line breaks, for storing in prefs.
     */
    private fun encryptAesKey(aesKey: SecretKey): String? {
        return try {
            val publicKey = getRsaPublicKey("credentialCipherKey") ?: return null
            val cipher = initRsaCipher(Cipher.ENCRYPT_MODE, publicKey)
            val encryptedKeyBytes = cipher?.doFinal(aesKey.getEncoded())
            Base64.encodeToString(encryptedKeyBytes, Base64.NO_WRAP)
        } catch (e: Exception) {
            NciLog.warnWithThrowableAlt(TAG, "encryptAesKey() failed with an exception: ", e)
            null
        }
    }

    /**
     * Passes create = true, so the first encryption creates and stores the AES key. The output is
     * Base64 of nonce, ciphertext and tag: "hi" gives 12 + 2 + 16 = 30 bytes, which is 40
     * characters.
     */
    fun encryptString(plain: String): String? {
        val aesKey = getAesKey(true)
        if (aesKey == null) {
            NciLog.warnTertiary(TAG, "encryptString(): can't get AES key, return null")
            return null
        }
        return try {
            // Draws a fresh nonce on each call, because GCM must not reuse a nonce under the same
            // key. decryptString reads it back from the front of the payload.
            val iv = randomBytes(SecureRandom(), 12)
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.ENCRYPT_MODE, aesKey, GCMParameterSpec(128, iv))
            val encrypted = cipher.doFinal(plain.toByteArray(Charsets.UTF_8))
            Base64.encodeToString(iv + encrypted, Base64.NO_WRAP)
        } catch (e: Exception) {
            NciLog.warnWithThrowableAlt(TAG, "encryptString() failed with an exception: ", e)
            null
        }
    }

    /**
     * Locked so that concurrent first calls do not each create a different key and overwrite each
     * other's stored copy.
     */
    private fun getAesKey(create: Boolean): SecretKey? {
        synchronized(this) {
            var key = cachedKey
            if (key == null) {
                key = loadOrCreateAesKey(create)
                if (key != null) {
                    cachedKey = key
                }
            }
            return key
        }
    }

    private fun getRsaCertificate(keyStore: KeyStore): X509Certificate? {
        return keyStore.getCertificate("credentialCipherKey") as X509Certificate?
    }

    /**
     * Formats the parts into the transformation "RSA/NONE/PKCS1Padding".
     */
    private fun newRsaCipher(): Cipher {
        val transform =
                String.format("%s/%s/%s", *arrayOf<Any>("RSA", "NONE", "PKCS1Padding"))
        return Cipher.getInstance(transform)
    }

    private fun initRsaCipher(opmode: Int, key: Key): Cipher? {
        return try {
            val cipher = newRsaCipher()
            cipher.init(opmode, key)
            cipher
        } catch (e: Exception) {
            NciLog.warnWithThrowableAlt(TAG, "getRsaCipherInstance() failed with an exception: ", e)
            null
        }
    }

    /**
     * Returns null, after logging, if the entry is missing, is not a PrivateKey, or cannot be
     * read.
     */
    private fun getRsaPrivateKey(alias: String): Key? {
        try {
            val privateKeyEntry = keyStore.getKey(alias, null)
            if (privateKeyEntry == null) {
                NciLog.warnTertiary(TAG, "No key found under alias: " + alias)
                return null
            }
            if (privateKeyEntry !is PrivateKey) {
                NciLog.warnTertiary(TAG, "Not an instance of a PrivateKeyEntry")
                return null
            }
            return privateKeyEntry
        } catch (e: Exception) {
            NciLog.errorWithThrowable(TAG, "getRsaPrivateKey failed", e)
            return null
        }
    }

    /**
     * Reads the public key from the certificate only after a private key is found. If the entry is
     * not a PrivateKey, the cast throws and the exception is caught as null.
     */
    private fun getRsaPublicKey(alias: String): PublicKey? {
        var publicKey: PublicKey? = null
        try {
            val privateKey = keyStore.getKey(alias, null) as PrivateKey?
            if (privateKey != null) publicKey = keyStore.getCertificate(alias).publicKey
            if (publicKey == null) {
                NciLog.warnTertiary(TAG, "No publicKey found under alias: " + alias)
                return null
            }
            return publicKey
        } catch (e: Exception) {
            NciLog.errorWithThrowable(TAG, "getRsaPublicKey failed", e)
            return null
        }
    }

    /**
     * Keystore errors count as a missing alias, which makes createRsaKeyPair generate a new pair.
     */
    private fun hasKeyAlias(alias: String): Boolean {
        return try {
            keyStore.containsAlias(alias)
        } catch (e: Exception) {
            NciLog.errorWithThrowable(TAG, e.message, e)
            false
        }
    }

    /**
     * A missing certificate passes, because ?. skips the check. An expired or not-yet-valid
     * certificate throws, and its entry is deleted so that createRsaKeyPair makes a new pair.
     */
    private fun isRsaKeyValid(): Boolean {
        return try {
            val keyStore = keyStore
            val cert = getRsaCertificate(keyStore)
            cert?.checkValidity()
            true
        } catch (e: Exception) {
            NciLog.warnWithThrowableAlt(TAG, "isRsaKeyValid() failed with an exception: ", e)
            keyStore.deleteEntry("credentialCipherKey")
            false
        }
    }

    /**
     * Tries the stored wrapped key first. A newly created key is returned only after its wrapped
     * form has been saved.
     */
    private fun loadOrCreateAesKey(create: Boolean): SecretKey? {
        val encodedAesKey = prefs.getString("secret_key", null)
        if (encodedAesKey != null) {
            val key = decryptAesKey(encodedAesKey)
            if (key != null) return key
            // A stored key that cannot be unwrapped is removed even when create is false, leaving
            // room for a fresh key.
            prefs.edit().remove("secret_key").apply()
        }
        if (create) {
            val key = createAesKey()
            if (key != null) {
                val encodedEncKey = encryptAesKey(key)
                if (encodedEncKey != null) {
                    prefs.edit().putString("secret_key", encodedEncKey).apply()
                    return key
                }
            }
        }
        return null
    }

    private fun randomBytes(random: SecureRandom, size: Int): ByteArray {
        val bytes = ByteArray(size)
        random.nextBytes(bytes)
        return bytes
    }
}
