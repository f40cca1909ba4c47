package info;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public final class AppInfo {

    /**
     * The name of the process this runs in, as the activity manager lists it; the package name
     * when it isn't listed.
     */
    public static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == Process.myPid()) {
                    return process.processName;
                }
            }
        }
        return context.getPackageName();
    }
}
