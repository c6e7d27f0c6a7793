package com.obvivia.common.open;

import static org.junit.jupiter.api.Assertions.assertEquals;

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
            assertEquals(0L, events.poll(500, TimeUnit.MILLISECONDS));
        } finally {
            wait.stop();
        }
    }
}
