package unnamed;

import java.util.concurrent.ThreadFactory;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

/**
 * Thread factory builder.
 */
public final class bK {

    private final ThreadFactoryBuilder builder = new ThreadFactoryBuilder();

    public bK c(int priority) {
        builder.setPriority(priority);
        return this;
    }

    public bK c(String nameFormat) {
        builder.setNameFormat(nameFormat);
        return this;
    }

    public bK c(boolean daemon) {
        builder.setDaemon(daemon);
        return this;
    }

    public ThreadFactory c() {
        return builder.build();
    }
}
