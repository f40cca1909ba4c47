package crashreport;

/**
 * The reporter's configuration, one per process.
 */
public final class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();

    public static ConfigManager getInstance() {
        return instance;
    }
}
