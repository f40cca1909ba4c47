package com.tencent.bugly.crashreport.crash.jni;

import android.content.Context;

import app.crash.CrashStore;
import crashreport.CrashLogger;
import crashreport.ThreadManager;
import info.AppMetaInfo;
import strategy.CrashModule;
import strategy.CrashStrategy;

/**
 * Stand-in for the native crash handler, which needs its native libraries and a device: it keeps
 * whether native capture is on and captures nothing.
 */
public class NativeCrashHandler {
    private boolean enabled;

    private NativeCrashHandler(boolean enabled) {
        this.enabled = enabled;
    }

    public static NativeCrashHandler create(Context context, AppMetaInfo metaInfo, CrashStore store, CrashStrategy strategy,
                                            ThreadManager threadManager, boolean initNativeCatcher, String versionName) {
        return new NativeCrashHandler(initNativeCatcher);
    }

    /** Starts native capture, if it is on. */
    public void start(CrashModule module) {
        CrashLogger.info("Native crash capture %s (stand-in)", enabled ? "on" : "off");
    }

    /** Turns native capture on or off. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Flushes the native crash data: there is none. */
    public void flush() {
    }

    /** Checks the native crash files of this process: there are none. */
    public void checkCrashFiles() {
    }
}
