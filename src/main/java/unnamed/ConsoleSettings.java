package unnamed;

/**
 * Console output modes, for callers to set.
 */
public final class ConsoleSettings {

    public static boolean lineMode = false;
    public static boolean terminalMode = true;

    private ConsoleSettings() {
        throw new IllegalStateException(ConsoleSettings.class.getName());
    }
}
