/*
 * Starts SplashActivity with a local Backend server set through BackendHost.PROPERTY, with privacy
 * already accepted and ads allowed in preferences. It then waits until the day's ad counter key is
 * written. It checks that exactly one getOrderList request was made with the app's package name,
 * and that the switches from the response were saved: is_open_ad true and a daily count of 3.
 */
package com.jalbedor.lib.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.Utils;
import com.branolio.backend.Backend;
import com.branolio.calculator.net.BackendHost;
import com.branolio.calculator.ui.home.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The splash's ad-config request against the stand-in server: the order of the data file is applied. */
@RunWith(RobolectricTestRunner.class)
public class SplashNew1ActivityBackendTest {
    private Backend server;

    @After
    public void down() {
        System.clearProperty(BackendHost.PROPERTY);
        server.stop();
    }

    @Test
    public void splashFetchesTheAdOrderAndStoresItsSwitches() throws Exception {
        server = Backend.start();
        System.setProperty(BackendHost.PROPERTY, server.url());
        Utils.init(RuntimeEnvironment.getApplication());
        SPStaticUtils.clear();
        SPStaticUtils.put("KEY_IS_SHOW_PRIVACYDIALOG", true);
        SPStaticUtils.put("showAd", true);
        Robolectric.buildActivity(SplashActivity.class).setup();

        // The key ends with today's date in the DATE2 format, so the counter is kept per day. The
        // loop waits for it for up to 100 rounds of a 20 ms sleep plus 100 ms of looper time.
        String dayKey = "Close_App_isOpen_ad_Num" + DateUtil.getCurrentDateStr(DateUtil.FORMAT_TYPE_DATE2);
        for (int i = 0; i < 100 && SPStaticUtils.getInt(dayKey, -1) == -1; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The full list of received requests is the failure message, so a mismatch shows which
        // paths were actually called.
        assertEquals(server.received().toString(), 1, server.received("adconfig.example/api/ad/getOrderList").size());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(),
                server.received("api/ad/getOrderList").get(0).param("pkg"));
        assertTrue(SPStaticUtils.getBoolean("is_open_ad", false));
        assertEquals(3, SPStaticUtils.getInt(dayKey, -1));
    }
}
