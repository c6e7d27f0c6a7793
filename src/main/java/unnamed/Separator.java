/*
 * Pairs each constant with a primary and a secondary separator character and maps a character back
 * to its constant.
 */
package unnamed;

@Utility
@Immutable
public enum Separator {
    PRIVATE(':', ','),
    REGISTRY('!', '?');

    private final char primaryCode;
    private final char secondaryCode;

    public static Separator[] copyValues() {
        return values().clone();
    }

    public static Separator parse(String name) {
        return valueOf(Separator.class, name);
    }

    Separator(char primaryCode, char secondaryCode) {
        this.primaryCode = primaryCode;
        this.secondaryCode = secondaryCode;
    }

    char getSecondaryCode() {
        return secondaryCode;
    }

    char getPrimaryCode() {
        return primaryCode;
    }

    /**
     * Scans both codes of each constant: ':' or ',' gives PRIVATE, '!' or '?' gives REGISTRY, and
     * anything else throws IllegalArgumentException.
     */
    static Separator fromCode(char code) {
        for (Separator r : copyValues())
            if (r.getPrimaryCode() == code || r.getSecondaryCode() == code)
                return r;

        throw new IllegalArgumentException("No enum corresponding to given code: " + code);
    }
}
