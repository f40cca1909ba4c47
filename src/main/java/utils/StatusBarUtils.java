package utils;

import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.velmefen.lgitt.app.BaseApplication;

public class StatusBarUtils {

    /**
     * Colours the status bar with statusColor and dark icons. Before Android 6.0 the icons stay
     * white, so the status bar takes the darker fallbackColor to keep them readable.
     */
    public static void setStatusBarColor(String statusColor, String fallbackColor, Window window) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(Color.parseColor(statusColor));
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            window.setStatusBarColor(Color.parseColor(fallbackColor));
        }
    }

    /**
     * A colour resource's value.
     */
    public static int getColor(int colorId) {
        return ContextCompat.getColor(BaseApplication.getInstance(), colorId);
    }
}
