package crashreport;

import android.content.Context;
import android.os.Parcel;

import info.PluginInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Helpers of the crash reporter: contexts, parcels, text, files and the lock between senders.
 */
public final class CrashUtils {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * The application context, or the given context when it has none.
     */
    public static Context getAppContext(Context context) {
        if (context == null) {
            return null;
        }
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }

    /**
     * Writes the map's size (-1 for null), then each key and value.
     */
    public static void writeStringMap(Parcel dest, Map<String, String> map) {
        if (map == null) {
            dest.writeInt(-1);
            return;
        }
        dest.writeInt(map.size());
        for (Map.Entry<String, String> entry : map.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    public static Map<String, String> readStringMap(Parcel in) {
        int size = in.readInt();
        if (size < 0) {
            return null;
        }
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (int i = 0; i < size; i++) {
            map.put(in.readString(), in.readString());
        }
        return map;
    }

    /**
     * Writes the map's size (-1 for null), then each key with its plugin's name and version.
     */
    public static void writePluginMap(Parcel dest, Map<String, PluginInfo> map) {
        if (map == null) {
            dest.writeInt(-1);
            return;
        }
        dest.writeInt(map.size());
        for (Map.Entry<String, PluginInfo> entry : map.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue().name);
            dest.writeString(entry.getValue().version);
        }
    }

    public static Map<String, PluginInfo> readPluginMap(Parcel in) {
        int size = in.readInt();
        if (size < 0) {
            return null;
        }
        Map<String, PluginInfo> map = new LinkedHashMap<String, PluginInfo>();
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            map.put(key, new PluginInfo(in.readString(), in.readString()));
        }
        return map;
    }

    /**
     * The throwable's stack trace as printed, with its causes; "" for null.
     */
    public static String throwableToString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /**
     * A zip holding content under entryName; when a file is given the zip is written to it too.
     * Null when zipping fails.
     */
    public static byte[] zipContent(File file, String content, String entryName) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(bytes);
            zip.putNextEntry(new ZipEntry(entryName));
            zip.write(content.getBytes(UTF_8));
            zip.closeEntry();
            zip.close();
            if (file != null) {
                FileOutputStream out = new FileOutputStream(file);
                out.write(bytes.toByteArray());
                out.close();
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            CrashLogger.errorThrowable(e);
            return null;
        }
    }

    /**
     * At most maxBytes of the file as text: its last bytes when fromEnd, else its first. Null
     * when it can't be read.
     */
    public static String readFile(File file, int maxBytes, boolean fromEnd) {
        try {
            RandomAccessFile in = new RandomAccessFile(file, "r");
            try {
                long length = in.length();
                int size = (int) Math.min(length, maxBytes);
                in.seek(fromEnd ? length - size : 0);
                byte[] buffer = new byte[size];
                in.readFully(buffer);
                return new String(buffer, UTF_8);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            CrashLogger.errorThrowable(e);
            return null;
        }
    }

    /**
     * Takes the named lock, a file in the app's files. A lock held longer than timeoutMs is
     * stale and is taken over. False while another holder has it.
     */
    public static synchronized boolean tryLock(Context context, String name, long timeoutMs) {
        File lock = new File(context.getFilesDir(), name);
        if (lock.exists() && System.currentTimeMillis() - lock.lastModified() > timeoutMs) {
            CrashLogger.warn("Taking over stale lock %s", name);
            lock.delete();
        }
        try {
            return lock.createNewFile();
        } catch (IOException e) {
            CrashLogger.errorThrowable(e);
            return false;
        }
    }

    public static synchronized void unlock(Context context, String name) {
        new File(context.getFilesDir(), name).delete();
    }
}
