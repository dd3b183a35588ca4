/*
 * Encrypts a string with AES in ECB mode with PKCS5 padding, using the key's UTF-8 bytes directly
 * as the AES key. The ciphertext is returned as lowercase hex built by ByteHexFormatter.
 */
package crypto;

import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.Intrinsics;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import kotlin.text.Charsets;

public final class AesEncryptor {
    public static final AesEncryptor INSTANCE = new AesEncryptor();

    private AesEncryptor() {}

    private final String toHexString(byte[] byteArray) {
        // Limit -1 means no truncation, so each byte becomes two hex characters with no separator,
        // and a 5-byte input, padded to one 16-byte block, yields 32 characters.
        return ArraysKt.joinToString(byteArray, "", "", "", -1, "...", ByteHexFormatter.INSTANCE);
    }

    public final String encrypt(String input, String key) {
        try {
            Intrinsics.checkNotNullParameter(input, "input");
            Intrinsics.checkNotNullParameter(key, "key");
            // Length is counted in characters, so a key with multi-byte UTF-8 characters gives
            // more than 32 bytes, which AES rejects when the cipher is initialized.
            if (key.length() != 32) {
                throw new IllegalArgumentException("Key must be 32 characters long");
            } else {
                Charset charset = Charsets.UTF_8;
                byte[] keyBytes = key.getBytes(charset);
                Intrinsics.checkNotNullExpressionValue(keyBytes, "getBytes(...)");
                SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                // Mode 1 is Cipher.ENCRYPT_MODE.
                cipher.init(1, secretKeySpec);
                byte[] inputBytes = input.getBytes(charset);
                Intrinsics.checkNotNullExpressionValue(inputBytes, "getBytes(...)");
                byte[] encryptedBytes = cipher.doFinal(inputBytes);
                Intrinsics.checkNotNull(encryptedBytes);
                return INSTANCE.toHexString(encryptedBytes);
            }
        } catch (Throwable e) {
            // Checked cipher errors and the key-length IllegalArgumentException both leave
            // unchanged.
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
