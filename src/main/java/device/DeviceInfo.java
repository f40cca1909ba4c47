/*
 * Exposes one eagerly created instance plus static screen-size and SDK fields, which start at -1.
 * sdkInt is parsed once from the platform SDK string when the class loads, and stays -1 if that
 * string is not a number.
 */
package device;

import android.graphics.Rect;
import android.os.Build;

public final class DeviceInfo {
    private static DeviceInfo instance = new DeviceInfo();
    public static int screenWidth  = -1;
    public static int screenHeight = -1;
    public static int sdkInt       = -1;

    static {
        try {
            sdkInt = Integer.parseInt(Build.VERSION.SDK);
        } catch (NumberFormatException ex) {
            // no-op
        }
    }

    public Rect getBounds() {
        throw null;
    }

   public static DeviceInfo getInstance()
    {
        return instance;
    }
}
