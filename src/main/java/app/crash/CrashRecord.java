/*
 * Holds every detail of one crash report as public fields and moves it between processes as an
 * Android Parcel. writeToParcel writes the fields in one fixed sequence, and the Parcel
 * constructor, reached through CREATOR, reads them back in the same sequence; the two must change
 * together or later fields are read from the wrong bytes. Map fields go through the CrashUtils
 * string-map and plugin-map helpers in both directions. compareTo orders records by crashTime,
 * which the send thread in CrashReporter relies on when it sorts stored records before picking the
 * newest twenty.
 */
package app.crash;

import android.os.Parcel;
import android.os.Parcelable;

import crashreport.CrashUtils;
import info.PluginInfo;

import java.util.Map;
import java.util.UUID;

/**
 * 崩溃记录
 */
public class CrashRecord implements Parcelable, Comparable {
    /**
     * 数据库记录rowId
     */
    public long rowId = -1;

    /**
     * 崩溃类型
     */
    public int crashType = 0;

    /**
     * 标识UUID
     */
    public String uuid = UUID.randomUUID().toString();

    /**
     * 是否在前台
     */
    public boolean inForeground = false;

    /**
     * 进程名
     */
    public String processName = "";

    /**
     * 应用的包名
     */
    public String packageName = "";

    /**
     * 应用版本
     */
    public String versionName = "";

    /**
     * 插件名称和版本信息
     */
    public Map<String, PluginInfo> pluginInfos = null;

    /**
     * 所有模块以及其版本信息
     */
    public Map<String, PluginInfo> modules = null;

    /**
     * 是否是Native崩溃
     */
    public boolean isNativeCrash = false;

    /**
     * 是否是ANR崩溃
     */
    public boolean isAnr = false;

    /**
     * Native崩溃号
     */
    public int exceptionCode = 0;

    /**
     * 崩溃类型名称
     */
    public String exceptionType = "";

    /**
     * 崩溃信息
     */
    public String exceptionMessage = "";

    /**
     * 崩溃堆栈
     */
    public String stackTrace = "";

    /**
     * Native崩溃时的crash_log
     */
    public String crashLog = "";
    
    /**
     * 崩溃产生的进程号
     */
    public int pid;

    /**
     * 崩溃产生的线程名
     */
    public String threadName = "";

    /**
     * 产生崩溃的时间
     */
    public long crashTime = -1;

    /**
     * 应用构建ID
     */
    public String buildId = null;

    /**
     * OS版本
     */
    public String osVersion = "";

    /**
     * 设备ID
     */
    public String deviceId = null;

    /**
     * 设备型号
     */
    public String deviceModel = "";

    /**
     * 应用版本
     */
    public String appVersion = "";

    /**
     * 应用渠道
     */
    public String appChannel = "";

    /**
     * 启动时间
     */
    public long launchTime = -1;

    /**
     * 会话统计起始时间
     */
    public long startTime = -1;

    /**
     * 会话统计结束时间
     */
    public long endTime = -1;

    /**
     * 当前是否是被Root
     */
    public boolean isRooted = false;

    /**
     * 可用的内存量，单位字节
     */
    public long freeMemory = -1;

    /**
     * 总内存量，单位字节
     */
    public long totalMemory = -1;

    /**
     * 可用的磁盘空间，单位字节
     */
    public long freeStorage = -1;

    /**
     * ROM版本
     */
    public String romVersion = "";

    /**
     * CPU架构
     */
    private String cpuAbi = "";

    /**
     * Crash SDK的版本
     */
    public String sdkVersion = "";

    /**
     * 网络类型
     */
    public String network = "";

    /**
     * 系统语言
     */
    public String language = "";

    /**
     * 从启动到发生崩溃的时间
     */
    public long uptime = -1;

    /**
     * 异常消息
     */
    public Map<String, String> customKeys = null;

    /**
     * Dump数据
     */
    public byte[] dumpData = null;

    /**
     * 捕获的消息
     */
    public Map<String, String> customValues = null;

    /**
     * 系统捕获的消息
     */
    public Map<String, String> sysCustomValues = null;

    /**
     * 补传次数
     */
    public int crashCount = -1;

    /**
     * 崩溃所属会话次数
     */
    public int sessionCount = -1;

    /**
     * 线程堆栈
     */
    public Map<String, String> threadStacks = null;
    
    /**
     * 内存信息
     */
    public Map<String, String> memoryInfo = null;

    /**
     * 附加数据
     */
    public byte[] attachment = null;

    /**
     * 崩溃发生的地址
     */
    public String crashAddress = null;

    /**
     * 崩溃的详细描述
     */
    public String crashDetail = null;

    /**
     * 崩溃所属会话标识
     */
    public String sessionId = null;

    /**
     * Orders records by crashTime, oldest first; a null argument sorts before this record, and an
     * argument that is not a CrashRecord throws ClassCastException at the cast.
     */
    @Override
    public int compareTo(Object t) {
        CrashRecord obj = (CrashRecord) t;
        if (obj == null) {
            return 1;
        } else {
            // The long difference is reduced to its sign instead of being cast to int, so large
            // gaps keep their sign; for example 5000 minus 3000 gives 2000 and the method returns
            // 1.
            long diff = crashTime - obj.crashTime;
            return (diff > 0) ? 1 : ((diff == 0) ? 0 : -1);
        }
    }

    /**
     * Every field keeps its declared default, so each new record gets a fresh random uuid while
     * rowId and crashTime start at -1.
     */
    public CrashRecord() {

    }

    /**
     * Rebuilds a record in exactly the order writeToParcel used. rowId is not part of the parcel,
     * so a rebuilt record keeps rowId -1, and the random uuid from the field initializer is
     * replaced by the one that was sent.
     */
    public CrashRecord(Parcel in) {
        crashType = in.readInt();
        uuid = in.readString();
        // Booleans travel as one byte; only the value 1 reads back as true, and any other byte
        // gives false.
        inForeground = in.readByte() == 1 ? true : false;
        processName = in.readString();
        packageName = in.readString();
        versionName = in.readString();
        isNativeCrash = in.readByte() == 1 ? true : false;
        isAnr = in.readByte() == 1 ? true : false;
        exceptionCode = in.readInt();
        exceptionType = in.readString();
        exceptionMessage = in.readString();
        stackTrace = in.readString();
        threadName = in.readString();
        crashLog = in.readString();
        crashTime = in.readLong();
        // Nullable strings such as buildId and deviceId round-trip as null, since Parcel writes a
        // null marker for a null string and readString returns null for it.
        buildId = in.readString();
        pid = in.readInt();
        osVersion = in.readString();
        deviceModel = in.readString();
        deviceId = in.readString();
        // Maps are read by the CrashUtils helpers, which must consume exactly what the matching
        // write helper produced, or every following field is misaligned.
        customKeys = CrashUtils.readStringMap(in);
        appVersion = in.readString();
        appChannel = in.readString();
        launchTime = in.readLong();
        startTime = in.readLong();
        endTime = in.readLong();
        freeMemory = in.readLong();
        totalMemory = in.readLong();
        freeStorage = in.readLong();
        romVersion = in.readString();
        cpuAbi = in.readString();
        sdkVersion = in.readString();
        network = in.readString();
        language = in.readString();
        uptime = in.readLong();
        isRooted = in.readByte() == 1 ? true : false;
        customValues = CrashUtils.readStringMap(in);
        sysCustomValues = CrashUtils.readStringMap(in);
        pluginInfos = CrashUtils.readPluginMap(in);
        modules = CrashUtils.readPluginMap(in);
        crashCount = in.readInt();
        sessionCount = in.readInt();
        threadStacks = CrashUtils.readStringMap(in);
        memoryInfo = CrashUtils.readStringMap(in);
        // A null byte array is sent as a null marker and createByteArray returns null for it, so
        // dumpData and attachment stay null when unset.
        dumpData = in.createByteArray();
        attachment = in.createByteArray();
        crashAddress = in.readString();
        crashDetail = in.readString();
        // sessionId is the last field; any new field must be appended at the same position here
        // and in writeToParcel.
        sessionId = in.readString();
    }

    /**
     * Android's Parcelable contract requires this static CREATOR; createFromParcel delegates to
     * the Parcel constructor and newArray only allocates an empty array of the given size.
     */
    public static final Creator<CrashRecord> CREATOR = new Creator<CrashRecord>() {
        @Override
        public CrashRecord createFromParcel(Parcel in) {
            return new CrashRecord(in);
        }

        @Override
        public CrashRecord[] newArray(int size) {
            return new CrashRecord[size];
        }
    };

    /**
     * Returns 0, declaring that the written contents include no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field except rowId, in the order the Parcel constructor reads them; flags is
     * not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(crashType);
        dest.writeString(uuid);
        // Booleans are written as byte 1 or 0 to match the readByte check in the constructor.
        dest.writeByte((byte) (inForeground?1:0));
        dest.writeString(processName);
        dest.writeString(packageName);
        dest.writeString(versionName);
        dest.writeByte((byte) (isNativeCrash?1:0));
        dest.writeByte((byte) (isAnr?1:0));
        dest.writeInt(exceptionCode);
        dest.writeString(exceptionType);
        dest.writeString(exceptionMessage);
        dest.writeString(stackTrace);
        dest.writeString(threadName);
        dest.writeString(crashLog);
        dest.writeLong(crashTime);
        dest.writeString(buildId);
        dest.writeInt(pid);
        dest.writeString(osVersion);
        dest.writeString(deviceModel);
        dest.writeString(deviceId);
        // customKeys sits between deviceId and appVersion here and in the constructor, not with
        // the other string maps, so its position must not be moved on one side only.
        CrashUtils.writeStringMap(dest, customKeys);
        dest.writeString(appVersion);
        dest.writeString(appChannel);
        dest.writeLong(launchTime);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeLong(freeMemory);
        dest.writeLong(totalMemory);
        dest.writeLong(freeStorage);
        dest.writeString(romVersion);
        dest.writeString(cpuAbi);
        dest.writeString(sdkVersion);
        dest.writeString(network);
        dest.writeString(language);
        dest.writeLong(uptime);
        dest.writeByte((byte) (isRooted?1:0));
        CrashUtils.writeStringMap(dest, customValues);
        CrashUtils.writeStringMap(dest, sysCustomValues);
        CrashUtils.writePluginMap(dest, pluginInfos);
        CrashUtils.writePluginMap(dest, modules);
        dest.writeInt(crashCount);
        dest.writeInt(sessionCount);
        CrashUtils.writeStringMap(dest, threadStacks);
        CrashUtils.writeStringMap(dest, memoryInfo);
        dest.writeByteArray(dumpData);
        dest.writeByteArray(attachment);
        dest.writeString(crashAddress);
        dest.writeString(crashDetail);
        dest.writeString(sessionId);
    }
}
