package util;

public final class Preconditions {

    /**
     * Throws NullPointerException with the message when the object is null.
     */
    public static <T> T checkNotNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }
}
