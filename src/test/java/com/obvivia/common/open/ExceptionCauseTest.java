/*
 * Tests how the output of ExceptionCause.log on System.err depends on the VFY_LOG_TYPE property.
 * It prints class and message only when the property is unset or unrecognised, and the full stack
 * trace for stacktrace.
 */
package com.obvivia.common.open;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ExceptionCauseTest {

    private static final String LOG_TYPE = "VFY_LOG_TYPE";

    @AfterEach
    void clearLogType() {
        System.clearProperty(LOG_TYPE);
    }

    private static String logged(String logType) {
        // null leaves the property unset, to test the default form.
        if (logType != null) {
            System.setProperty(LOG_TYPE, logType);
        }
        PrintStream err = System.err;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Captures System.err in a UTF-8 buffer and restores it in finally, even if log throws.
        System.setErr(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        try {
            ExceptionCause.log(new IllegalStateException("it broke"));
        } finally {
            System.setErr(err);
        }
        return buffer.toString(StandardCharsets.UTF_8);
    }

    @Test
    void theLogTypeChoosesBriefOrStackTrace() {
        String brief = logged(null);
        assertTrue(brief.contains("IllegalStateException: it broke"), brief);
        // Stack frames print as lines starting with a tab and "at", so no such line means the
        // brief form.
        assertFalse(brief.contains("\tat "), brief);

        assertTrue(logged("stacktrace").contains("\tat com.obvivia.common.open.ExceptionCauseTest"));

        String unknown = logged("Verbose");
        assertTrue(unknown.contains("IllegalStateException: it broke"), unknown);
        assertFalse(unknown.contains("\tat "), unknown);
    }
}
