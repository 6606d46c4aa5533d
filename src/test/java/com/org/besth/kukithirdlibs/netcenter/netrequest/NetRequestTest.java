/*
 * Runs NetRequest.post against a JDK HttpServer on the loopback address, one server per test.
 * /echo answers with a JSON object holding the request method and the raw request body, so a
 * success shows what was sent. /missing answers 404 with no body. Recorder keeps what each
 * HttpCallback method received, and await runs the main looper until onFinish has been called.
 */
package com.org.besth.kukithirdlibs.netcenter.netrequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.org.besth.kukithirdlibs.netcenter.netrequest.impl.cluster.NetRequest;
import com.org.besth.kukithirdlibs.netcenter.netrequest.interfaces.HttpCallback;
import com.org.besth.kukithirdlibs.netcenter.netrequest.params.JsonParams;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** A request through NetRequest to a loopback server comes back parsed to its callback. */
@RunWith(RobolectricTestRunner.class)
public class NetRequestTest {
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the second 0 keeps the default backlog.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/echo", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // The body is read in full before answering and inserted verbatim, so a JSON body
            // comes back as a nested object.
            in.transferTo(body);
            byte[] answer = ("{\"method\":\"" + exchange.getRequestMethod() + "\",\"got\":"
                    + body.toString(StandardCharsets.UTF_8.name()) + "}").getBytes(StandardCharsets.UTF_8);
            // The length is the exact byte count, so the client knows where the body ends.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.createContext("/missing", exchange -> {
            // -1 means no response body; closing ends the exchange, since no body stream is
            // written.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // NetRequest is initialised with Robolectric's application before each test.
        NetRequest.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    static class Recorder extends HttpCallback<String> {
        String data;
        String failure;
        boolean started;
        boolean finished;

        @Override
        public void preStart() {
            started = true;
        }

        @Override
        public void onSuccess(String data) {
            this.data = data;
        }

        @Override
        public void onFailure(String transportError) {
            failure = transportError;
        }

        @Override
        public void onFinish() {
            finished = true;
        }
    }

    private static void await(Recorder recorder) throws InterruptedException {
        // Ten-second deadline. Each pass runs whatever is posted to the main looper, then sleeps
        // so the request thread can progress.
        long end = System.currentTimeMillis() + 10000;
        while (!recorder.finished && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("callback finished", recorder.finished);
    }

    @Test
    public void postedJsonComesBackToOnSuccess() throws Exception {
        Recorder recorder = new Recorder();
        JsonParams params = new JsonParams();
        params.put("versionType", "ANDROID_APP");
        NetRequest.post(base + "/echo", params, recorder);
        await(recorder);
        assertNull(recorder.failure);
        // The echoed body shows that JsonParams went out as a JSON object in a POST, and that
        // onSuccess got the raw response text.
        assertEquals("{\"method\":\"POST\",\"got\":{\"versionType\":\"ANDROID_APP\"}}", recorder.data);
    }

    @Test
    public void httpErrorReachesOnFailure() throws Exception {
        Recorder recorder = new Recorder();
        NetRequest.post(base + "/missing", new JsonParams().put("a", "b"), recorder);
        await(recorder);
        assertNull(recorder.data);
        // A 404 reaches onFailure with a message naming the code; the message also serves as the
        // assertion text.
        assertTrue(recorder.failure, recorder.failure.contains("404"));
    }
}
