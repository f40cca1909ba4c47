/*
 * Unchecked wrapper that ObjectStore.get throws when decoding a stored value fails.
 */
package crashreport;

public class SerializeException extends RuntimeException {
    public SerializeException(String s) {
        super(s);
    }

    public SerializeException(Exception e) {
        super(e);
    }
}
