/*
 * Checks that Terminal.inst.printMessage ends the message with the line separator when
 * ConsoleSettings.lineMode is on, or when terminalMode is off.
 */
package com.obvivia.common.open;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import unnamed.ConsoleSettings;

class TerminalTest {

    @AfterEach
    void reset() {
        // These static flags are shared by all tests, so after each test they are put back to
        // lineMode off and terminalMode on.
        ConsoleSettings.lineMode = false;
        ConsoleSettings.terminalMode = true;
    }

    @Test
    void lineModePrintsAWholeLine() {
        ConsoleSettings.lineMode = true;
        assertEquals("hello" + System.lineSeparator(), ConsoleTest.printed(() -> Terminal.inst.printMessage("hello", true)));
    }

    @Test
    void terminalModeOffPrintsAWholeLineUnderAnyShell() {
        ConsoleSettings.terminalMode = false;
        assertEquals("hello" + System.lineSeparator(), ConsoleTest.printed(() -> Terminal.inst.printMessage("hello")));
    }
}
