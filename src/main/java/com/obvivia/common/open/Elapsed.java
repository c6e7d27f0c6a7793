/*
 * Measures elapsed time with an ElapsedTimer and reports it, as a long or as a decimal string, in
 * nanoseconds, milliseconds or seconds.
 */
package com.obvivia.common.open;

import java.util.concurrent.TimeUnit;

import unnamed.ElapsedTimer;

/**
 * The constructor starts the timer. start() installs a fresh ElapsedTimer and starts it.
 */
public final class Elapsed
{
    private ElapsedTimer stopWatch = new ElapsedTimer();

    public Elapsed()
    {
        this.stopWatch.start();
    }

    public void start()
    {
        // Replacing the timer, rather than restarting the old one, discards any earlier reading,
        // so the getters measure only from this call.
        stopWatch = new ElapsedTimer().start();
    }

    public void stop()
    {
        this.stopWatch.stop();
    }

    public long getInNano()
    {
        return this.stopWatch.elapsedNanos();
    }

    public long getInMilliseconds()
    {
        return this.stopWatch.elapsed(TimeUnit.MILLISECONDS);
    }

    public long getInSeconds()
    {
        return this.stopWatch.elapsed(TimeUnit.SECONDS);
    }

    public String getElapsedInNano()
    {
        // Same reading as getInNano, returned as a decimal string.
        return String.valueOf(this.stopWatch.elapsedNanos());
    }

    public String getElapsedInMilliseconds()
    {
        return String.valueOf(this.stopWatch.elapsed(TimeUnit.MILLISECONDS));
    }

    public String getElapsedInSeconds()
    {
        return String.valueOf(this.stopWatch.elapsed(TimeUnit.SECONDS));
    }
}
