/*
 * Runs external commands through the cmdLine methods inherited from ProcessRunner. The overloads
 * here accept either one command string or an argument array, an optional callback, and an
 * optional timeout and buffer size. Each overload passes null for the form it lacks and for the
 * third argument, and fills in DEFAULT_MAX_TIMEOUT and DEFAULT_MAX_BUFSIZE where none is given.
 * ExecResult is the value these calls return and the type the callback receives; it carries the
 * exit code, output, liveness, forced-kill flag and exception details.
 */
package com.obvivia.common.open;

import java.util.function.Consumer;

import unnamed.ProcessRunner;

public final class Exec extends ProcessRunner
{
    /**
     * Throws if reached through reflection, so only the static methods are used.
     */
    private Exec() {
        // suppress the default constructor (for non-instantiability)
        throw new IllegalStateException(this.getClass().getName());
    }

    /**
     * Evaluates to 120, in whatever unit the inherited cmdLine applies to its timeout argument.
     */
    private static final int DEFAULT_MAX_TIMEOUT = (60 * 2);
    /**
     * Evaluated once, when the class is initialised, by the inherited getDefaultMaxBufsize.
     */
    private static final int DEFAULT_MAX_BUFSIZE = getDefaultMaxBufsize();

    /**
     * Class: {@link ExecResult} contains exec status
     *
     */
    public static final class ExecResult
    {
        public enum ExecStatus
        {
            STARTED,
            EXITED,
            FAILED
        }

        /**
         * Fields start at neutral values, empty strings and an empty array rather than null, so
         * the getters return non-null values until a setter stores null.
         */
        private int returnCode = 0;
        private boolean isAlive = false;
        private String stdOut = "";
        private String stdErr = "";
        private boolean killedForcibly = false;
        private String otherError = "";
        private StackTraceElement[] stackException = new StackTraceElement[0];
        private String execeptionMessage = "";

        /**
         * Public with no setter; it stays null until assigned directly.
         */
        public ExecStatus execStatus;

        public String getOtherError() {
            return otherError;
        }

        public void setOtherError(String otherError) {
            this.otherError = otherError;
        }

        public boolean isAlive() {
            return isAlive;
        }

        public void setAlive(boolean alive) {
            isAlive = alive;
        }

        public int getReturnCode()
        {
            return returnCode;
        }

        public ExecStatus getExecStatus()
        {
            return execStatus;
        }

        public void setReturnCode(int returnCode)
        {
            this.returnCode = returnCode;
        }

        public String getStdOut()
        {
            return stdOut;
        }

        public void setStdOut(String stdOut)
        {
            this.stdOut = stdOut;
        }

        public String getStdErr()
        {
            return stdErr;
        }

        public void setStdErr(String stdErr)
        {
            this.stdErr = stdErr;
        }

        public void setKilledForcibly(boolean timedOut)
        {
            this.killedForcibly = timedOut;
        }

        public boolean getKilledForcibly()
        {
            return this.killedForcibly;
        }

        public StackTraceElement[] getStackException()
        {
            return stackException;
        }

        public void setStackException(StackTraceElement[] stackException)
        {
            this.stackException = stackException;
        }

        public String getExeceptionMessage()
        {
            return execeptionMessage;
        }

        public void setExeceptionMessage(String execeptionMessage)
        {
            this.execeptionMessage = execeptionMessage;
        }
    }

    public static ExecResult cmdLine(String command)
    {
        // Passes the command as a single string with a null array; the other overloads here choose
        // one form in the same way.
        return cmdLine(null, command,
                null, DEFAULT_MAX_TIMEOUT, DEFAULT_MAX_BUFSIZE, null);
    }

    public static ExecResult cmdLine(String[] cmdarray, Consumer<ExecResult> callback)
    {
        return cmdLine(cmdarray, null,
                null, DEFAULT_MAX_TIMEOUT, DEFAULT_MAX_BUFSIZE, callback);
    }

    public static ExecResult cmdLine(String command, Consumer<ExecResult> callback)
    {
        return cmdLine(null, command,
                null, DEFAULT_MAX_TIMEOUT, DEFAULT_MAX_BUFSIZE, callback);
    }

    /**
     * The only overload here that lets the caller set the timeout and the buffer size.
     */
    public static ExecResult cmdLine(String command, int timeout, int bufSize)
    {
        return cmdLine(null, command,
                null, timeout, bufSize, null);
    }

    public static ExecResult cmdLine(String[] cmdarray)
    {
        return cmdLine(cmdarray, null,
                null, DEFAULT_MAX_TIMEOUT, DEFAULT_MAX_BUFSIZE, null);
    }
}
