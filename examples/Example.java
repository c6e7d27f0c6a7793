/*
 * Runs a few library calls once: encrypts and decrypts a string in hex form, prints the SHA-256 of
 * the file named by the first argument, then prints a shell command's output.
 */
import java.io.File;

import com.obvivia.common.open.Cipher;
import com.obvivia.common.open.EncodeType;
import com.obvivia.common.open.Exec;
import com.obvivia.common.open.FileHash;

public class Example {
    public static void main(String[] args) {
        String encrypted = Cipher.encryptText("hello, world", EncodeType.HEX);
        System.out.println("encrypted: " + encrypted);
        System.out.println("decrypted: " + Cipher.decryptText(encrypted, EncodeType.HEX));
        // args[0] must be given, or the index throws.
        System.out.println("sha-256:   " + FileHash.SHA256.checksum(new File(args[0])));
        System.out.print("command:   " + Exec.cmdLine("echo hello from a process").getStdOut());
    }
}
