/*
 * Walks an H5 payment through SmPay.pay against a local Backend server. With a logged-in user
 * stored in shared preferences, the call creates an order on the server. It then starts
 * PayWebViewActivity for a result, passing the order's pay number and link. The pay page is built
 * from that intent and left with back. After that SmPay queries the order, reports ErrType.RESULT
 * to the callback, and the user stays non-VIP.
 */
package com.jalbedor.h5pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.branolio.backend.Backend;
import com.branolio.calculator.net.BackendHost;
import com.jalbedor.h5pay.ui.PayWebViewActivity;
import com.jalbedor.login.ui.utils.SharedPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SmPayTest {
    private Backend server;

    @After
    public void tearDown() {
        System.clearProperty(BackendHost.PROPERTY);
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Runs up to 150 rounds, each a 20 ms real sleep for background network threads plus 100 ms of
     * looper time for posted callbacks. It returns quietly when out of rounds, so the following
     * assertion reports the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void h5PayAttemptEndsUnpaid() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Utils.init(RuntimeEnvironment.getApplication());
        // The user must look logged in with a token, because the createOrder request is expected
        // to carry the token tk from this stored JSON.
        SharedPUtils.setUserSuccess(app, true);
        SharedPUtils.putString(app, "userLogin", "{\"userid\":\"u1\",\"token\":\"tk\"}");
        server = Backend.start();
        System.setProperty(BackendHost.PROPERTY, server.url());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // One-element arrays let the lambdas store results, since locals captured by a lambda must
        // be effectively final.
        SmPay.ErrType[] result = new SmPay.ErrType[1];
        SmPay.pay("9.9", H5PayUtils.PayType.WX, 7, err -> result[0] = err);
        ShadowActivity shadowHost = shadowOf(host);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // The started intent is stored as a side effect of the wait condition, so the first
        // non-null result is the one kept.
        waitFor(() -> (started[0] = shadowHost.getNextStartedActivityForResult()) != null);
        assertEquals(7, started[0].requestCode);
        Backend.Request order = server.received("h5pay.example/api/pay/createOrder").get(0);
        assertEquals("tk", order.param("token"));
        assertEquals("9.9", order.param("money"));
        String payNo = started[0].intent.getStringExtra("payNo");
        // payLink is the server URL plus a path ending in the payNo passed in the same intent.
        assertEquals(server.url() + "/stand-in/h5pay/" + payNo, started[0].intent.getStringExtra("payLink"));

        PayWebViewActivity payPage = Robolectric.buildActivity(PayWebViewActivity.class, started[0].intent).setup().get();
        // Leaving the page with back, without any payment, leads to the queryOrder request checked
        // below.
        payPage.onBackPressed();
        waitFor(() -> result[0] != null);
        assertEquals(SmPay.ErrType.RESULT, result[0]);
        assertEquals(payNo, server.received("h5pay.example/api/pay/queryOrder").get(0).param("payNo"));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(payPage).getResultCode());
        assertFalse(SharedPUtils.getIsVip(app));
    }
}
