/*
 * Tests FileHash against the JDK. The four digests must equal MessageDigest output in lower-case
 * hex, CRC32 must equal java.util.zip.CRC32 in decimal, also for a file past 2 GiB, and a missing
 * file or a directory must give empty text.
 */
package com.obvivia.common.open;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.Map;
import java.util.zip.CRC32;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileHashTest {

    @Test
    void checksumsMatchTheJdk(@TempDir Path dir) throws Exception {
        // 5000 copies of a 19-byte line make 95,000 bytes.
        byte[] data = "a line of the file\n".repeat(5000).getBytes(StandardCharsets.UTF_8);
        Path file = Files.write(dir.resolve("data.bin"), data);

        Map<FileHash, String> digests = Map.of(FileHash.MD5, "MD5", FileHash.SHA1, "SHA-1",
                FileHash.SHA256, "SHA-256", FileHash.SHA512, "SHA-512");
        for (Map.Entry<FileHash, String> e : digests.entrySet()) {
            String expected = HexFormat.of().formatHex(MessageDigest.getInstance(e.getValue()).digest(data));
            assertEquals(expected, e.getKey().checksum(file.toFile()), e.getValue());
        }
        CRC32 crc = new CRC32();
        crc.update(data);
        assertEquals(Long.toString(crc.getValue()), FileHash.CRC32.checksum(file.toFile()));
    }

    @Test
    void crc32CoversAFileOfTwoGibibytesOrMore(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("large.bin");
        byte[] tail = "tail".getBytes(StandardCharsets.UTF_8);
        // 2^31 + 16 = 2,147,483,664 bytes, 16 past the first length an int cannot hold.
        long size = (1L << 31) + 16;
        try (RandomAccessFile raf = new RandomAccessFile(file.toFile(), "rw")) {
            // The test counts on the extended part reading as zeros; tail sits at size − 8, with
            // four zero bytes after it.
            raf.setLength(size);
            raf.seek(size - 8);
            raf.write(tail);
        }
        CRC32 crc = new CRC32();
        byte[] zeros = new byte[1 << 20];
        // 2048 MiB of zeros cover the first 2^31 bytes, followed by 8 zeros, tail and the last 4
        // zeros: 2^31 + 16 bytes in all.
        for (int i = 0; i < 2048; i++) {
            crc.update(zeros);
        }
        crc.update(zeros, 0, 8);
        crc.update(tail);
        crc.update(zeros, 0, 4);
        assertEquals(Long.toString(crc.getValue()), FileHash.CRC32.checksum(file.toFile()));
    }

    @Test
    void aMissingOrUnreadableFileGivesEmptyText(@TempDir Path dir) {
        assertEquals("", FileHash.SHA256.checksum(dir.resolve("missing").toFile()));
        assertEquals("", FileHash.CRC32.checksum(dir.resolve("missing").toFile()));
        // A directory exists but still gives empty text.
        assertEquals("", FileHash.CRC32.checksum(dir.toFile()));
    }
}
