/*
 * Stores crash records as marshalled parcels in a SQLite table and sends them to a server as one
 * JSON report. saveCrashRecord inserts a row and writes the new row id back into the record.
 * getCrashRecords first deletes expired rows, then rebuilds the remaining records with their row
 * ids. uploadCrashRecords posts a list of records and, on a 2xx answer, deletes their rows by row
 * id, so it should be given records that came from this store. Saving and reading lock the store,
 * while an upload locks it only for its deletes, so the network call does not hold up saving.
 */
package app.crash;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Parcel;

import callback.CrashCallbacks;
import crashreport.ConfigManager;
import crashreport.CrashListener;
import crashreport.CrashLogger;
import crashreport.ProcessInfo;
import strategy.CrashStrategy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps crash records in the app's database until the crash report server has accepted them.
 */
public class CrashStore {
    /**
     * The table name used by the schema and by every query, insert and delete below.
     */
    private static final String TABLE = "crash_record";
    /**
     * Used as both the connect and the read timeout when the caller passes 0 or less.
     */
    private static final int DEFAULT_TIMEOUT_MS = 15000;

    private final CrashStrategy strategy;
    private final SQLiteOpenHelper helper;

    public CrashStore(int procId, Context context, ProcessInfo processInfo, ConfigManager config, CrashStrategy strategy,
                      CrashCallbacks.Callback callback, CrashListener listener) {
        this.strategy = strategy;
        // SQLiteOpenHelper opens the database lazily: the file and table are created, through
        // onCreate, on the first getWritableDatabase call.
        this.helper = new SQLiteOpenHelper(context, "crash_report.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The autoincrement _id keeps the save order and is the row id, crash_time is the
                // column that expiry compares, and record holds the parcel bytes.
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, crash_time INTEGER, record BLOB)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Stores the record and sets its rowId. A record without a crash time counts from now.
     */
    public synchronized void saveCrashRecord(CrashRecord record) {
        // marshall copies the bytes out of the pooled Parcel, so it must run before recycle hands
        // the parcel back to the pool.
        Parcel parcel = Parcel.obtain();
        record.writeToParcel(parcel, 0);
        ContentValues values = new ContentValues();
        // With crashTime 0 the row is stamped with the save time, so expiry counts from the save,
        // while the blob still holds 0.
        values.put("crash_time", record.crashTime > 0 ? record.crashTime : System.currentTimeMillis());
        values.put("record", parcel.marshall());
        parcel.recycle();
        // SQLiteDatabase.insert returns -1 when the insert fails, and rowId then holds -1.
        record.rowId = helper.getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * Drops the records older than CrashReporter.expireMillis and gives the others in the order
     * they were saved.
     */
    public synchronized List<CrashRecord> getCrashRecords() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Example: if now is 1,000,000 and expireMillis is 600,000, the cutoff is 400,000; rows
        // stamped below it are deleted, and a row stamped exactly 400,000 is kept.
        long oldest = System.currentTimeMillis() - CrashReporter.expireMillis;
        db.delete(TABLE, "crash_time < ?", new String[]{String.valueOf(oldest)});
        List<CrashRecord> records = new ArrayList<CrashRecord>();
        // Ordering by _id returns the records in the order they were saved.
        Cursor cursor = db.query(TABLE, new String[]{"_id", "record"}, null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                byte[] bytes = cursor.getBlob(1);
                Parcel parcel = Parcel.obtain();
                // unmarshall leaves the read position at the end, so it is rewound to 0 before
                // createFromParcel reads the fields.
                parcel.unmarshall(bytes, 0, bytes.length);
                parcel.setDataPosition(0);
                CrashRecord record = CrashRecord.CREATOR.createFromParcel(parcel);
                parcel.recycle();
                // The row id comes from the _id column, because the blob was marshalled before
                // insert assigned it.
                record.rowId = cursor.getLong(0);
                records.add(record);
            }
        } finally {
            cursor.close();
        }
        return records;
    }

    /**
     * Posts the records, in the list's order, to the server named by the strategy, and removes
     * them from the store once the server has accepted them. Without a server address nothing is
     * sent. timeoutMs 0 takes the default timeout; the flags travel with the report.
     */
    public void uploadCrashRecords(List<CrashRecord> records, long timeoutMs, boolean isNative, boolean isAnr, boolean isManual) {
        // Without a URL, or with an empty list, the method returns before building a report, and
        // every row stays stored.
        String serverUrl = strategy.serverUrl;
        if (serverUrl == null || records == null || records.isEmpty()) {
            CrashLogger.warn("No crash report server set or nothing to send; records kept");
            return;
        }
        try {
            JSONArray list = new JSONArray();
            for (CrashRecord record : records) {
                list.put(toJson(record));
            }
            // The three flags describe the whole batch, and the records travel in list order under
            // "records".
            JSONObject report = new JSONObject().put("native", isNative).put("anr", isAnr).put("manual", isManual).put("records", list);
            HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl).openConnection();
            // A timeoutMs of 0 gives 15000 ms for connecting and 15000 ms for reading; a timeoutMs
            // of 5000 gives 5000 ms for each.
            int timeout = timeoutMs > 0 ? (int) timeoutMs : DEFAULT_TIMEOUT_MS;
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // setDoOutput(true) makes HttpURLConnection send the request as a POST with this JSON
            // body.
            OutputStream out = connection.getOutputStream();
            out.write(report.toString().getBytes("UTF-8"));
            out.close();
            int code = connection.getResponseCode();
            connection.disconnect();
            // Only a 2xx status removes rows: 204 / 100 = 2, so the rows are deleted; 302 / 100 =
            // 3, so they are kept.
            if (code / 100 != 2) {
                CrashLogger.warn("Crash report server answered %d; records kept", code);
                return;
            }
            // The lock is taken only for the deletes, so saves and reads can run during the
            // network call.
            synchronized (this) {
                SQLiteDatabase db = helper.getWritableDatabase();
                for (CrashRecord record : records) {
                    // Each delete matches one _id; a record whose rowId matches no row deletes
                    // nothing.
                    db.delete(TABLE, "_id = ?", new String[]{String.valueOf(record.rowId)});
                }
            }
            CrashLogger.info("Sent %d crash records", records.size());
        } catch (IOException e) {
            CrashLogger.errorThrowable(e);
        } catch (JSONException e) {
            CrashLogger.errorThrowable(e);
        }
    }

    /**
     * Only the fields listed here are sent. org.json's put with a null value removes the key, so a
     * null field is left out of the report.
     */
    private static JSONObject toJson(CrashRecord record) throws JSONException {
        return new JSONObject()
                .put("uuid", record.uuid)
                .put("crashType", record.crashType)
                .put("crashTime", record.crashTime)
                .put("exceptionType", record.exceptionType)
                .put("exceptionMessage", record.exceptionMessage)
                .put("stackTrace", record.stackTrace)
                .put("threadName", record.threadName)
                .put("pid", record.pid)
                .put("processName", record.processName)
                .put("packageName", record.packageName)
                .put("versionName", record.versionName)
                .put("buildId", record.buildId)
                .put("appChannel", record.appChannel);
    }
}
