package crashreport;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Runs the reporter's work on one background thread, in the order it is due.
 */
public final class ThreadManager {
    private static ThreadManager instance;

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "CrashReportThread");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static synchronized ThreadManager getInstance() {
        if (instance == null) {
            instance = new ThreadManager();
        }
        return instance;
    }

    /**
     * Runs the task on the background thread after delayMs; a task that throws is logged.
     */
    public void post(final Runnable task, long delayMs) {
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Throwable e) {
                    CrashLogger.errorThrowable(e);
                }
            }
        }, delayMs, TimeUnit.MILLISECONDS);
    }
}
