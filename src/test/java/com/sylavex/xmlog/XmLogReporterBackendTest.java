/*
 * Sends the SDK's logging to the local Backend server. The backend.url property points requests at
 * the server, and the reporter and SDK context get a ParamEncoderImpl while the log info gets a
 * ServerUrlProvider. One short session must then lead to an install request and a non-empty batch
 * online-time upload, each within five seconds. A second test checks that parseCacheEntry reads
 * Cache-Control: max-age=60 gives a soft TTL at least a minute ahead, and no-store gives null.
 */
package com.sylavex.xmlog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkResponse;
import com.branolio.backend.Backend;
import com.branolio.calculator.net.BackendHost;
import com.dallara.shadow.impl.ParamEncoderImpl;
import com.dallara.shadow.mediation.manager.ServerUrlProvider;
import com.sylavex.TestSdk;
import com.sylavex.common.Lifecycle;
import com.sylavex.core.SdkContext;
import com.sylavex.stats.AppStatsManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The stats/log SDK's uploads at the built-in log hosts, reaching the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class XmLogReporterBackendTest {
    private Backend server;

    @After
    public void down() {
        // Clearing the property and stopping the server after each test keeps a later test from
        // sending to this run's closed port.
        System.clearProperty(BackendHost.PROPERTY);
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void sessionSendsTheInstallLogAndUploadsItsOnlineTime() throws Exception {
        server = Backend.start();
        // The server listens on a free port chosen at start, so its URL is read back here rather
        // than fixed.
        System.setProperty(BackendHost.PROPERTY, server.url());
        TestSdk.boot(null);
        // the app's encoder and the built-in hosts, as the mediation wires them when no host links are configured
        SdkContext.paramProvider = XmLogReporter.paramProvider = new ParamEncoderImpl();
        XmLogReporter.logInfo = new ServerUrlProvider();
        Lifecycle session = AppStatsManager.getInstance().sessionListener;

        session.onStart();
        Thread.sleep(30);
        session.onStop();

        // Each check polls for up to 5000 ms instead of asserting at once; on failure the message
        // lists every request the server received.
        assertTrue(server.received().toString(), TestSdk.await(
                () -> !server.received("install-ext.adplatform.example/apppubliclogs/install").isEmpty(), 5000));
        assertTrue(server.received().toString(), TestSdk.await(
                () -> !server.received("webtime-ext.adplatform.example/appbatchlogs/batchontime").isEmpty(), 5000));
        // Matched by path alone, so any host serving this path counts.
        assertFalse(server.received("/appbatchlogs/batchontime").get(0).body.isEmpty());
    }

    @Test
    public void cacheControlReadsEachDirectiveOfTheHeader() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Cache-Control", "public, max-age=60");
        long now = System.currentTimeMillis();
        // now is taken before the call, so 60 s of max-age must put softTtl at least now + 60000
        // ms, whatever time parsing takes.
        assertTrue(XmLogReporter.parseCacheEntry(new NetworkResponse(200, new byte[0], headers, false)).softTtl >= now + 60_000);
        headers.put("Cache-Control", "private, no-store");
        // Adding no-store to the header yields no cache entry at all, even for a 200 answer.
        assertNull(XmLogReporter.parseCacheEntry(new NetworkResponse(200, new byte[0], headers, false)));
    }
}
