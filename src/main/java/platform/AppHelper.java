package platform;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppHelper {

    /**
     * Whether the package manager knows the app of that package name.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
