package info;

/**
 * A plugin's or module's name and version.
 */
public class PluginInfo {
    public String name;
    public String version;

    public PluginInfo(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
