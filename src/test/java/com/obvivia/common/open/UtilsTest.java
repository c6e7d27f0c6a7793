/*
 * Exercises the static helpers in Utils by topic, from JSON and thread factories through hex
 * codecs, image names, size formatting and small value rules, to serialization and deleting files
 * by pattern. Tests that use the disk work in the dir field, which JUnit fills with a fresh
 * temporary directory.
 */
package com.obvivia.common.open;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UtilsTest {

    @TempDir
    Path dir;

    @Test
    void jsonAndThreads() {
        // toJson pretty-prints with a two-space indent and " : " between key and value. Replacing
        // \r\n with \n makes the check hold on any line separator.
        assertEquals("{\n  \"a\" : 1\n}", Utils.toJson(Map.of("a", 1)).replace("\r\n", "\n"));

        Thread thread = Utils.getThreadFactory("worker", true, Thread.MIN_PRIORITY).newThread(() -> { });
        // Threads are named with the prefix and a counter starting at 0. The three-argument form
        // sets daemon status and priority, while the two-argument form leaves NORM_PRIORITY.
        assertEquals("worker-0", thread.getName());
        assertTrue(thread.isDaemon());
        assertEquals(Thread.MIN_PRIORITY, thread.getPriority());
        assertEquals(Thread.NORM_PRIORITY, Utils.getThreadFactory("w", false).newThread(() -> { }).getPriority());
    }

    @Test
    void passwordsKeysAndHashes() {
        String password = Utils.getPassword(64);
        assertEquals(64, password.length());
        assertTrue(password.matches("[A-Za-z0-9!@#$%^&*_=+-]+"), password);

        // The generated key comes back encrypted, and decrypting it as HEX gives a 32-character
        // key.
        assertEquals(32, Cipher.decryptText(Utils.getGenEncryptedKey(), EncodeType.HEX).length());

        String sha256 = Utils.getRandomSha256Hash();
        // Digests are lowercase hex with two characters per byte, so 32 bytes give 64 characters
        // and SHA-512's 64 bytes give 128.
        assertTrue(sha256.matches("[0-9a-f]{64}"), sha256);
        assertTrue(Utils.getRandomSha512Hash().matches("[0-9a-f]{128}"));
        assertNotEquals(sha256, Utils.getRandomSha256Hash());
    }

    @Test
    void hexConversions() {
        // é becomes its two UTF-8 bytes c3 a9, and decoding also accepts upper-case hex such as
        // "00FF".
        assertEquals("c3a9", Utils.convertStringToHex("é"));
        assertEquals("é", Utils.convertHexToString("c3a9"));
        assertEquals("00ff", Utils.convertBytesToHex(new byte[]{0, (byte) 0xFF}));
        assertArrayEquals(new byte[]{0, (byte) 0xFF}, Utils.convertHexToBytes("00FF"));
        assertEquals("0aff", Utils.hexEecode(new byte[]{10, (byte) 0xFF}));
        assertArrayEquals(new byte[]{10, (byte) 0xFF}, Utils.hexDecode("0aff"));

        // Input that is not valid hex, including the odd-length "abc", gives empty text or an
        // empty array instead of an exception.
        assertEquals("", Utils.convertHexToString("xyz"));
        assertArrayEquals(new byte[0], Utils.convertHexToBytes("abc"));
        assertArrayEquals(new byte[0], Utils.hexDecode("zz"));
    }

    @Test
    void imageNamesAndFormats() {
        // A slash maps to ### and a colon to ##, and back again, so the name carries no / or :.
        assertEquals("user###ubuntu##18.04.tar.gz", Utils.imageTagToNormFormat("user/ubuntu:18.04.tar.gz"));
        assertEquals("user/ubuntu:18.04.tar.gz", Utils.normToImageTagFormat("user###ubuntu##18.04.tar.gz"));
        assertEquals("a/b:c", Utils.getImageTagFormat("a###b##c"));
        // The tag name is the text after the last ## with .tar.gz or .tpxz removed. Any other
        // extension, such as .zip, gives an empty string.
        assertEquals("ubuntu:18.04", Utils.getDockerImageTagName("base##ubuntu:18.04.tar.gz"));
        assertEquals("alpine", Utils.getDockerImageTagName("base##alpine.tpxz"));
        assertEquals("", Utils.getDockerImageTagName("base##alpine.zip"));
        // With two ## separators the base is only the first segment, while a ### comes back as an
        // escaped slash, giving user\/ubuntu.
        assertEquals("base", Utils.getDockerBaseName("base##ubuntu##18.04.tar.gz"));
        assertEquals("user\\/ubuntu", Utils.getDockerBaseName("user###ubuntu##18.04.tar.gz"));
        assertEquals("18.04", Utils.getDockerImageTagName("user###ubuntu##18.04.tar.gz"));
    }

    @Test
    void logLinesPadTheMessageAndTheItem() {
        // The message is padded to 41 columns. A non-empty item is bracketed as it is, but an
        // empty one is shown as ten spaces.
        assertEquals("Loaded" + " ".repeat(35) + " [abc]", Utils.logFormatter("Loaded", "abc"));
        assertEquals("Loaded" + " ".repeat(35) + " [" + " ".repeat(10) + "]", Utils.logFormatter("Loaded", ""));
    }

    @Test
    void sizes() {
        // Sizes step by 1024, so 2048 is 2 KB and 3·1024·1024 is 3 MB. A negative size throws
        // IllegalArgumentException.
        assertEquals("0 byte", Utils.readableFileSize(0));
        assertEquals("2 KB", Utils.readableFileSize(2048));
        assertEquals("3 MB", Utils.readableFileSize(3L * 1024 * 1024));
        assertThrows(IllegalArgumentException.class, () -> Utils.readableFileSize(-1));
        // 1572864 / 1048576 is 1.5 MB as a float, while getFilesizeInMegaBytes truncates the same
        // size to 1.
        assertEquals(1.5f, Utils.humanReadableSize(1_572_864, FileSizeType.MB));
        assertEquals(1536f, Utils.humanReadableSize(1536, FileSizeType.B));
        assertEquals(1, Utils.getFilesizeInMegaBytes(1_572_864));
    }

    @Test
    void textAndValueRules() throws Exception {
        // Quotes are removed only when both ends have them.
        assertEquals("abc", Utils.removeLeadTrailChar("'abc'", "'"));
        assertEquals("'abc", Utils.removeLeadTrailChar("'abc", "'"));
        assertEquals("ab", Utils.stripLineEndings("a\r\nb\n"));
        assertEquals("img", Utils.removeLastChars("img.tar", 4));

        assertTrue(Utils.isNull(" "));
        assertTrue(Utils.isNull(null));
        assertFalse(Utils.isNull(0));

        assertEquals("b", Utils.validateOption("b", new String[]{"a", "b"}));
        assertThrows(InvalidOptionException.class, () -> Utils.validateOption("c", new String[]{"a", "b"}));

        // Unit names match regardless of case, and an unknown name falls back to SECONDS.
        assertEquals(TimeUnit.MILLISECONDS, Utils.getTimeUnit("MSecs"));
        assertEquals(TimeUnit.DAYS, Utils.getTimeUnit("days"));
        assertEquals(TimeUnit.SECONDS, Utils.getTimeUnit("fortnights"));

        // Values are clamped into the range, so 5 becomes 10 and 25 becomes 20.
        assertEquals(10, Utils.enforceMinMax(5, 10, 20));
        assertEquals(20, Utils.enforceMinMax(25, 10, 20));
        assertEquals(15L, Utils.enforceMinMax(15L, 10L, 20L));

        // Zero and null pass both checks. -1 fails isNullOrZero but passes isNullNegOrZero, and
        // 0.5 passes neither.
        assertTrue(Utils.isNullOrZero(0.0) && Utils.isNullOrZero(null) && !Utils.isNullOrZero(-1L));
        assertTrue(Utils.isNullNegOrZero(-1L) && Utils.isNullNegOrZero(0) && !Utils.isNullNegOrZero(0.5f));

        // The dotted quad is taken out of the surrounding text without its port. Three groups are
        // not enough and give null.
        assertEquals("10.1.2.3", Utils.getIPv4FromString("host 10.1.2.3:80"));
        assertNull(Utils.getIPv4FromString("host 1.2.3"));
        assertTrue(Utils.isForbiddenCharInName("a:b"));
        assertTrue(Utils.isForbiddenCharInName("a\\b"));
        assertFalse(Utils.isForbiddenCharInName("report-1.txt"));
    }

    @Test
    void mapsAreSortedAndConverted() {
        assertEquals(List.of("a", "b", "c"),
                new ArrayList<>(Utils.sortByKey(Map.of("c", "3", "a", "1", "b", "2")).keySet()));
        Properties props = new Properties();
        props.put("k", "v");
        props.put(1, 2);
        assertEquals(Map.of("k", "v", "1", "2"), Utils.convertToMap(props));
        assertEquals(TreeMap.class, Utils.convertToTreeMap(Map.of("x", 1)).getClass());
    }

    @Test
    void objectsAreSerializedToFiles() {
        String file = dir.resolve("object.ser").toString();
        Utils.serializeToFile(new ArrayList<>(List.of("a", 1)), file);
        // A list of mixed types round-trips through the file, and reading a missing file gives
        // null instead of an exception.
        assertEquals(List.of("a", 1), Utils.deserializeFromFile(file));
        assertNull(Utils.deserializeFromFile(dir.resolve("missing").toString()));
    }

    @Test
    void filesAreFoundAndDeletedByPattern() throws Exception {
        for (String name : new String[]{"a.log", "b.log", "c.txt", "d.tmp", ".-keep.tmp"}) {
            Files.writeString(dir.resolve(name), name);
        }
        assertEquals(2, Utils.getFilesByGlobFileExtension(dir.toString(), "*.log").size());

        Utils.deleteFilesByFileExtension(dir.toString(), ".log");
        Utils.removeFilesByFilter(dir.toString(), "*.tmp");
        try (var files = Files.list(dir)) {
            // Both .log files and d.tmp are removed, but the file named .-keep.tmp survives the
            // *.tmp filter.
            assertEquals(List.of(".-keep.tmp", "c.txt"),
                    files.map(p -> p.getFileName().toString()).sorted().toList());
        }
    }
}
