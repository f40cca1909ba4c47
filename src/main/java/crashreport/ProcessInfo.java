package crashreport;

/**
 * The reporter's view of the current process, one per process.
 */
public final class ProcessInfo {
    private static final ProcessInfo instance = new ProcessInfo();

    public static ProcessInfo getInstance() {
        return instance;
    }
}
