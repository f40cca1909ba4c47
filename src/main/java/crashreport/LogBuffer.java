/*
 * Holds crash log text in memory and hands it back as zipped bytes through CrashUtils.zipContent.
 * init must run first, with a non-null context while enabled is true, since it creates logBuffer.
 * getLogBytes then either zips that buffer alone or, when bufferOnly is false, merges a log file's
 * content with the buffer under LOCK.
 */
package crashreport;

import android.content.Context;

import info.AppMetaInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.concurrent.Executors;

public final class LogBuffer {
    private static boolean initialized = false;
    private static boolean bufferOnly = true;
    private static StringBuilder logBuffer;
    private static String buildId;
    private static String processName;
    private static Context appContext;
    private static final Object LOCK = new Object();
    private static LogFileInfo fileInfo;
    public static boolean enabled = true;

    static {
        try {
            new SimpleDateFormat("MM-dd HH:mm:ss");
        } catch (Throwable e) {
            CrashLogger.errorThrowable(e.getCause());
        }
    }

    public final static class LogFileInfo {
        private boolean ready;
        private File logFile;
    }

    public static synchronized void init(Context context) {
        if (initialized || context == null || !enabled) {
            return;
        }

        try {
            Executors.newSingleThreadExecutor();
            logBuffer = new StringBuilder(0);
            appContext = context;
            AppMetaInfo appmetainfo = AppMetaInfo.getInstance(context);
            buildId = appmetainfo.buildId;
            processName = "";
            String path = appContext.getFilesDir().getPath() + "/buglylog_" + buildId + "_" + processName + ".txt";
            android.os.Process.myPid();
        } catch (Throwable ignored) {
        }
        // This is set after the try block, so init runs its body at most once, even when a step
        // inside throws.
        initialized = true;
    }

    public static byte[] getLogBytes() {
        if (bufferOnly) {
            if (!enabled) {
                return null;
            }
            // logBuffer is created only in init, so calling this before init has run reaches
            // toString on null.
            return CrashUtils.zipContent(null, logBuffer.toString(), "BuglyLog.txt");
        } else {
            return collectLogBytes();
        }
    }

    private static byte[] collectLogBytes() {
        if (!enabled) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        synchronized (LOCK) {
            // The file is read only when it is marked ready and is non-empty. Its content, read
            // through readFile with a limit of 30720, goes before the in-memory buffer in the
            // merged text.
            if (fileInfo != null && fileInfo.ready && fileInfo.logFile != null && 0 < fileInfo.logFile.length()) {
                sb.append(CrashUtils.readFile(fileInfo.logFile, 30720, true));
            }

            if (logBuffer != null && 0 < logBuffer.length()) {
                sb.append(logBuffer.toString());
            }
        }
        return CrashUtils.zipContent(null, sb.toString(), "BuglyLog.txt");
    }

}
