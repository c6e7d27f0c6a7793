package unnamed;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

/**
 * Hex codec.
 */
public final class ej {

    private ej() {
        throw new IllegalStateException(ej.class.getName());
    }

    public static char[] c_3(byte[] data) {
        return Hex.encodeHex(data);
    }

    public static byte[] c(char[] hex) throws dN {
        try {
            return Hex.decodeHex(hex);
        } catch (DecoderException e) {
            throw new dN(e);
        }
    }

    public static byte[] c(String hex) throws dN {
        return c(hex.toCharArray());
    }

    public static String c_5(byte[] data) {
        return Hex.encodeHexString(data);
    }
}
