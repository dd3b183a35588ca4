/*
 * Decrypts text packed as three Base64 fields joined by ']': the salt, the IV and the ciphertext.
 * decrypt splits and trims the input, then decodes each field. It derives an AES key from the
 * password and salt with PBKDF2, runs AES/CBC with PKCS5 padding, and reads the result as UTF-8.
 * INSTANCE is the one shared object, and no state is kept between calls.
 */
package crypto;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.text.Regex;

public final class
AesDecryptor {
    public static final AesDecryptor INSTANCE = new AesDecryptor();
    private static final SecureRandom secureRandom = new SecureRandom();
    public static final int SALT_LENGTH = 8;

    private AesDecryptor(){}

    private final SecretKey deriveKey(String password, byte[] salt) {
        try {
            char[] chars = password.toCharArray();
            Intrinsics.checkNotNullExpressionValue(chars, "toCharArray(...)");
            // 1000 iterations and a 256-bit length give a 32-byte AES key, and the encrypting side
            // must use the same salt, count and length or decryption fails.
            PBEKeySpec keySpec = new PBEKeySpec(chars, salt, 1000, 256);
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            byte[] keyBytes = factory.generateSecret(keySpec).getEncoded();
            return new SecretKeySpec(keyBytes, "AES");
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    private final byte[] decodeBase64(String encoded) {
        // Flag 2 is Base64.NO_WRAP, and malformed Base64 makes decode throw an
        // IllegalArgumentException that is not caught here.
        byte[] decoded = Base64.decode(encoded, 2);
        Intrinsics.checkNotNullExpressionValue(decoded, "decode(...)");
        return decoded;
    }

    public final String decrypt(String ciphertext, String password) {
        Intrinsics.checkNotNullParameter(ciphertext, "ciphertext");
        Intrinsics.checkNotNullParameter(password, "password");
        Regex delimiterRegex = new Regex("]");
        // Limit 0 keeps every piece, so "s]i]c]" splits into four parts and the last one is empty.
        List<String> unfilteredParts = delimiterRegex.split(ciphertext, 0);
        Collection collection;
        // Drop the trailing empty parts left by the split.
        trimTrailing:
        {
            if (!unfilteredParts.isEmpty()) {
                ListIterator iterator1 = unfilteredParts.listIterator(unfilteredParts.size());
                while (iterator1.hasPrevious()) {
                    String part = (String) iterator1.previous();
                    if (part.length() != 0) {
                        // After previous(), nextIndex() is the index of the last non-empty part,
                        // so taking nextIndex()+1 keeps everything up to it, including any empty
                        // parts in the middle.
                        collection = CollectionsKt.take((Iterable) unfilteredParts, iterator1.nextIndex() + 1);
                        break trimTrailing;
                    }
                }
            }
            // Reached only when the list is empty or every part is empty, which then fails the
            // three-part check.
            collection = CollectionsKt.emptyList();
        }

        String[] parts = (String[]) ((Collection<?>)collection).toArray(new String[0]);
        // Exactly three fields are required, so "s]i]c]x" or "s]i" is rejected before any
        // decoding.
        if (parts.length != 3) {
            throw new IllegalArgumentException("Invalid encypted text format");
        } else {
            byte[] salt = INSTANCE.decodeBase64(parts[0]);
            byte[] iv = INSTANCE.decodeBase64(parts[1]);
            byte[] cipherText = INSTANCE.decodeBase64(parts[2]);
            SecretKey key = INSTANCE.deriveKey(password, salt);

            String plainText;
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                // Mode 2 is Cipher.DECRYPT_MODE, and an IV that is not 16 bytes makes init throw.
                cipher.init(2, key, new IvParameterSpec(iv));
                byte[] decryptedBytes = cipher.doFinal(cipherText);
                Intrinsics.checkNotNull(decryptedBytes);
                Charset charset = Charset.forName("UTF-8");
                Intrinsics.checkNotNullExpressionValue(charset, "forName(...)");
                plainText = new String(decryptedBytes, charset);
            } catch (GeneralSecurityException e) {
                throw new RuntimeException(e);
            }

            return plainText;
        }
    }

}
