/*
 * Encodes a string as Blowfish ciphertext in hex or Base64 text and decodes it back, using the
 * inherited encrypt and decrypt of a new instance per call. Null or empty input, a null or
 * unhandled EncodeType, and any exception all give an empty string.
 */
package unnamed;

import com.obvivia.common.open.EncodeType;
import com.obvivia.common.open.ExceptionCause;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.lang3.StringUtils;

public final class TextCodec extends BlowfishCipher {

    public static String encode(String value, EncodeType type) {
        if (StringUtils.isNotEmpty(value)) {
            try {
                switch (type) {
                    case HEX:
                        // A failed encryption is an empty array, so this too returns an empty
                        // string.
                        return new String(Hex.encodeHex(new TextCodec().encrypt(value)));
                    case BASE64:
                        return Base64.getEncoder().encodeToString(new TextCodec().encrypt(value));
                    default:
                        return "";
                }
            } catch (Exception e) {
                ExceptionCause.log(e);
                return "";
            }
        } else {
            return "";
        }
    }

    public static String decode(String value, EncodeType type) {
        if (StringUtils.isNotEmpty(value)) {
            try {
                switch (type) {
                    case HEX:
                        byte[] bytes = Hex.decodeHex(value);
                        // Malformed hex throws DecoderException, and data that fails to decrypt
                        // comes back as an empty array; both end as an empty string.
                        return new String(new TextCodec().decrypt(bytes), StandardCharsets.UTF_8);
                    case BASE64:
                        return new String(new TextCodec().decrypt(
                                Base64.getDecoder().decode(value.getBytes())
                        ), StandardCharsets.UTF_8);
                    default:
                        return "";
                }
            } catch (Exception e) {
                ExceptionCause.log(e);
                return "";
            }
        } else {
            return "";
        }
    }

}
