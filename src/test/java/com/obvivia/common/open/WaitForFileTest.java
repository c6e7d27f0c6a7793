/*
 * Checks WaitForFile, which polls a path and passes the file's last-modified time to a callback,
 * or 0 while the file is absent, until stop is called. It also checks watchForFilePattern, which
 * finds a file by part of its name. Events go into a blocking queue, so each test can wait for
 * them with a time limit.
 */
package com.obvivia.common.open;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WaitForFileTest {

    @TempDir
    Path dir;

    private final BlockingQueue<Long> events = new LinkedBlockingQueue<>();

    @Test
    void aFileAlreadyThereIsReported() throws Exception {
        Path file = Files.writeString(dir.resolve("ready"), "x");
        // setWaitInterval returns the watcher, so it can be chained before monitor, after which
        // events start arriving.
        WaitForFile wait = new WaitForFile(file.toString()).setWaitInterval(20).monitor(events::add);
        try {
            assertEquals(WaitForFile.getLastModifiedTimeStamp(file), events.poll(5, TimeUnit.SECONDS));
        } finally {
            wait.stop();
        }
    }

    @Test
    void theLongIntervalSetsThePace() throws Exception {
        WaitForFile wait = new WaitForFile(dir.resolve("missing").toString()).setWaitInterval(50L).monitor(events::add);
        try {
            assertEquals(0L, events.poll(5, TimeUnit.SECONDS));
            // A second zero within 500 ms shows that the checks repeat at the 50 ms interval given
            // as a long.
            assertEquals(0L, events.poll(500, TimeUnit.MILLISECONDS));
        } finally {
            wait.stop();
        }
    }

    @Test
    void zeroWhileMissingThenTheTimeOnceItAppears() throws Exception {
        Path file = dir.resolve("later");
        WaitForFile wait = new WaitForFile(file.toString()).setWaitInterval(20).monitor(events::add);
        assertEquals(0L, events.poll(5, TimeUnit.SECONDS));
        Files.writeString(file, "x");
        long stamp = WaitForFile.getLastModifiedTimeStamp(file);
        Long event;
        do {
            event = events.poll(5, TimeUnit.SECONDS);
        } while (event != null && event == 0L);
        assertEquals(stamp, event);

        wait.stop();
        events.clear();
        Files.delete(file);
        // Once stop has been called, deleting the file produces no further event.
        assertNull(events.poll(200, TimeUnit.MILLISECONDS));
    }

    @Test
    void aFileIsFoundByPartOfItsName() throws Exception {
        Files.writeString(dir.resolve("report-2026.csv"), "x");
        assertEquals("report-2026.csv", WaitForFile.watchForFilePattern(dir.toString(), "2026"));
        // When no name contains the fragment, the form with the extra 10, 100 and unit arguments
        // ends with an empty string.
        assertEquals("", WaitForFile.watchForFilePattern(dir.toString(), "none", 10, 100, TimeUnit.MILLISECONDS));
    }
}
