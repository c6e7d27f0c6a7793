package unnamed;

import org.apache.commons.lang3.StringUtils;

public final class StringHelper {

    private StringHelper() {
        throw new IllegalStateException(StringHelper.class.getName());
    }

    public static boolean isNotEmpty(CharSequence cs) {
        return StringUtils.isNotEmpty(cs);
    }

    public static String truncate(String str, int maxWidth) {
        return StringUtils.truncate(str, maxWidth);
    }
}
