/*
 * Boots the log SDK against a local HttpServer and stores three events through
 * SaveActionEventTask. It starts a session, then checks that one upload arrives with four entries
 * and that the event table then empties. The server's handler inflates the body when
 * Content-Encoding says gzip, keeps the text in an AtomicReference and answers with code 1.
 */
package com.sylavex.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;
import com.sylavex.TestSdk;
import com.sylavex.info.ClientInfo;
import com.sylavex.report.SessionTracker;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.GZIPInputStream;

@RunWith(RobolectricTestRunner.class)
public class ActionEventManagerTest {

    /**
     * Each run executes on the test thread and stores one event for a default ClientInfo.
     */
    private static void save(int count) {
        for (int i = 0; i < count; i++) {
            new SaveActionEventTask(ActionEventManager.getInstance(), new ClientInfo()).run();
        }
    }

    @Test
    public void sessionStartUploadsTheCachedEventsAndThenDropsThem() throws Exception {
        // An AtomicReference, because the handler runs on the server's thread while the test
        // thread polls it.
        final AtomicReference<String> received = new AtomicReference<>();
        // Port 0 lets the system pick a free port, which is read back through getAddress when
        // building the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/events", exchange -> {
            InputStream in = exchange.getRequestBody();
            if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                in = new GZIPInputStream(in);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // Reads until read returns -1 at end of stream; with a 1024-byte buffer a read never
            // returns 0.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            received.set(body.toString("UTF-8"));
            byte[] answer = "{\"code\":1}".getBytes("UTF-8");
            // The response length is declared up front and matches the bytes written next.
            exchange.sendResponseHeaders(200, answer.length);
            OutputStream out = exchange.getResponseBody();
            out.write(answer);
            out.close();
        });
        server.start();
        try {
            final Application app = TestSdk.boot("http://127.0.0.1:" + server.getAddress().getPort() + "/events");
            save(3);
            assertEquals(3, TestSdk.eventCount(app));

            // a new session records its start and sends every stored event
            SessionTracker.onSessionStart();

            assertTrue(TestSdk.await(() -> received.get() != null, 5000));
            JSONObject sent = new JSONObject(received.get());
            // The 3 stored events plus 1 session-start event make 4, all in one request, because
            // boot set the batch size to 100.
            assertEquals(4, sent.getJSONArray("param").length());
            assertEquals("android", sent.getJSONArray("param").getJSONObject(0).getString("aa"));
            assertEquals("1", sent.getString("resEncr"));
            // Deletion is awaited separately because it may finish after the request has already
            // been received.
            assertTrue(TestSdk.await(() -> TestSdk.eventCount(app) == 0, 5000));
        } finally {
            // stop(0) shuts the server down at once, including when an assertion above failed.
            server.stop(0);
        }
    }
}
