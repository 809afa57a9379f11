/*
 * Tests SmReport's caching and retrying of failed reports with real sockets. A report sent to a
 * port that was just closed fails and lands in the logCache MMKV store. Once a Backend server is
 * started and BackendHost.PROPERTY points at it, the next report succeeds and the cached one is
 * sent after it, emptying the cache. A second case sends ten reports to a socket that never
 * answers and then closes it, expecting all ten to be cached. await polls by idling the main
 * looper between checks.
 */
package com.jalbedor.baselibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.branolio.backend.Backend;
import com.branolio.calculator.net.BackendHost;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.Callable;

/** The report retry against the stand-in server: a report that failed is sent again after the next success. */
@RunWith(RobolectricTestRunner.class)
public class SmReportBackendTest {
    private Backend server;

    /**
     * Clearing the property after each test keeps a later test from reaching the previous host;
     * only the first test starts a server, hence the null check.
     */
    @After
    public void down() {
        System.clearProperty(BackendHost.PROPERTY);
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void failedReportIsCachedAndResentAfterTheNextSuccess() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        MMKV.initialize(RuntimeEnvironment.getApplication());
        SmReport report = new SmReport();
        int closedPort;
        // Binding port 0 asks the OS for a free port, and closing the socket at once leaves a port
        // on which connections are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(BackendHost.PROPERTY, "http://127.0.0.1:" + closedPort);
        report.report("calc_first", true);
        final MMKV cache = MMKV.mmkvWithID("logCache");
        // One key in logCache means the failed calc_first report was cached.
        assertTrue(await(() -> cache.allKeys() != null && cache.allKeys().length == 1));

        server = Backend.start();
        System.setProperty(BackendHost.PROPERTY, server.url());
        report.report("calc_second", true);

        // Two requests reach the report path: calc_second first, then the resent calc_first, which
        // shows the retry follows a success.
        assertTrue(await(() -> server.received("report.example/te/tk/report").size() == 2));
        List<Backend.Request> sent = server.received("report.example/te/tk/report");
        assertEquals("calc_second", sent.get(0).param("msg"));
        // The resent message is the cached entry: the event name, an equals sign and a JSON
        // object. Only that prefix is checked.
        assertTrue(sent.get(1).param("msg"), sent.get(1).param("msg").startsWith("calc_first={\"api_timeout\":"));
        assertTrue(await(() -> cache.allKeys() == null || cache.allKeys().length == 0));
    }

    @Test
    public void reportsThatFailTogetherAreAllCached() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        MMKV.initialize(RuntimeEnvironment.getApplication());
        SmReport report = new SmReport();
        // This socket is bound but never accepts, so no response ever comes while the reports
        // wait.
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty(BackendHost.PROPERTY, "http://127.0.0.1:" + silent.getLocalPort());
            for (int i = 0; i < 10; i++) {
                report.report("calc_" + i);
            }
            Thread.sleep(1000);
        } // the server goes away: the reports fail at once
        final MMKV cache = MMKV.mmkvWithID("logCache");
        assertTrue(await(() -> cache.allKeys() != null && cache.allKeys().length == 10));
    }

    /**
     * Checks done every 20 ms for up to 5 s, idling the main looper before each check so posted
     * callbacks run. It returns false on timeout, so the caller's assertTrue fails instead of
     * hanging.
     */
    static boolean await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
