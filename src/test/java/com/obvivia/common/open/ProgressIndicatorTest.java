/*
 * Checks ProgressIndicator in two ways: frames are drawn until a shared flag is cleared from
 * another thread, and the frame delay read from the VFY_PI_DELAY system property is clamped, with
 * 5000 cut to 1000 and 1 coming back as 25.
 */
package com.obvivia.common.open;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ProgressIndicatorTest {

    @AfterEach
    void clearDelay() {
        // Clears the property so that a value set in the delay test does not change the default of
        // 25 seen by other tests.
        System.clearProperty("VFY_PI_DELAY");
    }

    @Test
    void framesRunWhileTheFlagIsSetThenTheAfterMessageEnds() {
        AtomicBoolean running = new AtomicBoolean(true);
        // Clears the flag after about 200 ms, which lets create return on the test thread.
        Thread stopper = new Thread(() -> {
            Utils.delayTimer(200, java.util.concurrent.TimeUnit.MILLISECONDS);
            running.set(false);
        });
        String out = ConsoleTest.printed(() -> {
            stopper.start();
            new ProgressIndicator("|/-\\", "working", "begin", "done").create(running);
        });
        assertTrue(out.startsWith("begin"), out);
        // Each frame starts with a carriage return and uses the next character of the frame
        // string.
        assertTrue(out.contains("\r| working") && out.contains("\r/ working"), out);
        assertTrue(out.endsWith("done" + System.lineSeparator()), out);
    }

    @Test
    void theDelayIsClamped() {
        assertEquals(25, ProgressIndicator.getDelay());
        System.setProperty("VFY_PI_DELAY", "5000");
        assertEquals(1000, ProgressIndicator.getDelay());
        System.setProperty("VFY_PI_DELAY", "1");
        assertEquals(25, ProgressIndicator.getDelay());
    }
}
