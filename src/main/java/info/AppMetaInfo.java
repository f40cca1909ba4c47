/*
 * Holds one process-wide snapshot of the package name, process name, version name and version
 * code. The first init builds it, and later calls return it unchanged whatever context they pass.
 * If the package lookup fails, versionName and buildId stay empty.
 */
package info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.bugly.crashreport.crash.jni.NativeCrashHandler;

/**
 * What the crash reports tell of the app, read once per process.
 */
public final class AppMetaInfo {
    private static AppMetaInfo instance;

    public String processName;
    public String packageName;
    public String versionName = "";
    /**
     * The app's version code.
     */
    public String buildId = "";
    /**
     * The constructor never sets this, so it stays null until a caller assigns it.
     */
    public NativeCrashHandler nativeCrashHandler;

    private AppMetaInfo(Context context) {
        packageName = context.getPackageName();
        processName = AppInfo.getProcessName(context);
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            versionName = info.versionName;
            // The int version code is stored as decimal text; for example, 42 becomes "42".
            buildId = String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }

    public static synchronized AppMetaInfo init(Context context) {
        if (instance == null) {
            instance = new AppMetaInfo(context);
        }
        return instance;
    }

    /**
     * Null until init has run.
     */
    public static synchronized AppMetaInfo getInstance() {
        return instance;
    }

    /**
     * Unlike getInstance(), this creates the instance on first use instead of returning null.
     */
    public static AppMetaInfo getInstance(Context context) {
        return init(context);
    }
}
