/*
 * Provides Blowfish encryption for subclasses: encrypt and decrypt derive a key on each call from
 * CharTables.keySeed through CryptoUtils.hmacSha512Base64, cut it to keyLength characters, and
 * pass it to encryptWithKey or decryptWithKey. Those two build a fresh ECB/PKCS5Padding Cipher
 * each time, so instances keep no state. Cipher failures are logged and returned as an empty
 * array.
 */
package unnamed;

import com.obvivia.common.open.ExceptionCause;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.StringUtils;

public abstract class BlowfishCipher {

    /**
     * A 64-byte HMAC-SHA512 result encodes to 88 Base64 characters; keeping 56 of these ASCII
     * characters gives a 56-byte, 448-bit key.
     */
    protected final static int keyLength = 56;
    protected final static String algorithm = String.valueOf(algorithmChars());
    protected final static String transformation = String.valueOf(transformationChars());

    protected BlowfishCipher() {
        // nop
    }

    protected byte[] encryptWithKey(String message, String key) {
        // getBytes uses the platform charset, which does not change the bytes of the ASCII Base64
        // keys that encrypt and decrypt pass in.
        byte[] bytes = key.getBytes();
        SecretKeySpec keySpec = new SecretKeySpec(bytes, algorithm);
        byte[] encrypted;
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            encrypted = cipher.doFinal(message.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            ExceptionCause.log(e);
            // An empty array here always means failure, since PKCS5 padding makes even an empty
            // message encrypt to 8 bytes.
            return new byte[0];
        }
        return encrypted;
    }

    protected byte[] decryptWithKey(byte[] encrypted, String key) {

        byte[] bytes = key.getBytes();
        SecretKeySpec keySpec = new SecretKeySpec(bytes, algorithm);
        byte[] decrypted;
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            decrypted = cipher.doFinal(encrypted);
        } catch (Exception e) {
            ExceptionCause.log(e);
            return new byte[0];
        }
        return decrypted;
    }

    protected byte[] encrypt(String message) {
        String key = StringUtils.truncate(CryptoUtils.hmacSha512Base64(String.valueOf(CharTables.keySeed)), keyLength);
        return encryptWithKey(message, key);
    }

    protected byte[] decrypt(byte[] encrypted) {
        String key = StringUtils.truncate(CryptoUtils.hmacSha512Base64(String.valueOf(CharTables.keySeed)), keyLength);
        return decryptWithKey(encrypted, key);
    }

    protected static char[] algorithmChars() {
        return new char[]{'B', 'l', 'o', 'w', 'f', 'i', 's', 'h'};
    }

    protected static char[] transformationChars() {
        return new char[]{'B', 'l', 'o', 'w', 'f', 'i', 's', 'h', '/', 'E', 'C', 'B', '/', 'P', 'K', 'C' , 'S', '5',
                          'P', 'a', 'd', 'd', 'i', 'n', 'g'};
    }
}
