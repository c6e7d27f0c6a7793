/*
 * Wraps one Guava Stopwatch; start and stop return this so calls chain, and both elapsed methods
 * read the time counted so far.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import com.google.common.base.Stopwatch;

/**
 * Made unstarted.
 */
public final class ElapsedTimer {

    private final Stopwatch stopwatch = Stopwatch.createUnstarted();

    /**
     * Stopwatch throws IllegalStateException if start is called while it runs, or stop while it is
     * stopped.
     */
    public ElapsedTimer start() {
        stopwatch.start();
        return this;
    }

    public ElapsedTimer stop() {
        stopwatch.stop();
        return this;
    }

    public long elapsedNanos() {
        return stopwatch.elapsed(TimeUnit.NANOSECONDS);
    }

    public long elapsed(TimeUnit timeUnit) {
        return stopwatch.elapsed(timeUnit);
    }
}
