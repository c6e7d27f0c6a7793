package com.obvivia.common.open;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.tinylog.Logger;

import org.apache.commons.lang3.ArrayUtils;

public final class WaitForFile {
	private long delayStartup;
	private String filePathname;
	private long waitIntervalLong = 0;
	private ScheduledExecutorService ses;
	private ScheduledFuture<?> scheduledFuture;
	private TimeUnit timeUnits = TimeUnit.MILLISECONDS;
	/**
	 * Runs during construction while waitIntervalLong is still 0, so the starting interval always
	 * comes from the environment setting.
	 */
	private long waitInterval = getWatchFileExistInterval();
	/**
	 * Starts false so a file already present at the first check is reported; after that only a
	 * missing-to-present change reports a timestamp.
	 */
	private final AtomicBoolean abFound = new AtomicBoolean(false);

	public WaitForFile() {
	}

	public WaitForFile(String filePathname) {
		this.filePathname = filePathname;
	}

	public WaitForFile setWaitInterval(int waitInterval) {
		this.waitInterval = waitInterval;
		return this;
	}

	public WaitForFile setWaitInterval(long waitInterval) {
		this.waitIntervalLong = waitInterval;
		this.waitInterval = getWatchFileExistInterval();
		return this;
	}

	public WaitForFile setFilePathname(String filePathname) {
		this.filePathname = filePathname;
		return this;
	}

	public WaitForFile setDelayStartup(long delayStartup) {
		this.delayStartup = delayStartup;
		return this;
	}

	public WaitForFile setTimeUnits(TimeUnit tu) {
		this.timeUnits = tu;
		return this;
	}

	public synchronized WaitForFile monitor(IWaitForFile cb) {
		final String threadName = "ThdFileExist";
		// A repeated monitor replaces the running scheduler instead of leaving it behind.
		stop();

		// reports the modification time when the file (re)appears and 0 while it is missing
		final Runnable checkForfile = () -> {
				Path path = Paths.get(filePathname);
				if (Files.exists(path)) {
					if (!abFound.get()) {
						// A failed attribute read gives 0 and leaves the file to be reported again.
						final long timestamp = getLastModifiedTimeStamp(path);
						abFound.set(timestamp != 0);
						cb.fileExistEvent(timestamp);
					}
				} else {
					// Fires on every tick while the file is absent, not just once.
					cb.fileExistEvent(0);
					abFound.set(false);
				}
		};

		// create a single threaded scheduler
		this.ses = Executors.newSingleThreadScheduledExecutor(Utils.getThreadFactory(threadName, false, Thread.MAX_PRIORITY));
		// save reference to schedule future
		scheduledFuture = ses.scheduleAtFixedRate(checkForfile, delayStartup, waitInterval, timeUnits);
		return this;
	}

	public void stop() {
		if (scheduledFuture != null) {
			// Interrupts a check in progress; nulling both fields makes a repeated stop do
			// nothing.
			scheduledFuture.cancel(true);
			scheduledFuture = null;
		}
		if (ses != null) {
			ses.shutdownNow();
			ses = null;
		}
	}

	public static long getLastModifiedTimeStamp(Path filenamePath) {
		long timestamp = 0;
		try {
			timestamp = Files.readAttributes(filenamePath, BasicFileAttributes.class).lastModifiedTime().toMillis();
		} catch (IOException ex) {
			ExceptionCause.log(ex);
			Logger.info("getLastModifiedTimeStamp an invalid value");
		}
		// Zero on a read failure, the same value reported for a missing file; monitor() then
		// checks again on the next tick.
		return timestamp;
	}
	
	public long getWatchFileExistInterval() {
		return waitIntervalLong > 0 ? waitIntervalLong : getWatchFileExistIntervalEnv();
	}
	
	public static String watchForFilePattern(String directory, String filePattern) {
		// Defaults: retry every 10 ms for up to 30 seconds.
		return watchForFilePattern(directory, filePattern, 10, 30, TimeUnit.SECONDS);
	}
	
	public static String watchForFilePattern(String directory, String filePattern, long delayInterval, long interval, TimeUnit timeUnit) {
		File file = null;
		final long startTime = System.currentTimeMillis();
		final long timeout = timeUnit.toMillis(interval);
		while (file == null && (System.currentTimeMillis() - startTime) < timeout) {
			// Substring match on the name; the first listed entry wins, and listing order is not
			// guaranteed.
			final File[] files = new File(directory).listFiles((dir, name) -> name.contains(filePattern));
			if (ArrayUtils.isNotEmpty(files)) {
				file = files[0];
			} else {
				// delayInterval is always milliseconds; timeUnit applies only to the overall
				// timeout.
				Utils.delayTimer(delayInterval, TimeUnit.MILLISECONDS);
			}
		}
		return file != null ? file.getName() : "";
	}
	
	public static int getWatchFileExistIntervalEnv() {
		final int min = 10;
		final int max = 60000;
		final int initial = 1000;
		final char[] WATCH_FILE_EXIST_INTERVAL = "VFY_WATCH_FILE_EXIST_INTERVAL".toCharArray();
		int interval = Env.getEnvInt(WATCH_FILE_EXIST_INTERVAL, initial);
		// Clamped to 10..60000, so 5 becomes 10 and 120000 becomes 60000.
		interval = Utils.enforceMinMax(interval, min, max);
		return interval;
	}

}
