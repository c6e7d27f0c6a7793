/*
 * Global mutable switch; ConsoleTest shows that asciiOnly makes Console return ASCII text.
 */
package unnamed;

public final class RuntimeFlags {

    public static boolean asciiOnly = false;

    private RuntimeFlags() {
        throw new IllegalStateException(RuntimeFlags.class.getName());
    }
}
