/*
 * Tests FileNIO in a temporary directory. It covers copying a file only over a missing or older
 * target, copying folders and suffix-filtered files, moving into folders it creates, and renaming
 * over an existing file. It also covers writing and reading strings and bytes, temporary files,
 * symbolic links, deletion, and the zeros returned for a missing file.
 */
package com.obvivia.common.open;

import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.FileTime;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileNIOTest {

    @TempDir
    Path dir;

    @Test
    void copyNewerFileCopiesOnlyOverAMissingOrOlderTarget() throws Exception {
        Path source = Files.writeString(dir.resolve("source"), "new");
        Path target = dir.resolve("target");
        // A missing target is copied to, and the call returns true.
        assertTrue(FileNIO.copyNewerFile(source.toString(), target.toString()));
        assertEquals("new", Files.readString(target));

        Files.writeString(target, "old");
        // The target is set 60 s older than the source, so it is replaced.
        Files.setLastModifiedTime(target, FileTime.fromMillis(Files.getLastModifiedTime(source).toMillis() - 60_000));
        assertTrue(FileNIO.copyNewerFile(source.toString(), target.toString()));
        assertEquals("new", Files.readString(target));

        Files.writeString(target, "newest");
        // Now the source is 60 s older than the target, so nothing is copied and the call returns
        // false.
        Files.setLastModifiedTime(source, FileTime.fromMillis(Files.getLastModifiedTime(target).toMillis() - 60_000));
        assertFalse(FileNIO.copyNewerFile(source.toString(), target.toString()));
        assertEquals("newest", Files.readString(target));
    }

    @Test
    void foldersAndFilesAreCopiedAndMoved() throws Exception {
        Path source = Files.createDirectories(dir.resolve("src/sub"));
        Files.writeString(source.resolve("a.csv"), "a");
        Files.writeString(source.resolve(".hidden"), "h");
        Files.writeString(source.resolve("b.txt"), "b");
        // With true, .hidden is left out, while sub is recreated under copy with a.csv in it.
        FileNIO.copyFolder(dir.resolve("src"), dir.resolve("copy"), true, REPLACE_EXISTING);
        assertEquals("a", Files.readString(dir.resolve("copy/sub/a.csv")));
        assertFalse(Files.exists(dir.resolve("copy/sub/.hidden")));

        Path target = Files.createDirectories(dir.resolve("csv"));
        // Copies only the files ending in .csv and returns the source paths it copied.
        assertEquals(List.of(source.resolve("a.csv")), FileNIO.copyFiles(source, target, ".csv"));
        assertTrue(Files.exists(target.resolve("a.csv")));
        assertFalse(Files.exists(target.resolve("b.txt")));

        // The missing folders moved/deep are created for the move.
        assertTrue(FileNIO.moveFileToDirectory(source.resolve("b.txt").toString(), dir.resolve("moved/deep").toString()));
        assertEquals("b", Files.readString(dir.resolve("moved/deep/b.txt")));
        assertFalse(Files.exists(source.resolve("b.txt")));
        // Moving a file that is no longer there returns false.
        assertFalse(FileNIO.moveFileToDirectory(source.resolve("b.txt").toString(), dir.toString()));
    }

    @Test
    void renamingReplacesAnExistingTarget() throws Exception {
        Path a = Files.writeString(dir.resolve("a"), "a");
        Files.writeString(dir.resolve("b"), "old b");
        // The bare name b is resolved next to a, not against the working directory, and the old b
        // is replaced.
        FileNIO.renameFile(a.toString(), Paths.get("b"));
        assertEquals("a", Files.readString(dir.resolve("b")));
        assertFalse(Files.exists(a));

        Files.writeString(dir.resolve("c"), "old c");
        FileNIO.renameFile(dir.resolve("b").toString(), dir.resolve("c").toString());
        assertEquals("a", Files.readString(dir.resolve("c")));
    }

    @Test
    void stringsAndBytesAreWrittenAppendedAndRead() {
        Path text = dir.resolve("nested/text.txt");
        // This first write also creates the missing nested folder.
        FileNIO.writeStringToTruncateFile(text.toString(), "first");
        FileNIO.writeStringToTruncateFile(text, "2nd");
        // After the truncating write, both append forms add to the end, giving 2nd+more!.
        FileNIO.writeStringAppendToFile(text, "+more");
        FileNIO.writeStringToFile(text, "!");
        assertEquals("2nd+more!", FileNIO.readStringFromFile(text.toString()));

        Path missing = dir.resolve("missing.txt");
        // Appending to a missing file creates nothing, and reading it gives empty text.
        FileNIO.writeStringAppendToFile(missing, "x");
        assertFalse(Files.exists(missing));
        assertEquals("", FileNIO.readStringFromFile(missing));

        byte[] bytes = {9, 8, 7};
        FileNIO.writeBytesToTruncateFile(dir.resolve("bytes.bin").toString(), new byte[]{1, 2, 3, 4});
        // The second truncating write leaves only 3 bytes, not 9, 8, 7, 4.
        FileNIO.writeBytesToTruncateFile(dir.resolve("bytes.bin"), bytes);
        assertArrayEquals(bytes, FileNIO.readBytesFromFile(dir.resolve("bytes.bin").toString()));
        assertArrayEquals(new byte[0], FileNIO.readBytesFromFile(missing));
    }

    @Test
    void tempFilesLinksAndDeletion() throws Exception {
        // A list is written one element per line; a string is written as it is.
        Path temp = FileNIO.tempFile(List.of("a,b", "c,d"), "rows");
        Path temp2 = FileNIO.tempFile("x,y", "text");
        assertEquals(List.of("a,b", "c,d"), Files.readAllLines(temp));
        assertEquals("x,y", Files.readString(temp2));

        Path link = dir.resolve("link");
        FileNIO.createSymlink(link.toString(), temp.toString());
        assertEquals(temp, Files.readSymbolicLink(link));

        FileNIO.deleteFiles(List.of(temp, temp2, link));
        // NOFOLLOW_LINKS checks the link itself; plain exists on a link to a deleted file reports
        // false even while the link remains.
        assertFalse(Files.exists(temp) || Files.exists(temp2) || Files.exists(link, java.nio.file.LinkOption.NOFOLLOW_LINKS));
    }

    @Test
    void aMissingFileHasNoSizeOrTime() {
        Path missing = dir.resolve("missing");
        // A missing file gives 0 for both size and timestamp, through the Path and String
        // overloads alike.
        assertEquals(0L, FileNIO.getFileSize(missing));
        assertEquals(0L, FileNIO.getFileTimeStampAsEpochMsecs(missing));
        assertEquals(0L, FileNIO.getFileTimeStampAsEpochMsecs(missing.toString()));
    }
}
