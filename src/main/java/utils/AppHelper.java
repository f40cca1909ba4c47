/*
 * Loads a drawable by resource id through ContextCompat, using BaseApplication's instance as the
 * context.
 */
package utils;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.velmefen.lgitt.app.BaseApplication;

public class AppHelper {

    /**
     * A drawable from the application's resources.
     */
    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(BaseApplication.getInstance(), resId);
    }
}
