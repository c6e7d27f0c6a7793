package unnamed;

import org.apache.commons.lang3.StringUtils;

/**
 * String checks and cuts.
 */
public final class fZ {

    private fZ() {
        throw new IllegalStateException(fZ.class.getName());
    }

    public static boolean W(CharSequence cs) {
        return StringUtils.isBlank(cs);
    }

    public static boolean U(CharSequence cs) {
        return StringUtils.isNotBlank(cs);
    }

    public static String B(String str) {
        return StringUtils.remove(StringUtils.remove(str, '\r'), '\n');
    }

    public static String n(String str, String open, String close) {
        return StringUtils.substringBetween(str, open, close);
    }

    public static String a(String str, String remove) {
        return StringUtils.removeStart(str, remove);
    }

    public static String k(String str, String remove) {
        return StringUtils.removeEnd(str, remove);
    }
}
