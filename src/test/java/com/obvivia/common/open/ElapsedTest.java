/*
 * Checks that Elapsed, started and stopped around a 30 ms sleep, reports at least 30 ms and at
 * least 30,000,000 ns.
 */
package com.obvivia.common.open;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ElapsedTest {

    @Test
    void startThenStopMeasuresTheWorkBetween() throws InterruptedException {
        Elapsed elapsed = new Elapsed();
        elapsed.start();
        Thread.sleep(30);
        elapsed.stop();
        assertTrue(elapsed.getInMilliseconds() >= 30);
        assertTrue(elapsed.getInNano() >= 30_000_000L);
    }
}
