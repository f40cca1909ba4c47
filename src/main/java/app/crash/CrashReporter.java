package app.crash;

import android.content.Context;
import android.os.Build;

import com.tencent.bugly.crashreport.crash.jni.NativeCrashHandler;

import callback.CrashCallbacks;
import crashreport.ConfigManager;
import crashreport.CrashListener;
import crashreport.CrashLogger;
import crashreport.CrashUtils;
import crashreport.ProcessInfo;
import crashreport.ThreadManager;
import info.AppInfo;
import info.AppMetaInfo;
import scheduler.TaskScheduler;
import strategy.CrashModule;
import strategy.CrashStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Process-wide singleton created through init. getInstance returns null until init has run.
 */
public final class CrashReporter {
    /**
     * 进程标识
     */
    public static int reportType = 0;

    /**
     * 是否开启崩溃捕获
     */
    public static boolean enabled = true;
    
    /**
     * 日志输出级别
     */
    public static int logLevel = 2;

    /**
     * 崩溃的CrashLog是否输出到控制台
     */
    public static boolean enableLog = true;

    /**
     * 过期时间 (默认 7 天)
     */
    public static long expireMillis = 7 * 24 * 60 * 60 * 1000;

    /**
     * crash捕获的日志大小限制
     */
    public static int maxTextSize = 20480;

    /**
     *  crash捕获的堆栈大小限制
     */
    public static int maxStackSize = 20480;

    /**
     * 应用渠道
     */
    public static String appChannel;

    private static CrashReporter instance = null;

    /**
     * 31 is 0x1F, so all five bits tested by hasFlag1 through hasFlag16 start set.
     */
    private int flags = 31;

    private boolean started = false;

    final Context context;

    public static String appId;

    private CrashStrategy strategy;

    public final CrashStore crashStore;

    private final NativeCrashHandler nativeHandler;

    private final CrashUploader uploader;

    private final TaskScheduler scheduler;

    private CrashReporter(int procId, Context context, ThreadManager threadMgr, boolean initNativeCatcher, CrashCallbacks.Callback callback , CrashListener listener,String versionName) {
        // reportType is static, so constructing an instance overwrites it for the whole process.
        reportType = procId;

        this.context = CrashUtils.getAppContext(context);

        this.strategy = CrashStrategy.getInstance();

        ProcessInfo processName = ProcessInfo.getInstance();

        ConfigManager config = ConfigManager.getInstance();
        // The store is built first because the uploader, the native handler and the scheduler all
        // receive it.
        this.crashStore = new CrashStore(procId, this.context, processName,  config, this.strategy, callback,listener);

        AppMetaInfo metaInfo = AppMetaInfo.init(this.context);

        this.uploader = new CrashUploader(this.context, this.crashStore, this.strategy, metaInfo);

        this.nativeHandler = NativeCrashHandler.create(this.context, metaInfo, this.crashStore, this.strategy, threadMgr, initNativeCatcher, versionName);
        // This is assigned only after NativeCrashHandler.create returns, so
        // metaInfo.nativeCrashHandler is still unset while that call runs.
        metaInfo.nativeCrashHandler = nativeHandler;

        this.scheduler = TaskScheduler.create(this.context, this.strategy, metaInfo, threadMgr, config, this.crashStore, callback);
    }

    /**
     *
     * @return the instance of Crashreport
     */
    public static synchronized CrashReporter getInstance() {
        // Returns null until init has created the instance.
        return instance;
    }

    /**
     * 创建单例，已存在时直接返回；进程标识固定为 1004，listener 与 versionName 不传入
     */
    public static synchronized CrashReporter init(int procId, Context context, boolean initNative, CrashCallbacks.Callback callback, CrashListener listener,String versionName) {
        // Once the instance exists, later calls ignore all their arguments and return the first
        // instance.
        if (instance == null) {
            instance = new CrashReporter(1004, context, ThreadManager.getInstance(), initNative , callback,null,null);
        }
        return instance;
    }

    /**
     * set flags to the reporter
     */
    public final void setFlags(int flags) {
        this.flags = flags;
    }

    /**
     * schedule crash send task
     * @param delayMs
     */
    public final void scheduleSend(long delayMs) {
        // Each call posts a new CrashSendThread. A run that cannot get local_crash_lock returns
        // without sending anything.
        ThreadManager.getInstance().post(new CrashSendThread(this), delayMs);
    }

    /**
     * start the uploader, the native handler and the scheduler, then send the stored crashes after 3 seconds
     * @param module
     */
    public final void start(CrashModule module) {
        this.uploader.start(module);
        this.nativeHandler.start(module);
        this.scheduler.start();
        // Stored crashes are sent 3000 ms after startup.
        ThreadManager.getInstance().post(new CrashSendThread(this), 3000L);
    }

    /**
     * save crash info
     * @param record
     */
    public final void saveRecord(CrashRecord record) {
        this.crashStore.saveCrashRecord(record);
    }

    /**
     * set the crash report state
     * @param state
     */
    public final void setStarted(boolean state) {
        this.started = state;
    }

    public final void flush() {
        this.uploader.flush();
    }

    /**
     * disable native crash catch
     */
    public final void disableNative() {
        this.nativeHandler.setEnabled(false);
    }

    /**
     * enable the native crash catch
     */
    public final void enableNative() {
        this.nativeHandler.setEnabled(true);
    }

    /**
     * start tasks; up to KITKAT through setTasksEnabled
     */
    public final void startTasks() {
        // Up to and including KITKAT, tasks are toggled through setTasksEnabled.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            this.scheduler.setTasksEnabled(true);
        } else {
            this.scheduler.startTasks();
        }
    }

    /**
     * stop task
     */
    public final void stopTasks() {
        // Only below KITKAT is setTasksEnabled used. From KITKAT onward, stopTasks is called.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            this.scheduler.setTasksEnabled(false);
        } else {
            this.scheduler.stopTasks();
        }
    }

    /**
     * Judge the state of the task thread
     * @return the state of the task thread
     */
    public final boolean isTasksRunning() {
        return this.scheduler.isTasksRunning();
    }

    /**
     * flush the native crash data
     */
    public final void flushNative() {
        this.nativeHandler.flush();
    }

    /**
     * call the native handler only when the current process name matches the recorded one
     */
    public final void checkProcess () {
        AppMetaInfo info = AppMetaInfo.getInstance();
        // The native handler is called only when the current process name equals the one recorded
        // in AppMetaInfo.
        if (info.processName.equals(AppInfo.getProcessName(this.context))) {
            this.nativeHandler.checkCrashFiles();
        }
    }

    /**
     * @return the state of the current crash catch system
     */
    public final boolean isStarted() {
        return this.started;
    }

    /**
     * @return whether bit 0x10 of the flags is set
     */
    public final boolean hasFlag16() {
        // Each mask is positive, so any set bit makes the result greater than 0.
        return (flags & 0x10) > 0;
    }

    /**
     * @return whether bit 8 of the flags is set
     */
    public final boolean hasFlag8() {
        return (flags & 8) > 0;
    }

    /**
     * @return whether bit 4 of the flags is set
     */
    public final boolean hasFlag4() {
        return (flags & 4) > 0;
    }

    /**
     * @return whether bit 2 of the flags is set
     */
    public final boolean hasFlag2() {
        return (flags & 2) > 0;
    }

    /**
     * @return whether bit 1 of the flags is set
     */
    public final boolean hasFlag1() {
        return (flags & 1) > 0;
    }

    /**
     * sends at most the 20 newest stored crash records while holding the local crash lock
     */
    static final class CrashSendThread extends Thread {
        private CrashReporter owner;

        CrashSendThread(CrashReporter instance) {
            owner = instance;
        }

        @Override
        public final void run() {
            // If the lock is not obtained, the thread returns before reading the store. 10000 is
            // passed straight to tryLock.
            if (!CrashUtils.tryLock(owner.context, "local_crash_lock", 10000)) {
                return;
            }
            List<CrashRecord> records = owner.crashStore.getCrashRecords();
            if (records != null && records.size() > 0) {
                CrashLogger.info("Size of crash list: %s", records.size());
                int uploadSize = records.size();
                // With 25 records, they are sorted by crashTime and indices 24 down to 5 are
                // taken, so the 20 newest are sent, newest first. With 20 or fewer records, all
                // are sent in the store's order.
                if (uploadSize > 20L) {
                    List<CrashRecord> listToSend = new ArrayList<CrashRecord>();
                    // Sorts the returned list in place using CrashRecord.compareTo.
                    Collections.sort(records);
                    for (int i = 0; i < 20L; ++i) {
                        listToSend.add(records.get(uploadSize - 1 - i));
                    }
                    records = listToSend;
                }
                owner.crashStore.uploadCrashRecords(records, 0L, false, false, false);
            }
            // Reached whether or not any records were found, so an empty store still releases the
            // lock.
            CrashUtils.unlock(owner.context, "local_crash_lock");
        }
    }
}
