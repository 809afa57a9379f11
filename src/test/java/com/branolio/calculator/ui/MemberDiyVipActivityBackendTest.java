package com.branolio.calculator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.branolio.backend.Backend;
import com.branolio.calculator.R;
import com.branolio.calculator.net.BackendHost;
import com.branolio.calculator.util.SlVideoSDKCallBack;
import com.jalbedor.login.ui.utils.SharedPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** The VIP page against the stand-in server (stubs/java/com/branolio/backend). */
@RunWith(RobolectricTestRunner.class)
public class MemberDiyVipActivityBackendTest {
    private Backend server;

    @Before
    public void up() {
        // This runs before any activity is built, so the page's requests go to this test's server.
        server = Backend.start();
        System.setProperty(BackendHost.PROPERTY, server.url());
    }

    @After
    public void down() {
        // The property is cleared and the server stopped after each test, so the next test starts
        // clean.
        System.clearProperty(BackendHost.PROPERTY);
        server.stop();
    }

    @Test
    public void pageShowsThePricesOfTheServerAndRegistersTheDevice() throws Exception {
        MemberDiyVipActivity activity = Robolectric.buildActivity(MemberDiyVipActivity.class).setup().get();
        final Button buy = activity.findViewById(R.id.buy_vip_btn);

        // The buy button shows the first plan's price, 12.0, only once the price answer has been
        // applied; on failure, the message lists what the server received.
        assertTrue(buy.getText() + " " + server.received(), await(() -> "立即支付12.0元".equals(String.valueOf(buy.getText()))));
        // The price request carries the app's package name.
        assertEquals(activity.getPackageName(), server.received("cs.vendor.example/pay/getprices").get(0).param("pkgname"));
        assertTrue(await(() -> !server.received("cs.vendor.example/user/DeviceRegist").isEmpty()));
        // A member id is stored only after the device registration answer has been handled.
        assertTrue(server.received().toString(), await(() -> !SharedPUtils.getString(activity, "userMemberId").isEmpty()));
        // the first plan's privileges were asked for by its goods id
        assertTrue(await(() -> !server.received("cs.vendor.example/vip/GetVIP_DetailByLevelId").isEmpty()));
        // The first plan's goods id, 1, goes out as levelid.
        assertEquals("1", server.received("vip/GetVIP_DetailByLevelId").get(0).param("levelid"));
        assertFalse(SharedPUtils.getIsVip(activity));
    }

    @Test
    public void anOrderStaysUnpaidSoTheQueryGrantsNoVip() throws Exception {
        final MemberDiyVipActivity activity = Robolectric.buildActivity(MemberDiyVipActivity.class).setup().get();
        final Button buy = activity.findViewById(R.id.buy_vip_btn);
        assertTrue(await(() -> String.valueOf(buy.getText()).startsWith("立即支付")
                && !SharedPUtils.getString(activity, "userMemberId").isEmpty()));

        activity.alpay();
        assertTrue(await(() -> !server.received("cs.vendor.example/pay/AliVIPPay").isEmpty()));
        assertEquals("1", server.received("pay/AliVIPPay").get(0).param("goodsId"));
        activity.getQueryTran();
        assertTrue(await(() -> !server.received("cs.vendor.example/pay/QueryTran").isEmpty()));
        // The query's answer comes on another thread, and the pause plus idle let its handler run
        // before the checks below.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        // "not paid": the page neither refreshes the user nor marks VIP
        assertTrue(server.received("user/GetUserInfo").isEmpty());
        assertFalse(SharedPUtils.getIsVip(activity));
        assertFalse(SharedPUtils.getIsVipLife(activity));
    }

    @Test
    public void afterTheBackCouponTheOrderNamesThePackageShown() throws Exception {
        // This page is opened with a clsName extra naming SlVideoSDKCallBack, while the other
        // tests open it without one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberDiyVipActivity.class)
                .putExtra("clsName", SlVideoSDKCallBack.class.getName());
        final MemberDiyVipActivity activity = Robolectric.buildActivity(MemberDiyVipActivity.class, intent).setup().get();
        final Button buy = activity.findViewById(R.id.buy_vip_btn);
        // the page has asked for the user's coupons (none yet)
        assertTrue(await(() -> !server.received("ticket/GetTicketListByUser").isEmpty()));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        // Leaving the page brings up a dialog, and its immediateuse_btn button switches the page
        // to the 63.0 plan.
        activity.onBackPressed();
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().findViewById(R.id.immediateuse_btn).performClick();
        assertEquals("立即支付63.0元", buy.getText().toString());
        activity.alpay();
        assertTrue(await(() -> !server.received("cs.vendor.example/pay/AliVIPPay").isEmpty()));
        Backend.Request order = server.received("pay/AliVIPPay").get(0);
        // The order names goods id 2 and the shown amount 63.0, not the first plan.
        assertEquals("2", order.param("goodsId"));
        assertEquals("63.0", order.param("money"));
    }

    @Test
    public void aCouponForADearerPackageOrdersThatPackage() throws Exception {
        final MemberDiyVipActivity activity = Robolectric.buildActivity(MemberDiyVipActivity.class).setup().get();
        final Button buy = activity.findViewById(R.id.buy_vip_btn);
        assertTrue(await(() -> "立即支付12.0元".equals(String.valueOf(buy.getText()))
                && !SharedPUtils.getString(activity, "userMemberId").isEmpty()));

        // the coupon list answers with a coupon whose threshold (50) is above the shown package (12)
        activity.findViewById(R.id.dt_coupon_menu).performClick();
        // The coupon menu click starts an activity, and the test answers it directly with a coupon
        // whose threshold of 50 exceeds the shown 12.
        Intent chosen = new Intent().putExtra("isBackForExChange", true).putExtra("TrigerMoney", 50.0)
                .putExtra("TicketValue", 5.0).putExtra("TicketId", "t1");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, chosen);
        // A threshold above the shown price moves the page to the 63.0 plan.
        assertEquals("立即支付63.0元", buy.getText().toString());
        activity.alpay();
        assertTrue(await(() -> !server.received("cs.vendor.example/pay/AliVIPPay").isEmpty()));
        assertEquals("2", server.received("pay/AliVIPPay").get(0).param("goodsId"));
    }

    /**
     * Polls for up to 5 seconds, idling the main looper before each check so posted answers get
     * handled and sleeping 20 ms between tries. It returns false on timeout, so the caller's
     * assert fails.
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
