/*
 * Static helpers for the cipher classes: Base64 and UTF-8 conversion, random bytes, byte
 * concatenation, a reversible URL-safe mapping, key generation, and an HMAC-SHA512 digest keyed by
 * CharTables.keySeed. Crypto failures are logged and returned as false, null or an empty string
 * rather than thrown.
 */
package unnamed;

import com.obvivia.common.open.ExceptionCause;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public final class CryptoUtils {

    public static final String ivName = "iv";
    public static final String dataName = "data";

    private CryptoUtils() {
        // Throws even when reached through reflection.
        throw new IllegalStateException(getClass().getName());
    }

    /**
     * Unrestricted JCE policy reports Integer.MAX_VALUE, so any limit of 256 bits or more counts
     * as unlimited; an unknown algorithm gives false.
     */
    public static boolean isUnlimitedKeyLength() {
        try {
            return Cipher.getMaxAllowedKeyLength("RC5")
                    >= 256;
        } catch (NoSuchAlgorithmException e) {
            ExceptionCause.log(e);
            return false;
        }
    }

    public static String toBase64(byte[] data) {
        return Base64.encodeBase64String(data);
    }

    public static byte[] fromBase64(String base64) {
        return Base64.decodeBase64(base64);
    }

    public static String toUtf8String(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static byte[] toUtf8Bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    public static byte[] randomBytes(int length) {
        byte[] bytes = new byte[length];
        new SecureRandom().nextBytes(bytes);
        return bytes;
    }

    public static byte[] concat(byte[] a, byte[] b) {
        try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
            baos.write(a);
            baos.write(b);
            return baos.toByteArray();
        } catch (IOException e) {
            ExceptionCause.log(e);
        }
        return null;
    }

    /**
     * Escaping % before newlines become %0A keeps the added % from being escaped again; a literal
     * %0A becomes %250A, which fromUrlSafe restores as %0A rather than a newline.
     */
    public static String toUrlSafe(String string) {
        return string.replace('+', '-')
                .replace('/', '_')
                .replace("%", "%25")
                .replace("\n", "%0A");
    }

    /**
     * Undoes toUrlSafe in reverse order; every - and _ becomes + or /, so only text without them,
     * such as standard Base64, round-trips exactly.
     */
    public static String fromUrlSafe(String string) {
        return string.replace("%0A", "\n")
                .replace("%25", "%")
                .replace('_', '/')
                .replace('-', '+');
    }

    /**
     * n is the key size in bits for KeyGenerator.init; an unknown algorithm or an unsupported size
     * gives null.
     */
    public static SecretKey generateKey(int n, String algorithm) {
        try {
            KeyGenerator generator = KeyGenerator.getInstance(algorithm);
            generator.init(n);
            return generator.generateKey();
        } catch (Exception e) {
            ExceptionCause.log(e);
            return null;
        }
    }

    public static String hmacSha512Base64(String password) {
        try {
            Mac sha512_HMAC = Mac.getInstance(String.valueOf(hmacAlgorithmChars()));
            // The HMAC key is the UTF-8 bytes of CharTables.keySeed, while the message is encoded
            // with the platform charset; a failure returns an empty string.
            SecretKeySpec ss = new SecretKeySpec(new String(CharTables.keySeed).getBytes(StandardCharsets.UTF_8), String.valueOf(hmacAlgorithmChars()));
            sha512_HMAC.init(ss);
            return Base64.encodeBase64String(sha512_HMAC.doFinal(password.getBytes()));
        } catch (Exception e) {
            ExceptionCause.log(e);
            return "";
        }
    }

    private static char[] hmacAlgorithmChars() {
        return new char[]{'H', 'm', 'a', 'c', 'S', 'H', 'A', '5', '1', '2'};
    }
}
