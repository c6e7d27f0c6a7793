/*
 * Runs real shell commands through Exec.cmdLine and checks the ExecResult. A command that outlives
 * the timeout argument is killed, both output streams are read fully, and output is decoded as
 * UTF-8. assertTimeoutPreemptively turns a hang into a failure.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;

import com.obvivia.common.open.Exec;

import org.junit.jupiter.api.Test;

class ProcessRunnerTest {

    @Test
    void aCommandStillRunningAfterTheTimeoutIsKilled() {
        // sleep 20 outlasts the timeout argument of 1, so the result must show a forced kill, a
        // non-zero return code and a process that is no longer alive.
        Exec.ExecResult result = assertTimeoutPreemptively(Duration.ofSeconds(10),
                () -> Exec.cmdLine(new String[]{"sh", "-c", "sleep 20; echo late"}, null, null, 1, 1024, null));
        assertEquals(Exec.ExecResult.ExecStatus.EXITED, result.getExecStatus());
        assertNotEquals(0, result.getReturnCode());
        assertTrue(result.getKilledForcibly());
        assertFalse(result.isAlive());
    }

    @Test
    void muchOutputOnStderrDoesNotStallTheRun() {
        Exec.ExecResult result = assertTimeoutPreemptively(Duration.ofSeconds(10),
                () -> Exec.cmdLine(new String[]{"sh", "-c", "seq 1 100000 >&2; echo done"}, null, null, 10, 1024, null));
        assertEquals("done\n", result.getStdOut());
        assertTrue(result.getStdErr().endsWith("99999\n100000\n"));
    }

    @Test
    void utf8OutputIsDecoded() {
        // The octal escapes are the two UTF-8 bytes of é.
        Exec.ExecResult result = Exec.cmdLine(new String[]{"printf", "\\303\\251"}, null, null, 10, 1024, null);
        assertEquals("\u00e9", result.getStdOut());
    }

    @Test
    void outputLargerThanTheBufferIsReadWhole() {
        // A buffer size of 16 is far smaller than the output, so all 2000 lines must still come
        // back.
        Exec.ExecResult result = Exec.cmdLine(new String[]{"sh", "-c", "seq 1 2000"}, null, null, 10, 16, null);
        assertEquals(2000, result.getStdOut().split("\n").length);
        assertTrue(result.getStdOut().endsWith("1999\n2000\n"));
    }
}
