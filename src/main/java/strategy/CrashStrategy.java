package strategy;

/**
 * The reporter's settings.
 */
public final class CrashStrategy {
    private static final CrashStrategy instance = new CrashStrategy();

    /**
     * The crash report server's address; while it is unset nothing is sent.
     */
    public volatile String serverUrl;

    public static CrashStrategy getInstance() {
        return instance;
    }
}
