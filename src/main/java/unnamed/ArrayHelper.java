package unnamed;

import org.apache.commons.lang3.ArrayUtils;

public final class ArrayHelper {

    public static final byte[] EMPTY_BYTE_ARRAY = ArrayUtils.EMPTY_BYTE_ARRAY;

    private ArrayHelper() {
        throw new IllegalStateException(ArrayHelper.class.getName());
    }

    public static boolean isNotEmpty(byte[] array) {
        return ArrayUtils.isNotEmpty(array);
    }

    public static boolean isNotEmpty(String[] array) {
        return ArrayUtils.isNotEmpty(array);
    }
}
