/*
 * An OkHttp interceptor that logs nothing at NONE. Otherwise it logs one message for the request:
 * method, URL, headers, and at BODY the body read as UTF-8. It logs a second message for the
 * response: code, message, final URL, elapsed milliseconds, headers, and at BODY up to 1 MiB of
 * body. A failure further down the chain is logged and rethrown. Both levels are volatile, so a
 * change made while calls are in flight is seen by later calls.
 */
package interceptor;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each request and its response through java.util.logging under its tag: lines and headers,
 * and their bodies at BODY. The response body stays readable for the caller.
 */
public class HttpLogger implements Interceptor {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Cap on the response body copied by peekBody: 1024 * 1024 = 1,048,576 bytes.
     */
    private static final long MAX_BODY_BYTES = 1024 * 1024;

    public enum LogLevel {
        NONE, HEADERS, BODY
    }

    private final Logger logger;
    private volatile LogLevel printLevel = LogLevel.NONE;
    private volatile Level logLevel = Level.INFO;

    public HttpLogger(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(LogLevel level) {
        printLevel = level;
    }

    public void setLogLevel(Level level) {
        logLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // At NONE no text is built and the request proceeds untouched.
        if (printLevel == LogLevel.NONE) {
            return chain.proceed(request);
        }
        StringBuilder text = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url()).append('\n');
        text.append(request.headers());
        if (printLevel == LogLevel.BODY && request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            text.append('\n').append(buffer.readString(UTF_8));
        }
        logger.log(logLevel, text.toString());

        // Timing starts after the request is logged, so it covers only the rest of the chain.
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log(logLevel, "<-- HTTP FAILED: " + e);
            throw e;
        }
        // Uses response.request().url(), which can differ from the original URL after redirects.
        text = new StringBuilder("<-- ").append(response.code()).append(' ').append(response.message()).append(' ')
                .append(response.request().url()).append(" (")
                .append(TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start)).append("ms)\n");
        text.append(response.headers());
        if (printLevel == LogLevel.BODY && response.body() != null) {
            text.append('\n').append(response.peekBody(MAX_BODY_BYTES).string());
        }
        logger.log(logLevel, text.toString());
        return response;
    }
}
