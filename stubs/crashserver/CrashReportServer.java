package crashserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the crash report server: it accepts every report POSTed to it on this machine,
 * keeps each body and prints it. Run it alone with main(port) or start it in-process.
 */
public class CrashReportServer implements HttpHandler {
    private final HttpServer server;
    private final List<String> reports = new ArrayList<String>();

    public CrashReportServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    /** The address to set as CrashStrategy's serverUrl. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/crash";
    }

    /** The bodies received so far, oldest first. */
    public synchronized List<String> reports() {
        return new ArrayList<String>(reports);
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        String report = body.toString("UTF-8");
        synchronized (this) {
            reports.add(report);
        }
        System.out.println("Crash report received: " + report);
        exchange.sendResponseHeaders(200, -1);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        CrashReportServer server = new CrashReportServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Crash report server at " + server.url());
    }
}
