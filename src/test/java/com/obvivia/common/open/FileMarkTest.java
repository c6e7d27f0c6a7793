/*
 * Tests FileMark on files in a temporary directory. It covers appending a mark, reading it through
 * a new object, replacing it, removing it to restore the exact bytes, checking a named file, and
 * refusing to mark an empty or missing file.
 */
package com.obvivia.common.open;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileMarkTest {

    @TempDir
    Path dir;

    @Test
    void aMarkIsAppendedReadReplacedAndRemoved() throws Exception {
        byte[] original = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13};
        Path file = Files.write(dir.resolve("program"), original);
        String name = file.toString();

        new FileMark(name, "first mark").append();
        // A new FileMark without a payload finds the mark, so the mark lives in the file, not in
        // the object.
        assertTrue(new FileMark(name).isExist());
        assertEquals("first mark", new String(new FileMark(name).extract(), StandardCharsets.UTF_8));

        // A second append replaces the first mark instead of adding another; the ü checks UTF-8
        // text.
        new FileMark(name, "zweite Markierung ü").append();
        assertEquals("zweite Markierung ü", new String(new FileMark(name).extract(), StandardCharsets.UTF_8));

        new FileMark(name).remove();
        // Removal leaves exactly the 13 original bytes.
        assertArrayEquals(original, Files.readAllBytes(file));
        assertFalse(new FileMark(name).isExist());
    }

    @Test
    void isExistLooksAtTheNamedFile() throws Exception {
        Path marked = Files.writeString(dir.resolve("marked"), "content");
        Path plain = Files.writeString(dir.resolve("plain"), "content");
        new FileMark(marked.toString(), "mark").append();

        FileMark reader = new FileMark(plain.toString());
        // isExist(String) checks the file it is given, not the reader's own file.
        assertTrue(reader.isExist(marked.toString()));
        assertFalse(reader.isExist());
        assertArrayEquals(new byte[0], reader.extract());
        // extract on a missing file gives an empty array rather than throwing.
        assertArrayEquals(new byte[0], new FileMark(dir.resolve("missing").toString()).extract());
    }

    @Test
    void anEmptyOrMissingFileCannotBeMarked() throws Exception {
        Path empty = Files.createFile(dir.resolve("empty"));
        // The payload constructor checks the file at once, while the one-argument constructor took
        // a missing file above without throwing.
        assertThrows(FileSizeTooSmallException.class, () -> new FileMark(empty.toString(), "mark"));
        assertThrows(FileNotFoundException.class, () -> new FileMark(dir.resolve("missing").toString(), "mark"));
    }
}
