/*
 * Holds shared character tables as public static final arrays, in a class that can't be
 * instantiated.
 */
package unnamed;

public final class CharTables {

    public static final char[] keySeed = new char[]{
            'K', 'k', 'O', 'E', 'J', 'y', 'e', 'v', 'k', 'T', 'H', 'q', 'M', 'E', '7', 'J',
            'V', 'L', 'W', 's', 'Q', '3', 'e', 'k', 'K', 'Y', 'y', '5', 'p', '3', '3', 'f',
            'G', '6', 'E', '8', 'c', 'z', 'Y', 'v'};

    /**
     * 74 characters: 26 upper-case and 26 lower-case letters, 10 digits and 12 symbols.
     */
    public static final char[] PASSWORD_CHARS = new char[]{
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P',
            'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f',
            'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v',
            'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '!', '@',
            '#', '$', '%', '^', '&', '*', '-', '_', '=', '+'};

    /**
     * The nine characters that Windows does not allow in file names.
     */
    public static final char[] FORBIDDEN_NAME_CHARS = new char[]{'<', '>', ':', '"', '/', '\\', '|', '?', '*'};

    /**
     * Throwing stops even a reflective call from making an instance.
     */
    private CharTables() {
        throw new IllegalStateException(CharTables.class.getName());
    }
}
