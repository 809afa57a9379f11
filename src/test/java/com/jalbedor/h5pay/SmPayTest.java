package com.jalbedor.h5pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.branolio.calculator.net.BackendHost;
import com.jalbedor.h5pay.ui.PayWebViewActivity;
import com.jalbedor.login.ui.utils.SharedPUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SmPayTest {
    private HttpServer server;

    @After
    public void tearDown() {
        System.clearProperty(BackendHost.PROPERTY);
        if (server != null) {
            server.stop(0);
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The pay server: creates an order, and reports it unpaid (nothing was paid). */
    private void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = path.endsWith("/createOrder")
                    ? "{\"code\":200,\"data\":{\"payNo\":\"P1\",\"payLink\":\"http://127.0.0.1/pay/P1\"}}"
                    : "{\"code\":200,\"data\":{\"paid\":false}}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.setProperty(BackendHost.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @Test
    public void h5PayAttemptEndsUnpaid() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Utils.init(RuntimeEnvironment.getApplication());
        SharedPUtils.setUserSuccess(app, true);
        SharedPUtils.putString(app, "userLogin", "{\"userid\":\"u1\",\"token\":\"tk\"}");
        startServer();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SmPay.ErrType[] result = new SmPay.ErrType[1];
        SmPay.pay("9.9", H5PayUtils.PayType.WX, 7, err -> result[0] = err);
        ShadowActivity shadowHost = shadowOf(host);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (started[0] = shadowHost.getNextStartedActivityForResult()) != null);
        assertEquals(7, started[0].requestCode);
        assertEquals("P1", started[0].intent.getStringExtra("payNo"));

        PayWebViewActivity payPage = Robolectric.buildActivity(PayWebViewActivity.class, started[0].intent).setup().get();
        payPage.onBackPressed();
        waitFor(() -> result[0] != null);
        assertEquals(SmPay.ErrType.RESULT, result[0]);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(payPage).getResultCode());
        assertFalse(SharedPUtils.getIsVip(app));
    }
}
