/*
 * Tests Console's column layout, cutting of a long progress label, clamping of column widths read
 * from system properties, and the ASCII switch. Properties and the flag are global, so reset
 * clears them after each test.
 */
package com.obvivia.common.open;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import unnamed.RuntimeFlags;

class ConsoleTest {

    @AfterEach
    void reset() {
        System.clearProperty("VFY_PI_COL1");
        System.clearProperty("VFY_PI_COL2");
        RuntimeFlags.asciiOnly = false;
    }

    static String printed(Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Autoflush and UTF-8 keep the buffer complete and decodable when it is read; restoring in
        // finally keeps a failing action from capturing later output.
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return buffer.toString(StandardCharsets.UTF_8);
    }

    @Test
    void columnsArePaddedToTheLongestCellAndSorted() {
        List<String> lines = Console.getInstance().formatColumns(2, ",", List.of("zeta,1,last", "a,12345,x"));
        // Rows are sorted by first cell, and each column but the last is padded to its longest
        // cell plus two. zeta is 4 wide, so a gets 5 spaces; 12345 is 5 wide, so 1 gets 6.
        assertEquals(List.of("a     12345  x", "zeta  1      last"), lines);
    }

    @Test
    void aLongFirstColumnIsCut() {
        String col1 = "x".repeat(80);
        String out = printed(() -> Console.progressIndicator(col1, "b", "c"));
        // An 80-character label shows as its first 52 characters and three dots, then " | " and
        // the second column.
        assertTrue(out.contains("x".repeat(52) + "... | b"), out);
    }

    @Test
    void columnWidthsAreClamped() {
        System.setProperty("VFY_PI_COL1", "10");
        System.setProperty("VFY_PI_COL2", "1000");
        // 10 is raised to 55 and 1000 is cut to 255; 100 lies within the range and stays.
        assertEquals(55, Console.getCol1());
        assertEquals(255, Console.getCol2());
        System.setProperty("VFY_PI_COL1", "100");
        assertEquals(100, Console.getCol1());
    }

    @Test
    void asciiOnlyDropsTheUnicodeText() {
        assertEquals(Console.TOO_FAST_MBPERSEC_UC, Console.getUnicodeCharMBperSec());
        RuntimeFlags.asciiOnly = true;
        assertEquals(Console.TOO_FAST_MBPERSEC, Console.getUnicodeCharMBperSec());
    }
}
