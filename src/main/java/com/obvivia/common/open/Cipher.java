/*
 * Adds text helpers on top of PasswordAesGcm. Each static method turns a string into UTF-8 bytes,
 * encrypts them with a newly built Cipher, and renders the result as Base64, as URL-safe Base64
 * that is then URL-encoded, or as hex; the decrypt methods undo those steps in reverse order. No
 * state is shared between calls, since every call constructs its own Cipher. A null or empty input
 * yields an empty string, and so does any exception raised along the way, which is first logged
 * through ExceptionCause. A decrypt call must use the same encoding as the encrypt call that
 * produced its input.
 */
package com.obvivia.common.open;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Objects;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.lang3.StringUtils;

import unnamed.CryptoUtils;
import unnamed.PasswordAesGcm;

public final class Cipher extends PasswordAesGcm
{
    public Cipher()
    {
        super();
    }

    public Cipher(int iterations)
    {
        super(iterations);
    }

    public Cipher(int keysize, int iterations)
    {
        super(keysize, iterations);
    }

    public byte[] encryptBytes(byte[] text)
    {
        // Builds a new default-configured Cipher rather than using this instance, so the key size
        // and iterations given to this object's constructor play no part here; decryptBytes does
        // the same.
        return new Cipher().encrypt(text);
    }

    public byte[] decryptBytes(byte[] text)
    {
        return new Cipher().decrypt(text);
    }

    public static String encryptText(String text, int key_size, int iterations)
    {
        if (StringUtils.isNotEmpty(text)) {
            try {
                // requireNonNull turns a null encrypt result into a NullPointerException, which
                // the catch below logs, so the caller gets an empty string.
                return CryptoUtils.toBase64(Objects.requireNonNull(new Cipher(key_size,
                        iterations).encrypt(text.getBytes(StandardCharsets.UTF_8))));
            } catch(Exception ex) {
                ExceptionCause.log(ex);
            }
        }
        return "";
    }

    public static String decryptText(String text, int key_size, int iterations)
    {
        if (StringUtils.isNotEmpty(text)) {
            try {
                // Undoes the three-argument encryptText: it Base64-decodes, decrypts with a Cipher
                // built from key_size and iterations, then reads the bytes as UTF-8.
                return new String(Objects.requireNonNull(new Cipher(key_size, iterations).decrypt(CryptoUtils.fromBase64(text))),
                        StandardCharsets.UTF_8);
            } catch (Exception ex) {
                ExceptionCause.log(ex);
            }
        }
        return "";
    }

    public static String encryptText(String text, EncodeType encodeType)
    {
        if (StringUtils.isNotEmpty(text))
        {
            try
            {
                // A null encodeType makes the switch throw NullPointerException, which is caught
                // below, so the result is an empty string.
                switch (encodeType)
                {
                    case BASE64:
                    {
                        return encryptText(text);
                    }
                    case URL:
                    {
                        byte[] cipherText = new Cipher().encrypt(text.getBytes(StandardCharsets.UTF_8));

                        // The URL-safe alphabet replaces '+' and '/' with '-' and '_' but keeps
                        // the '=' padding, which URLEncoder then escapes as %3D.
                        String encodedInUrlBase64 = Base64.getUrlEncoder().encodeToString(cipherText);

                        // Yields the charset name "UTF-8" for the String overload of
                        // URLEncoder.encode, whose checked UnsupportedEncodingException the outer
                        // catch handles.
                        final String enc = StandardCharsets.UTF_8.toString();

                        return URLEncoder.encode(encodedInUrlBase64, enc);
                    }
                    case HEX:
                    {
                        // Hex.encodeHex gives lowercase digits, two per ciphertext byte.
                        return new String(Hex.encodeHex(new Cipher().encrypt(text.getBytes(StandardCharsets.UTF_8))));
                    }
                    default:
                    {
                        return "";
                    }
                }
            }
            catch(Exception ex)
            {
                ExceptionCause.log(ex);
            }
        }
        return "";
    }

    public static String decryptText(String text, EncodeType encodeType)
    {
        if (StringUtils.isNotEmpty(text))
        {
            try
            {
                switch(encodeType)
                {
                    case BASE64:
                    {
                        return decryptText(text);
                    }
                    case URL:
                    {
                        final String dec = StandardCharsets.UTF_8.toString();

                        // URL-decoding comes first so that escapes such as %3D become '=' padding
                        // again before the URL-safe Base64 decoder sees the text.
                        final String urlDecodedString = URLDecoder.decode(text, dec);

                        final byte[] base64BytesFromUrl = Base64.getUrlDecoder().decode(urlDecodedString.getBytes(StandardCharsets.UTF_8));

                        byte[] clearText = new Cipher().decrypt(base64BytesFromUrl);

                        return new String(clearText, StandardCharsets.UTF_8);
                    }
                    case HEX:
                    {
                        // Hex.decodeHex throws DecoderException on an odd length or a non-hex
                        // character, and the catch below turns that into an empty string.
                        byte[] hexBytes = Hex.decodeHex(text);

                        byte[] clearText = new Cipher().decrypt(hexBytes);

                        return new String(Objects.requireNonNull(clearText), StandardCharsets.UTF_8);
                    }
                    default:
                    {
                        return "";
                    }
                }
            }
            catch (Exception ex)
            {
                ExceptionCause.log(ex);
            }
        }
        return "";
    }

    public static String encryptText(String text)
    {
        if (StringUtils.isNotEmpty(text)) {
            try {
                // Default-configured counterpart of the three-argument encryptText; its output is
                // read back by decryptText(String), which the BASE64 case also reaches.
                return CryptoUtils.toBase64(new Cipher().encrypt(text.getBytes(StandardCharsets.UTF_8)));
            } catch(Exception ex) {
                ExceptionCause.log(ex);
            }
        }
        return "";
    }

    public static String decryptText(String text)
    {
        if (StringUtils.isNotEmpty(text)) {
            try {
                return new String(Objects.requireNonNull(new Cipher().decrypt(CryptoUtils.fromBase64(text))), StandardCharsets.UTF_8);
            } catch(Exception ex) {
                ExceptionCause.log(ex);
            }
        }
        return "";
    }
}
