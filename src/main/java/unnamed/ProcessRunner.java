/*
 * Runs a native process from a command line string or an argument array, optionally in a given
 * directory, and gathers its stdout and stderr as UTF-8 text in an Exec.ExecResult. Input and
 * directory errors are recorded with setOtherError before anything starts; exceptions go through
 * handleException. The optional callback receives the same result object when the process starts,
 * when it exits and on failure, so it also sees later changes.
 */
package unnamed;

import com.obvivia.common.open.Env;
import com.obvivia.common.open.ExceptionCause;
import com.obvivia.common.open.Exec;
import com.obvivia.common.open.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.text.StringTokenizer;
import org.apache.commons.text.matcher.StringMatcherFactory;

public abstract class ProcessRunner {

    /**
     * Run a process (native executable).
     *
     * @param commandArgs    String array of arguments to the task (binary command invocation)
     * @param cmdLineStr     String containing command and arguments
     * @param dir            Directory in which to run the process
     * @param waitForSeconds Wait finish time in seconds
     * @param maxLogMemSize  Max buffer size for stdout and stderr output
     * @return {@link Exec.ExecResult} object containing process runtime information and exit status
     */
    public static Exec.ExecResult cmdLine(
            String[] commandArgs,
            String cmdLineStr,
            String dir,
            int waitForSeconds,
            int maxLogMemSize,
            Consumer<Exec.ExecResult> callback)
    {
        Exec.ExecResult result = new Exec.ExecResult();

        // Rejects only when both are null or empty; a non-null cmdLineStr always wins over
        // commandArgs.
        if (!StringUtils.isNotEmpty(cmdLineStr) && !ArrayUtils.isNotEmpty(commandArgs)) {
            result.setOtherError("The command string or commandArgs array was null or empty.");
            return result;
        }

        Process process = null;
        try {
            // Splits on whitespace, with single or double quotes grouping words, so ls -l "my dir"
            // gives ls, -l and my dir.
            final ProcessBuilder pb = cmdLineStr != null
                    ? new ProcessBuilder(new StringTokenizer(cmdLineStr, StringMatcherFactory.INSTANCE.splitMatcher(),
                            StringMatcherFactory.INSTANCE.quoteMatcher()).getTokenArray())
                    : new ProcessBuilder(commandArgs);

            if (dir != null) {
                File workingDir = new File(dir);
                // A missing directory returns before start; the finally block then sees a null
                // process and does nothing.
                if (Files.exists(workingDir.toPath())) {
                    pb.directory(workingDir);
                } else {
                    result.setOtherError("Directory " + dir + " not found");
                    return result;
                }
            }

            process = pb.start();
            result.execStatus = Exec.ExecResult.ExecStatus.STARTED;
            result.setAlive(process.isAlive());

            notifyCallback(callback, result);

            // Both streams are read on their own threads, so neither a full pipe nor a process
            // that keeps running holds the call past the wait time; on timeout it is killed with
            // its children.
            final Executor reader = r -> new Thread(r).start();
            final InputStream stdOut = process.getInputStream();
            final InputStream stdErr = process.getErrorStream();
            // maxLogMemSize only sizes each read chunk; a reader keeps appending until end of
            // stream, so the text holds all output.
            final CompletableFuture<String> out = CompletableFuture.supplyAsync(() -> getStdFromProcess(stdOut, maxLogMemSize), reader);
            final CompletableFuture<String> err = CompletableFuture.supplyAsync(() -> getStdFromProcess(stdErr, maxLogMemSize), reader);

            // With waitForSeconds of zero or less, this checks once without waiting, so a process
            // still running is killed at once.
            if (!process.waitFor(waitForSeconds, TimeUnit.SECONDS)) {
                assureProcessDestroyed(process, result);
            }
            // Each reader catches and logs its own errors and returns an empty string, so these
            // joins do not throw.
            result.setStdOut(out.join());
            result.setStdErr(err.join());
            // exitValue does not throw here because the process has ended, either on its own or
            // through the forced kill; EXITED is set in both cases, and killedForcibly tells them
            // apart.
            result.setReturnCode(process.exitValue());
            result.execStatus = Exec.ExecResult.ExecStatus.EXITED;

            notifyCallback(callback, result);
        } catch (Exception e) {
            if (process != null) {
                assureProcessDestroyed(process, result);
            }
            handleException(result, e, callback);
            // Restores the interrupt status that waitFor cleared when it threw, so callers can
            // still see the interruption.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
        } finally {
            assureProcessDestroyed(process, result);
        }

        return result;
    }

    private static void notifyCallback(Consumer<Exec.ExecResult> callback, Exec.ExecResult result) {
        if (callback != null) {
            callback.accept(result);
        }
    }

    private static void handleException(Exec.ExecResult result, Exception e, Consumer<Exec.ExecResult> callback) {
        // A nonzero code already set is kept; 0 becomes 1 so a failure never reads as success.
        if (result.getReturnCode() == 0) {
            result.setReturnCode(1);
        }
        result.setExeceptionMessage(e.getMessage());
        result.setStackException(e.getStackTrace());
        result.execStatus = Exec.ExecResult.ExecStatus.FAILED;

        notifyCallback(callback, result);
    }

    /**
     * No-op for null; only a live process is killed and flagged, and onExit().join() waits for it
     * to end, so the alive flag recorded afterwards is false.
     */
    private static void assureProcessDestroyed(Process process, Exec.ExecResult execResult) {
        if (process != null) {
            if (process.isAlive()) {
                // Children that still hold the output pipes open go first.
                process.descendants().forEach(ProcessHandle::destroyForcibly);
                process.destroyForcibly().onExit().join();
                execResult.setKilledForcibly(true);
            }
            execResult.setAlive(process.isAlive());
        }
    }

    private static String getStdFromProcess(InputStream processOutputStream, int maxLogMemSize) {
        // The setting picks a heap buffer when true; by default, false, a direct buffer is used.
        final boolean useHeapBuffer = enableAllocate();
        try (ReadableByteChannel channel = Channels.newChannel(processOutputStream)) {
            ByteBuffer buf = !useHeapBuffer
                    ? ByteBuffer.allocateDirect(maxLogMemSize)
                    : ByteBuffer.allocate(maxLogMemSize);

            ByteArrayOutputStream stdio = new ByteArrayOutputStream();
            // Decoding once at the end keeps multi-byte UTF-8 characters that are split across
            // chunks intact. A negative maxLogMemSize throws in allocate and ends in an empty
            // string, as does any read failure, discarding what was already read.
            while (channel.read(buf) != -1) {
                buf.flip();
                while (buf.hasRemaining()) {
                    byte b = buf.get();
                    stdio.write(b);
                }
                buf.clear();
            }
            return stdio.toString(StandardCharsets.UTF_8);
        } catch (Exception e) {
            ExceptionCause.log(e);
        }
        return "";
    }

    /**
     * Reads an integer setting with fallback 102400 (100 KiB) and passes it to Utils.enforceMinMax
     * with bounds 102400 and 1048576 (1 MiB).
     */
    public static int getDefaultMaxBufsize() {
        final int lower = 102400;
        final int upper = 1048576;
        return Utils.enforceMinMax(Env.getEnvInt(new char[]{'V', 'F', 'Y', '_', 'D', 'E', 'F', 'A', 'U', 'L', 'T', '_',
                'M', 'A', 'X', '_', 'B', 'U', 'F', 'S', 'I', 'Z', 'E'}, lower), lower, upper);
    }

    private static boolean enableAllocate() {
        return Env.getEnvBool(new char[]{'V', 'F', 'Y', '_', 'E', 'N', 'A', 'B', 'L', 'E', '_', 'A', 'L', 'L', 'O', 'C',
                'A', 'T', 'E'}, false);
    }

}
