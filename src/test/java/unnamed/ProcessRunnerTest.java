package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obvivia.common.open.Exec;

import org.junit.jupiter.api.Test;

class ProcessRunnerTest {

    @Test
    void aCommandStillRunningAfterTheTimeoutIsKilled() {
        Exec.ExecResult result = Exec.cmdLine(new String[]{"sh", "-c", "exec >&- 2>&-; sleep 5"}, null, null, 1, 1024, null);
        Thread.interrupted();
        assertEquals(Exec.ExecResult.ExecStatus.FAILED, result.getExecStatus());
        assertTrue(result.getKilledForcibly());
        assertFalse(result.isAlive());
    }

    @Test
    void outputLargerThanTheBufferIsReadWhole() {
        Exec.ExecResult result = Exec.cmdLine(new String[]{"sh", "-c", "seq 1 2000"}, null, null, 10, 16, null);
        assertEquals(2000, result.getStdOut().split("\n").length);
        assertTrue(result.getStdOut().endsWith("1999\n2000\n"));
    }
}
