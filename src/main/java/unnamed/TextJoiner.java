package unnamed;

public final class TextJoiner {

    private final String separator;

    private TextJoiner(String separator) {
        this.separator = separator;
    }

    public static TextJoiner on(String separator) {
        return new TextJoiner(separator);
    }

    public String join(CharSequence... parts) {
        return String.join(separator, parts);
    }

    public String join(Iterable<? extends CharSequence> parts) {
        return String.join(separator, parts);
    }
}
