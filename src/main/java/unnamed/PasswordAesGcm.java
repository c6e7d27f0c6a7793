/*
 * Encrypts and decrypts byte arrays with a GCM cipher whose key a SecretKeyFactory derives on each
 * call from the password in GcmCharTables, with the random IV as salt. decrypt re-derives the key
 * from the IV at the front of its input, so both sides need the same keysize and iterations. Any
 * failure, and any null or empty input, yields an empty array.
 */
package unnamed;

import com.obvivia.common.open.ExceptionCause;

import java.security.spec.KeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Password-based encryption in GCM mode <br/>
 * <p>
 * The random IV is prepended to the ciphertext.
 */
public abstract class PasswordAesGcm {
    private static final int KEY_SIZE_32 = 32;
    private static final int KEY_SIZE_256 = 256;
    /**
     * Derived key size in bits, as PBEKeySpec expects.
     */
    private static final int DFLT_KEYSIZE = 128;
    /**
     * The same 12 IV bytes also serve as the PBE salt.
     */
    private static final int GCM_IV_LENGTH = 12;
    private static final int GCM_TAG_LENGTH = 16;
    private static final int DFLT_ITERATIONS = 10000;

    private int keysize = DFLT_KEYSIZE;
    /**
     * Set only by the constructors; an iteration count of zero or less makes PBEKeySpec throw, so
     * every call then returns an empty array.
     */
    private int iterations = DFLT_ITERATIONS;

    protected PasswordAesGcm() {
    }

    /**
     * Customize crypto tuning parameters
     *
     * @param iterations The key derivation iteration count
     */
    public PasswordAesGcm(int iterations) {
        this.iterations = iterations;
    }

    /**
     * Customize crypto tuning parameters
     *
     * @param keysize    The keysize
     * @param iterations The key derivation iteration count
     */
    public PasswordAesGcm(int keysize, int iterations) {
        this.keysize = keysize;
        this.iterations = iterations;
    }

    public byte[] encrypt(byte[] input) {
        try {
            if (ArrayUtils.isNotEmpty(input)) {
                // A fresh IV is also a fresh salt, so each call derives a new key and equal inputs
                // encrypt differently.
                byte[] iv = CryptoUtils.randomBytes(GCM_IV_LENGTH);

                // GCM cipher with a 128 bit authentication tag
                Cipher AES = Cipher.getInstance(String.valueOf(GcmCharTables.transformationChars()));

                GCMParameterSpec spec = new GCMParameterSpec(GCM_TAG_LENGTH * Byte.SIZE, iv);

                // Derive the key from the password
                SecretKeyFactory factory = SecretKeyFactory.getInstance(String.valueOf(GcmCharTables.keyFactoryChars()));
                KeySpec keySpec = new PBEKeySpec(GcmCharTables.passwordChars(), iv, iterations, keysize);
                SecretKey key = factory.generateSecret(keySpec);

                AES.init(
                        Cipher.ENCRYPT_MODE,
                        new SecretKeySpec(key.getEncoded(), String.valueOf(GcmCharTables.keyAlgorithmChars())),
                        spec
                );

                // GCM appends the 16-byte tag, so a 5-byte input gives 21 bytes here and 33 with
                // the IV.
                byte[] cipherText = AES.doFinal(input);

                // Concatenate iv and ciphertext
                byte[] combined = new byte[iv.length + cipherText.length];
                System.arraycopy(iv, 0, combined, 0, iv.length);
                System.arraycopy(cipherText, 0, combined, iv.length, cipherText.length);

                return combined;
            }
        } catch (Exception e) {
            ExceptionCause.log(e);
        }
        // Reached for null or empty input and after any logged exception.
        return ArrayUtils.EMPTY_BYTE_ARRAY;
    }

    public byte[] decrypt(byte[] combined) {
        try {
            // Fewer than 12 bytes make the length passed to doFinal negative, while fewer than 28
            // bytes (IV plus tag) or any altered byte fail tag verification; both throw and end in
            // an empty array.
            if (ArrayUtils.isNotEmpty(combined)) {
                // Split iv and cipherText
                byte[] iv = Arrays.copyOfRange(combined, 0, GCM_IV_LENGTH);

                // GCM cipher with a 128 bit authentication tag
                Cipher AES = Cipher.getInstance(String.valueOf(GcmCharTables.transformationChars()));

                GCMParameterSpec spec = new GCMParameterSpec(GCM_TAG_LENGTH * Byte.SIZE, iv);

                // Derive the key from the password
                SecretKeyFactory factory = SecretKeyFactory.getInstance(String.valueOf(GcmCharTables.keyFactoryChars()));
                KeySpec keySpec = new PBEKeySpec(GcmCharTables.passwordChars(), iv, iterations, keysize);
                SecretKey key = factory.generateSecret(keySpec);

                AES.init(
                        Cipher.DECRYPT_MODE,
                        new SecretKeySpec(key.getEncoded(), String.valueOf(GcmCharTables.keyAlgorithmChars())),
                        spec
                );

                // Decrypt
                return AES.doFinal(combined, GCM_IV_LENGTH, combined.length - GCM_IV_LENGTH);

            }
        } catch (Exception e) {
            ExceptionCause.log(e);
        }
        return ArrayUtils.EMPTY_BYTE_ARRAY;
    }
}
