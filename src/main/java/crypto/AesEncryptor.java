package crypto;

import I6.l_2;

import V6.s_2;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import n8.d_2;

public final class AesEncryptor {
    public static final AesEncryptor instance = new AesEncryptor();

    private AesEncryptor() {}

    private final String toHexString(byte[] byteArray) {
        return l_2.l0(byteArray, "", null, null, 0, null, ByteHexFormatter.INSTANCE, 30, null);
    }

    public final String encrypt(String input, String key) {
        try {
            s_2.k(input, "input");
            s_2.k(key, "key");
            if (key.length() != 32) {
                throw new IllegalArgumentException("Key must be 32 characters long");
            } else {
                Charset charset = d_2.b;
                byte[] keyBytes = key.getBytes(charset);
                s_2.j(keyBytes, "getBytes(...)");
                SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(1, secretKeySpec);
                byte[] inputBytes = input.getBytes(charset);
                s_2.j(inputBytes, "getBytes(...)");
                byte[] encryptedBytes = cipher.doFinal(inputBytes);
                s_2.h(encryptedBytes);
                return instance.toHexString(encryptedBytes);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
