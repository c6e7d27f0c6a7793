package unnamed;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

public final class HexCodec {

    private HexCodec() {
        throw new IllegalStateException(HexCodec.class.getName());
    }

    public static char[] encode(byte[] data) {
        return Hex.encodeHex(data);
    }

    public static char[] toHex(byte[] data) {
        return encode(data);
    }

    public static byte[] decode(String hex) throws DecoderException {
        return Hex.decodeHex(hex);
    }

    public static byte[] fromHex(String hex) throws DecoderException {
        return decode(hex);
    }
}
