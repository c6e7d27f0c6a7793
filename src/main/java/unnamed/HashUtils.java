package unnamed;

import java.io.File;
import java.io.IOException;

import org.apache.commons.codec.digest.DigestUtils;

public final class HashUtils {

    private final DigestUtils digest;

    /**
     * @param algorithm a MessageDigest name such as "MD5", "SHA1", "SHA-256" or "SHA-512"
     */
    public HashUtils(String algorithm) {
        this.digest = new DigestUtils(algorithm);
    }

    public String hashFile(File file) throws IOException {
        return digest.digestAsHex(file);
    }
}
