package unnamed;

import org.apache.commons.codec.binary.Base64;

public final class Base64Util {

    private Base64Util() {
        throw new IllegalStateException(Base64Util.class.getName());
    }

    public static String encode(byte[] data) {
        return Base64.encodeBase64String(data);
    }

    public static byte[] decode(String base64) {
        return Base64.decodeBase64(base64);
    }
}
