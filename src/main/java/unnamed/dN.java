package unnamed;

/**
 * Text that is not hex.
 */
public class dN extends Exception {

    public dN(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
