/*
 * Logs a Throwable at error level through tinylog, either as a one-line message or with its stack
 * trace. It re-reads VFY_LOG_TYPE on every call to decide which.
 */
package com.obvivia.common.open;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.tinylog.Logger;

public final class ExceptionCause
{
    enum LogType
    {
        BRIEF("Brief"),
        STACK_TRACE("StackTrace");

        private final String name;

        LogType(String name)
        {
            this.name = name;
        }
    }
    private ExceptionCause() {
        throw new IllegalStateException(this.getClass().getName());
    }

    public static void log(Throwable throwable)
    {
        LogType logType = getLogType();

        if(logType == LogType.BRIEF) {
            // ExceptionUtils.getMessage gives the short class name and the message, such as
            // "IOException: disk full".
            Logger.error(ExceptionUtils.getMessage(throwable));
        }

        if(logType == LogType.STACK_TRACE) {
            Logger.error(throwable);
        }
    }

    private static LogType getLogType()
    {
        final String defLogType = LogType.BRIEF.name;
        final String logType = Env.getEnvString("VFY_LOG_TYPE".toCharArray(), defLogType);

        if(logType.equalsIgnoreCase(defLogType)) {
            return LogType.BRIEF;
        }

        if(logType.equalsIgnoreCase(LogType.STACK_TRACE.name)) {
            return LogType.STACK_TRACE;
        }

        // Any value other than Brief or StackTrace, in any case, falls back to the brief form.
        return LogType.BRIEF;
    }
}
