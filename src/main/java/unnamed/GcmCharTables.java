/*
 * Package-private source of character arrays. Each method builds a new array on every call, so a
 * caller may overwrite one after use without changing what any later call returns.
 */
package unnamed;

final class GcmCharTables {

    /**
     * Throwing keeps even reflection from making an instance of this static-only class.
     */
    private GcmCharTables() {
        throw new IllegalStateException(GcmCharTables.class.getName());
    }

    static char[] transformationChars() {
        return new char[]{'A', 'E', 'S', '/', 'G', 'C', 'M', '/', 'N', 'o', 'P', 'a', 'd', 'd', 'i', 'n',
                'g'};
    }

    static char[] keyFactoryChars() {
        return new char[]{'P', 'B', 'K', 'D', 'F', '2', 'W', 'i', 't', 'h', 'H', 'm', 'a', 'c', 'S', 'H',
                'A', '2', '5', '6'};
    }

    static char[] keyAlgorithmChars() {
        return new char[]{'A', 'E', 'S'};
    }

    static char[] passwordChars() {
        return new char[]{
                '7', 'M', 'a', 'y', 'm', 'h', 'y', 'V', 'g', '8', 'U', 'g', 'r', 'h', 'O', 'q',
                'c', 'U', 'N', '9', 'q', 'b', 'V', 'v', 'o', '3', 'z', 't', 'h', 'E', '5', 'Y',
                'I', 'N', 'A', '1', '8', 'x', 's', 'P'};
    }
}
