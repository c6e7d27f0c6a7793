package unnamed;

import org.apache.commons.lang3.ArrayUtils;

public final class ArrayChecks {

    private ArrayChecks() {
        throw new IllegalStateException(ArrayChecks.class.getName());
    }

    public static boolean isNotEmpty(String[] array) {
        return ArrayUtils.isNotEmpty(array);
    }
}
