package unnamed;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Digests as lowercase hex.
 */
public final class er {

    private er() {
        throw new IllegalStateException(er.class.getName());
    }

    public static String P_2(byte[] data) {
        return DigestUtils.sha256Hex(data);
    }

    public static String U_2(byte[] data) {
        return DigestUtils.sha512Hex(data);
    }
}
