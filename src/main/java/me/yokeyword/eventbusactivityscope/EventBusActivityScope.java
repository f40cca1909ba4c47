/*
 * Keeps a static map of live activities, filled by lifecycle callbacks that the first init call
 * registers. Each created activity is added with a null value, and on destroy a task posted to the
 * main looper removes it. Both writes lock on the map.
 */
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
public class EventBusActivityScope {
    private static AtomicBoolean initialized = new AtomicBoolean(false);

    static void init(Context context) {
        // getAndSet returns the previous flag, so only the first caller registers callbacks, even
        // when calls race; later calls return at once.
        if (initialized.getAndSet(true)) return;

        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Bound to the main looper so posted removals run on the main thread.
            private Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // put与remove都通过synchronized加锁
                synchronized (activityEventBuses) {
                    // The value is null; only the key marks the activity as created.
                    activityEventBuses.put(activity, null);
                }
            }

            @Override
            public void onActivityDestroyed(final Activity activity) {
                // Activities created before init ran have no entry, so nothing is posted for them.
                if (!activityEventBuses.containsKey(activity)) return;

                // Deferring removal keeps the entry in the map until the current main-thread
                // message, including this destroy callback, has finished.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (activityEventBuses) {
                            activityEventBuses.remove(activity);
                        }
                    }
                });
            }

            // The remaining callbacks do nothing; the interface still requires them.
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
     * Keys are activities created after init first ran; HashMap permits the null values.
     */
    private static final Map<Activity, EventBus> activityEventBuses = new HashMap<>();
}
