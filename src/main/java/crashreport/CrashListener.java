package crashreport;

/**
 * Listens to the crash reporter; handed to it by the app.
 */
public interface CrashListener {
}
