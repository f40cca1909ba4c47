package callback;

/**
 * Callbacks the app hands to the crash reporter.
 */
public final class CrashCallbacks {

    public interface Callback {
    }
}
