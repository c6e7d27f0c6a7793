package unnamed;

import org.apache.commons.lang3.exception.ExceptionUtils;

public final class ThrowableFormatter {

    private ThrowableFormatter() {
        throw new IllegalStateException(ThrowableFormatter.class.getName());
    }

    /**
     * One line: the simple class name and the message.
     */
    public static String briefMessage(Throwable throwable) {
        return ExceptionUtils.getMessage(throwable);
    }
}
