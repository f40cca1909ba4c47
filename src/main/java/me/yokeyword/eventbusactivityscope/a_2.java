package me.yokeyword.eventbusactivityscope;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 属于Acvtivity的事件域
 */
public class a_2 {
    /**
     * Process-wide flag, so the lifecycle callbacks are registered at most once.
     */
    private static AtomicBoolean a = new AtomicBoolean(false);

    static void b(Context context) {
        // getAndSet lets exactly one caller register, even if two threads race.
        if (a.getAndSet(true)) return;

        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Main-looper handler, so removals run on the main thread after this callback returns.
            private Handler a = new Handler(Looper.getMainLooper());

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // put与remove都通过synchronized加锁
                synchronized (a_4) {
                    // Entry starts with a null value; membership is tested with containsKey, not
                    // get.
                    a_4.put(activity, null);
                }
            }

            @Override
            public void onActivityDestroyed(final Activity activity) {
                // Activities created before registration were never added, so their destroy is
                // ignored.
                if (!a_4.containsKey(activity)) return;

                // Removal is posted, so the entry stays in the map until this destroy callback has
                // finished.
                a.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (a_4) {
                            a_4.remove(activity);
                        }
                    }
                });
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }
        });
    }

    /**
     * Keys are activities created after b first ran; HashMap permits the null values.
     */
    private static final Map<Activity, EventBus> a_4 = new HashMap<>();
}
