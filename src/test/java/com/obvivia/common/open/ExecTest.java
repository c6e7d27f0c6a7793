/*
 * Tests Exec.cmdLine: captured output streams, exit code and status callbacks, a program that
 * can't start, absent commands, and the working-directory argument. It runs sh and pwd, so it
 * needs a Unix-like system.
 */
package com.obvivia.common.open;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExecTest {

    @Test
    void aCommandGivesItsOutputAndExitCode() {
        List<Exec.ExecResult.ExecStatus> seen = new ArrayList<>();
        // The shell writes one line to each stream and exits with 3; the callback sees STARTED,
        // then EXITED.
        Exec.ExecResult result = Exec.cmdLine(new String[]{"sh", "-c", "echo out; echo err 1>&2; exit 3"},
                r -> seen.add(r.getExecStatus()));

        assertEquals("out\n", result.getStdOut());
        assertEquals("err\n", result.getStdErr());
        assertEquals(3, result.getReturnCode());
        assertEquals(List.of(Exec.ExecResult.ExecStatus.STARTED, Exec.ExecResult.ExecStatus.EXITED), seen);
    }

    @Test
    void aMissingProgramFails() {
        Exec.ExecResult result = Exec.cmdLine("no-such-program-here --version");
        // Asserts that the failed launch left the thread's interrupt flag clear.
        assertFalse(Thread.interrupted());
        assertEquals(Exec.ExecResult.ExecStatus.FAILED, result.getExecStatus());
        assertNotEquals(0, result.getReturnCode());
    }

    @Test
    void noCommandIsAnError() {
        // Neither null nor an empty array throws; each is reported through getOtherError.
        assertFalse(Exec.cmdLine((String) null).getOtherError().isEmpty());
        assertFalse(Exec.cmdLine(new String[0]).getOtherError().isEmpty());
    }

    @Test
    void theCommandRunsInTheGivenDirectory(@TempDir Path dir) throws Exception {
        Exec.ExecResult result = Exec.cmdLine(new String[]{"pwd"}, null, dir.toString(), 10, 1024, null);
        // toRealPath is used because pwd may print the directory with symbolic links resolved.
        assertEquals(dir.toRealPath().toString(), result.getStdOut().trim());
        assertTrue(result.getOtherError().isEmpty());

        result = Exec.cmdLine(new String[]{"pwd"}, null, dir.resolve("missing").toString(), 10, 1024, null);
        // A missing directory is named in getOtherError, and stdout stays empty.
        assertTrue(result.getOtherError().contains("not found"));
        assertEquals("", result.getStdOut());
    }
}
