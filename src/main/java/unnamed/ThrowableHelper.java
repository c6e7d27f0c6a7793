package unnamed;

import org.apache.commons.lang3.exception.ExceptionUtils;

public final class ThrowableHelper {

    private ThrowableHelper() {
        throw new IllegalStateException(ThrowableHelper.class.getName());
    }

    /**
     * The full stack-trace text.
     */
    public static String describe(Throwable throwable) {
        return ExceptionUtils.getStackTrace(throwable);
    }
}
