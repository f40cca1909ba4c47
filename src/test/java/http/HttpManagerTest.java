/*
 * Checks the shared OkHttp client from HttpManager against a local MockWebServer. Both the answer
 * and the posted body must arrive. A handler on the "OkGo" java.util.logging logger must receive
 * exactly two records: the request line with its body and the response line with its body. A
 * second test checks that the manager's context is the running application.
 */
package http;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {

    @Test
    public void clientGivesTheAnswerAndLogsBothBodies() throws Exception {
        final List<String> logged = new ArrayList<>();
        Handler handler = new Handler() {
            @Override public void publish(LogRecord record) { logged.add(record.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        // Other handlers on this logger still get the records; this one only collects their
        // messages.
        Logger.getLogger("OkGo").addHandler(handler);
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("pong"));
        server.start();
        try {
            Request request = new Request.Builder().url(server.url("/ping"))
                    .post(RequestBody.create(MediaType.parse("text/plain"), "ping")).build();
            Response response = HttpManager.getInstance().getOkHttpClient().newCall(request).execute();
            assertEquals("pong", response.body().string());
            assertEquals("ping", server.takeRequest().getBody().readUtf8());
        } finally {
            server.shutdown();
            // Removing the handler in finally keeps it from collecting in later tests, even when a
            // check above fails.
            Logger.getLogger("OkGo").removeHandler(handler);
        }
        // Exactly two records means the exchange logs one line for the request and one for the
        // response, each including its body.
        assertEquals(2, logged.size());
        assertTrue(logged.get(0), logged.get(0).startsWith("--> POST") && logged.get(0).endsWith("ping"));
        assertTrue(logged.get(1), logged.get(1).startsWith("<-- 200") && logged.get(1).endsWith("pong"));
    }

    @Test
    public void startedAppIsTheContext() {
        assertSame(RuntimeEnvironment.getApplication(), HttpManager.getInstance().getContext());
    }
}
