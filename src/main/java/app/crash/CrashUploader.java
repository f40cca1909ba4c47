/*
 * Installs itself as the default handler for uncaught exceptions. It turns each uncaught throwable
 * into a CrashRecord saved in the CrashStore, then passes the throwable to the handler it
 * replaced. flush posts a task to the reporter's thread that takes a file lock, reads every stored
 * record and uploads them as one manual report.
 */
package app.crash;

import android.content.Context;
import android.os.Process;

import crashreport.CrashLogger;
import crashreport.CrashUtils;
import crashreport.ThreadManager;
import info.AppMetaInfo;
import strategy.CrashModule;
import strategy.CrashStrategy;

/**
 * Catches uncaught Java exceptions into the crash store and sends the store's records.
 */
public class CrashUploader implements Thread.UncaughtExceptionHandler {
    private final Context context;
    private final CrashStore store;
    private final AppMetaInfo metaInfo;
    /**
     * Null when no default handler was set before start; the throwable then goes no further than
     * this class.
     */
    private Thread.UncaughtExceptionHandler previousHandler;

    public CrashUploader(Context context, CrashStore store, CrashStrategy strategy, AppMetaInfo metaInfo) {
        this.context = context;
        this.store = store;
        this.metaInfo = metaInfo;
    }

    /**
     * Becomes the default handler of uncaught exceptions, keeping the one before it.
     */
    public synchronized void start(CrashModule module) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Without this check, a second start would record this object as its own previous handler,
        // and uncaughtException would call itself without end.
        if (current != this) {
            previousHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    /**
     * While CrashReporter.enabled the exception is stored as a record; the previous handler gets it
     * either way.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (CrashReporter.enabled) {
            try {
                // Any failure while building or saving the record is logged and swallowed, so the
                // previous handler still receives the throwable.
                store.saveCrashRecord(createRecord(thread, throwable));
            } catch (Throwable e) {
                CrashLogger.errorThrowable(e);
            }
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }

    private CrashRecord createRecord(Thread thread, Throwable throwable) {
        CrashRecord record = new CrashRecord();
        record.exceptionType = throwable.getClass().getName();
        record.exceptionMessage = throwable.getMessage() == null ? "" : throwable.getMessage();
        String stack = CrashUtils.throwableToString(throwable);
        // Example: with maxStackSize 4000, a 6500-character trace is cut to its first 4000
        // characters.
        record.stackTrace = stack.length() > CrashReporter.maxStackSize ? stack.substring(0, CrashReporter.maxStackSize) : stack;
        record.threadName = thread.getName();
        record.crashTime = System.currentTimeMillis();
        record.pid = Process.myPid();
        record.processName = metaInfo.processName;
        record.packageName = context.getPackageName();
        record.versionName = metaInfo.versionName;
        record.appVersion = metaInfo.versionName;
        record.buildId = metaInfo.buildId;
        record.appChannel = CrashReporter.appChannel;
        if (CrashReporter.enableLog) {
            CrashLogger.error("Crash on %s: %s", record.threadName, stack);
        }
        return record;
    }

    /**
     * Sends, on the reporter's thread, every record the store holds now.
     */
    public void flush() {
        ThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // The lock file counts as stale after 10000 ms. If another holder has it, this run
                // sends nothing and the records wait for a later flush.
                if (!CrashUtils.tryLock(context, "local_crash_lock", 10000)) {
                    return;
                }
                // A timeout of 0 selects the store's default, and the flags mark the report as
                // manual, neither native nor ANR.
                store.uploadCrashRecords(store.getCrashRecords(), 0L, false, false, true);
                CrashUtils.unlock(context, "local_crash_lock");
            }
        }, 0);
    }
}
