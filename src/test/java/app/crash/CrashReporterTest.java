/*
 * Robolectric tests that run each case against a fresh CrashReporter and a local CrashReportServer
 * whose URL is put in CrashStrategy. They cover init returning one instance, and sends that are
 * delayed by start or scheduled now, with a twenty-record limit, a lock and an expiry. They also
 * cover the uncaught-exception handler, flush, CrashRecord's parcel round trip and ordering, and
 * CrashLogger and LogBuffer. Waits on background work go through drain, which relies on
 * ThreadManager running due tasks in order on one thread.
 */
package app.crash;

import android.app.Application;
import android.os.Parcel;
import android.util.Log;

import org.robolectric.RuntimeEnvironment;

import crashreport.CrashLogger;
import crashreport.CrashUtils;
import crashreport.LogBuffer;
import crashreport.ThreadManager;
import crashserver.CrashReportServer;
import info.PluginInfo;
import strategy.CrashModule;
import strategy.CrashStrategy;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private CrashReportServer server;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private CrashReporter reporter;

    @Before
    public void setUp() throws Exception {
        // Clears the static singleton by reflection, so init builds a new reporter instead of
        // returning the previous test's.
        Field instance = CrashReporter.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        server = new CrashReportServer(0);
        CrashStrategy.getInstance().serverUrl = server.url();
        // After start the reporter's handler is the default one, so tearDown restores this one.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        reporter = CrashReporter.init(1, app, false, null, null, "1.0");
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
        // With the URL unset, a send still due cannot reach the next test's server.
        CrashStrategy.getInstance().serverUrl = null;
        server.stop();
    }

    private static CrashRecord record(long crashTime) {
        CrashRecord record = new CrashRecord();
        record.crashTime = crashTime;
        return record;
    }

    /** Waits for the reporter's thread to run what is due within delayMs. */
    private static void drain(long delayMs) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        // The marker becomes due at delayMs on the same single thread, so when it counts down
        // every task due earlier has run.
        ThreadManager.getInstance().post(done::countDown, delayMs);
        assertTrue(done.await(delayMs + 10000, TimeUnit.MILLISECONDS));
    }

    /** The crash times of the records in each report the server got. */
    private List<List<Long>> sentTimes() throws Exception {
        List<List<Long>> sent = new ArrayList<>();
        for (String report : server.reports()) {
            JSONArray records = new JSONObject(report).getJSONArray("records");
            List<Long> times = new ArrayList<>();
            for (int i = 0; i < records.length(); i++) {
                times.add(records.getJSONObject(i).getLong("crashTime"));
            }
            sent.add(times);
        }
        return sent;
    }

    @Test
    public void initGivesOneReporterAndStartSendsStoredRecordsThreeSecondsLater() throws Exception {
        // A second init with different arguments returns the first reporter, so the first call's
        // settings stay.
        assertSame(reporter, CrashReporter.init(2, app, true, null, null, "2.0"));
        assertSame(reporter, CrashReporter.getInstance());
        long now = System.currentTimeMillis();
        reporter.saveRecord(record(now));
        long started = System.nanoTime();
        reporter.start(new CrashModule());
        // At 2.8 s the send that start delays by three seconds has not run yet.
        drain(2800);
        assertTrue(server.reports().isEmpty());
        // This marker is due near 5.8 s, after the send at 3 s, so the report has arrived.
        drain(3000);
        assertEquals(Collections.singletonList(Collections.singletonList(now)), sentTimes());
        assertTrue(TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - started) >= 3000);
        // A sent record is removed from the store.
        assertTrue(reporter.crashStore.getCrashRecords().isEmpty());
    }

    @Test
    public void scheduleSendSendsTheTwentyNewestUnlessLockedOrExpired() throws Exception {
        long now = System.currentTimeMillis();
        // Ages of 2, 3 and 1 ms give three distinct times, saved out of time order.
        for (long age : new long[]{2, 3, 1}) {
            reporter.saveRecord(record(now - age));
        }
        reporter.scheduleSend(0);
        drain(0);
        // Under the limit, all three go in one report in the order they were saved.
        assertEquals(Collections.singletonList(Arrays.asList(now - 2, now - 3, now - 1)), sentTimes());

        List<Long> newestFirst = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            // 7 and 25 share no factor, so (i * 7) % 25 takes each of 0 to 24 once, giving 25
            // times one second apart; for example, i = 4 gives 28 % 25 = 3, or now - 3000.
            long time = now - ((i * 7) % 25) * 1000;
            reporter.saveRecord(record(time));
            newestFirst.add(time);
        }
        Collections.sort(newestFirst, Collections.reverseOrder());
        reporter.scheduleSend(0);
        drain(0);
        // Over the limit only the twenty newest are sent, newest first, which leaves the five
        // oldest stored.
        assertEquals(newestFirst.subList(0, 20), sentTimes().get(1));
        assertEquals(5, reporter.crashStore.getCrashRecords().size());

        // The test holds the reporter's lock, so this send must send nothing.
        assertTrue(CrashUtils.tryLock(app, "local_crash_lock", 10000));
        reporter.scheduleSend(0);
        drain(0);
        assertEquals(2, server.reports().size());
        // The lock is still held afterwards, so the reporter did not release it.
        assertFalse(CrashUtils.tryLock(app, "local_crash_lock", 10000));
        CrashUtils.unlock(app, "local_crash_lock");

        // One second past expireMillis, so this record is too old to send.
        reporter.saveRecord(record(now - CrashReporter.expireMillis - 1000));
        reporter.scheduleSend(0);
        drain(0);
        // Only the five records left after the twenty-limit send go out; the expired one is left
        // out.
        assertEquals(5, sentTimes().get(2).size());
        assertFalse(sentTimes().get(2).contains(now - CrashReporter.expireMillis - 1000));
    }

    @Test
    public void uncaughtExceptionIsStoredAndHandedOn() throws Exception {
        final List<Throwable> handedOn = new ArrayList<>();
        // Installed before start, and the test expects the reporter to pass the exception on to
        // it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        reporter.start(new CrashModule());
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("boom");
        }, "worker");
        worker.start();
        // join returns only after the worker's uncaught exception has been handled.
        worker.join();

        assertEquals("boom", handedOn.get(0).getMessage());
        CrashRecord stored = reporter.crashStore.getCrashRecords().get(0);
        assertEquals("java.lang.IllegalStateException", stored.exceptionType);
        assertEquals("boom", stored.exceptionMessage);
        assertEquals("worker", stored.threadName);
        assertTrue(stored.stackTrace.contains("at app.crash.CrashReporterTest"));
        // Lets start's send run now, before another test's server is set.
        drain(3000);
    }

    @Test
    public void flushSendsWhatIsStored() throws Exception {
        long now = System.currentTimeMillis();
        reporter.saveRecord(record(now - 1));
        reporter.saveRecord(record(now));
        reporter.flush();
        // drain(0) runs after anything flush queued for now, so the report has arrived before the
        // checks.
        drain(0);
        assertEquals(Collections.singletonList(Arrays.asList(now - 1, now)), sentTimes());
        assertTrue(reporter.crashStore.getCrashRecords().isEmpty());
    }

    /** Each field's value as text, with plugins by name and version. */
    private static String describe(CrashRecord record, Field field) throws Exception {
        field.setAccessible(true);
        Object value = field.get(record);
        // Arrays are compared by content, not identity.
        if (value instanceof byte[]) {
            return Arrays.toString((byte[]) value);
        }
        if (value instanceof Map) {
            StringBuilder text = new StringBuilder();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object item = entry.getValue();
                text.append(entry.getKey()).append('=').append(item instanceof PluginInfo
                        ? ((PluginInfo) item).name + "/" + ((PluginInfo) item).version : item).append(';');
            }
            return text.toString();
        }
        return String.valueOf(value);
    }

    @Test
    public void recordSurvivesParcelAndOrdersByCrashTime() throws Exception {
        CrashRecord record = new CrashRecord();
        // n is raised before each use, so the first field gets 2 and every field a distinct value.
        int n = 1;
        for (Field field : CrashRecord.class.getDeclaredFields()) {
            // Static fields and rowId are skipped here and in the comparison loop below.
            if (Modifier.isStatic(field.getModifiers()) || field.getName().equals("rowId")) continue;
            field.setAccessible(true);
            Class<?> type = field.getType();
            n++;
            if (type == int.class) field.setInt(record, n);
            else if (type == long.class) field.setLong(record, n * 1000L);
            else if (type == boolean.class) field.setBoolean(record, true);
            else if (type == String.class) field.set(record, "text" + n);
            else if (type == byte[].class) field.set(record, new byte[]{(byte) n, 2});
            else if (field.getName().equals("memoryInfo")) field.set(record, null);
            else {
                Map<String, Object> map = new LinkedHashMap<>();
                // Any other field is assumed to be a generic Map; its value type decides whether
                // the entries are PluginInfo objects or strings.
                boolean plugins = ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[1] == PluginInfo.class;
                map.put("a" + n, plugins ? new PluginInfo("p" + n, "1." + n) : "v" + n);
                map.put("b" + n, plugins ? new PluginInfo("q" + n, "2." + n) : "w" + n);
                field.set(record, map);
            }
        }
        Parcel parcel = Parcel.obtain();
        record.writeToParcel(parcel, 0);
        // Rewinds so that createFromParcel reads from the start.
        parcel.setDataPosition(0);
        CrashRecord copy = CrashRecord.CREATOR.createFromParcel(parcel);
        // Every byte written must be read back, so reading and writing agree on field count and
        // order.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        for (Field field : CrashRecord.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.getName().equals("rowId")) continue;
            assertEquals(field.getName(), describe(record, field), describe(copy, field));
        }
        assertEquals(null, copy.memoryInfo);

        CrashRecord old = record(0);
        // 5,000,000,000 is above Integer.MAX_VALUE, so the order must hold where the difference
        // does not fit in an int.
        CrashRecord late = record(5_000_000_000L);
        // Any record compares as greater than null.
        assertEquals(1, old.compareTo(null));
        assertEquals(-1, old.compareTo(late));
        assertEquals(1, late.compareTo(old));
        assertEquals(0, old.compareTo(record(0)));
    }

    @Test
    public void loggerLogsOnlyWhileEnabledAndLogBufferZipsItsLog() throws Exception {
        CrashLogger.enabled = false;
        // While disabled, a call returns false and writes nothing.
        assertFalse(CrashLogger.error("off"));
        assertTrue(ShadowLog.getLogsForTag(CrashLogger.TAG).isEmpty());
        CrashLogger.enabled = true;
        try {
            // The message is formatted with its arguments, so "i %d" and 1 give "i 1".
            assertTrue(CrashLogger.info("i %d", 1));
            assertTrue(CrashLogger.debug("d"));
            assertTrue(CrashLogger.warn("w"));
            assertTrue(CrashLogger.error("e"));
            // infoWithTag's message is found under the tag "CrashReportInfo".
            assertTrue(CrashLogger.infoWithTag("t"));
        } finally {
            // Reset in finally so that a failed check still leaves logging off for other tests.
            CrashLogger.enabled = false;
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(CrashLogger.TAG);
        assertEquals(Arrays.asList(Log.INFO, Log.DEBUG, Log.WARN, Log.ERROR),
                Arrays.asList(logs.get(0).type, logs.get(1).type, logs.get(2).type, logs.get(3).type));
        assertEquals("i 1", logs.get(0).msg);
        assertEquals("t", ShadowLog.getLogsForTag("CrashReportInfo").get(0).msg);

        LogBuffer.init(app);
        // getLogBytes gives zip data whose first entry is the log file.
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(LogBuffer.getLogBytes()));
        assertEquals("BuglyLog.txt", zip.getNextEntry().getName());
    }
}
