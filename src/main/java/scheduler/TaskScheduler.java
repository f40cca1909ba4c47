/*
 * Manages a single HandlerThread that exists only while tasks are enabled. startTasks creates and
 * starts a new thread unless one is alive, and stopTasks quits and drops it. All three lock this
 * object. create ignores its arguments and returns a fresh, stopped scheduler.
 */
package scheduler;

import android.content.Context;
import android.os.HandlerThread;

import app.crash.CrashStore;
import callback.CrashCallbacks;
import crashreport.ConfigManager;
import crashreport.ThreadManager;
import info.AppMetaInfo;
import strategy.CrashStrategy;

/**
 * Owns the reporter's task thread, which runs its background tasks while started.
 */
public final class TaskScheduler {
    private HandlerThread taskThread;

    public static TaskScheduler create(Context context, CrashStrategy strategy, AppMetaInfo metaInfo, ThreadManager threadManager,
                                       ConfigManager config, CrashStore store, CrashCallbacks.Callback callback) {
        return new TaskScheduler();
    }

    public void start() {
        startTasks();
    }

    public void setTasksEnabled(boolean enabled) {
        if (enabled) {
            startTasks();
        } else {
            stopTasks();
        }
    }

    public synchronized void startTasks() {
        // A thread that has died is replaced, because isTasksRunning also checks isAlive.
        if (!isTasksRunning()) {
            taskThread = new HandlerThread("CrashReportTasks");
            taskThread.start();
        }
    }

    public synchronized void stopTasks() {
        if (taskThread != null) {
            taskThread.quit();
            taskThread = null;
        }
    }

    public synchronized boolean isTasksRunning() {
        return taskThread != null && taskThread.isAlive();
    }
}
