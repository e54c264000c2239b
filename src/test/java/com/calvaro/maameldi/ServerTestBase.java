/*
 * Gives each test a fresh local HTTP server. startServer binds a free port, points CommonUtility's
 * server, image and policy URLs at it, and records every request. Tests register answers before
 * starting a screen, then use waitFor to let background work and main-thread callbacks run.
 */
package com.calvaro.maameldi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calvaro.maameldi.CommonFiles.CommonUtility;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Runs each test against a local HTTP server whose answers the test sets by path. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    /** Answers by path, or by path and query where the query tells lists apart. */
    protected final Map<String, byte[]> answers = new ConcurrentHashMap<>();
    /** Each request as "path?query body". */
    protected final List<String> requests = new CopyOnWriteArrayList<>();
    protected String base;
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The raw query keeps encodings such as %40 and is null when absent, which turns the
            // key into path?null and so falls back to the path.
            String query = exchange.getRequestURI().getRawQuery();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(path + "?" + query + " " + body);
            // A path-and-query key wins over a plain path key; with neither, the answer is null.
            byte[] answer = answers.getOrDefault(path + "?" + query, answers.get(path));
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (answer != null) out.write(answer);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // These static URLs stay changed after the test; each startServer sets them again.
        CommonUtility.getServerURL = base + "ws/";
        CommonUtility.getImageURL = base + "img/";
        CommonUtility.getPrivacyPolicyURL = base + "policy/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    protected void answer(String path, String json) {
        answers.put(path, json.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each of up to 200 rounds idles the looper and then sleeps 50 ms, giving background
        // threads time to post their results.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One last idle and check, so a condition met during the final sleep still passes.
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }
}
