/*
 * Stand-in for the analytics service, which is not rebuilt here: attaching an activity only
 * logs it.
 */
package app.hash;

import android.app.Activity;
import android.util.Log;

public class StatisticsAgent {

    public static void attach(Activity activity) {
        Log.d("StatisticsAgent", "attach " + activity.getClass().getName());
    }
}
