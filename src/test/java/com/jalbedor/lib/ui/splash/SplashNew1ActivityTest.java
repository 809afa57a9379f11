/*
 * Drives SplashActivity through its launch paths under Robolectric: the privacy dialog on first
 * launch, the skipped dialog on later launches, and the ad waterfall fed by the ORDER payload. The
 * static AdHttpHolderUtils.client is replaced with an OkHttp client whose interceptor either
 * answers every call with a fixed body or fails it, so no network is used. restore puts back the
 * saved client and GDT_POSID after each test. The tests follow which activity starts next, which
 * slot tag sits in web_menu, and which flags land in SPStaticUtils.
 */
package com.jalbedor.lib.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.Utils;
import com.branolio.calculator.ui.MemberDiyVipActivity;
import com.branolio.calculator.ui.home.MainCalculateActivity;
import com.branolio.calculator.ui.home.SplashActivity;
import com.branolio.calculator.util.SlVideoSDKCallBack;
import com.jalbedor.lib.R;
import com.jalbedor.login.ui.utils.SharedPUtils;
import com.jalbedor.sdk.Ad;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class SplashNew1ActivityTest {
    /** Server order: GDT first (its pos id is emptied below, so it has no ad), then the own SM splash. */
    private static final String ORDER = "{\"code\":200,\"data\":{\"isopenad\":true,\"splashType\":true,"
            + "\"timesControl\":{\"adNumber\":3},\"isOreder\":[{\"adtype\":\"FullScreen\",\"data\":"
            + "[{\"sdktype\":2,\"wait\":1},{\"sdktype\":1,\"wait\":1}]},"
            + "{\"adtype\":\"NewsFeed\",\"data\":[{\"sdktype\":3,\"wait\":2}]}]}}";
    /**
     * Both statics are read when the test instance is built, before any test replaces them, so
     * restore always has the earlier values.
     */
    private final OkHttpClient original = AdHttpHolderUtils.client;
    private final String gdtPos = ADConstant.GDT_POSID;

    @Before
    public void clean() {
        Utils.init(RuntimeEnvironment.getApplication());
        // Emptying the default store keeps the privacy flag, the ads switch and any saved order
        // from carrying over between tests.
        SPStaticUtils.clear();
    }

    @After
    public void restore() {
        AdHttpHolderUtils.client = original;
        ADConstant.GDT_POSID = gdtPos;
    }

    /**
     * Every call ends in the interceptor and never leaves the process. A null body throws
     * IOException, which the caller sees as a failed request; any other body comes back as a 200
     * JSON response to whatever request was made.
     */
    private static void serve(String body) {
        AdHttpHolderUtils.client = new OkHttpClient.Builder().addInterceptor(chain -> {
            if (body == null) {
                throw new IOException("offline");
            }
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.get("application/json"), body)).build();
        }).build();
    }

    /**
     * Polls up to 100 times, each a 20 ms real sleep plus 200 ms of looper time, so at most about
     * 20 s of looper time passes. It returns quietly, leaving the next assertion to fail.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    /**
     * getNextStartedActivity removes the start it returns, so each call sees the next start, and
     * it gives null when none is left.
     */
    private static Intent nextStarted(SplashActivity activity) throws InterruptedException {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** A later launch with ads on and the server order above; the SM splash is cached. */
    private SplashActivity launchWithAds() throws InterruptedException {
        SPStaticUtils.put("KEY_IS_SHOW_PRIVACYDIALOG", true);
        SPStaticUtils.put("showAd", true);
        ADConstant.GDT_POSID = "";
        Ad.prepareSplashAd(null, ADConstant.SM_APPID, ADConstant.START_SCREEN);
        // The client is swapped before the activity is built, so any request made while the
        // activity starts goes through it.
        serve(ORDER);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * Reads the tag of the first child in web_menu; a child without a tag gives null, which
     * vipUserSeesNoSplashAd expects.
     */
    private static Object shownSlot(SplashActivity activity) {
        return ((ViewGroup) activity.findViewById(R.id.web_menu)).getChildAt(0).getTag();
    }

    @Test
    public void firstLaunchAcceptingPrivacyReachesMainScreen() throws Exception {
        // serve(null) makes the config request fail, so this path cannot depend on any ad order.
        serve(null);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent main = nextStarted(activity);
        assertEquals(MainCalculateActivity.class.getName(), main.getComponent().getClassName());
        // This accepted flag is what later launches read to skip the dialog, as
        // secondLaunchSkipsDialogAndLeavesWhenAdsAreOff shows.
        assertTrue(SPStaticUtils.getBoolean("KEY_IS_SHOW_PRIVACYDIALOG"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void decliningPrivacyFinishes() {
        serve(null);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // Declining leaves the flag unset, so getBoolean falls back to its false default.
        assertFalse(SPStaticUtils.getBoolean("KEY_IS_SHOW_PRIVACYDIALOG"));
    }

    @Test
    public void secondLaunchSkipsDialogAndLeavesWhenAdsAreOff() throws Exception {
        SPStaticUtils.put("KEY_IS_SHOW_PRIVACYDIALOG", true);
        SPStaticUtils.put("showAd", true);
        // With the request failing there is no ad order, so the splash goes straight on to the
        // main screen.
        serve(null);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Robolectric resets the shadow dialog state per test, so null here means this launch
        // created no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(MainCalculateActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void waterfallFallsThroughToTheNextNetworkAndShowsIt() throws Exception {
        SplashActivity activity = launchWithAds();
        // The wait ends when the slot tagged 1 is in web_menu; in ORDER, 1 is the sdktype of the
        // second FullScreen entry.
        waitFor(() -> Integer.valueOf(1).equals(shownSlot(activity)));
        assertEquals(1, shownSlot(activity));
        assertTrue(SPStaticUtils.getBoolean("is_open_ad"));
        // The NewsFeed part of the order is stored as well, so NewsFeedData is not empty.
        assertFalse(SPStaticUtils.getString("NewsFeedData").isEmpty());
        // The 5 s show ends on the main screen.
        assertEquals(MainCalculateActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void emptyFullScreenOrderOpensTheMainScreenOnce() throws Exception {
        SPStaticUtils.put("KEY_IS_SHOW_PRIVACYDIALOG", true);
        SPStaticUtils.put("showAd", true);
        // Swapping the FullScreen data list for [] leaves only the NewsFeed entry, so nothing can
        // be shown on the splash.
        serve(ORDER.replace("[{\"sdktype\":2,\"wait\":1},{\"sdktype\":1,\"wait\":1}]", "[]"));
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainCalculateActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // Another 3 s of looper time with no second start shows that the main screen is opened
        // once, and not again by a timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void skipLeavesForTheMainScreen() throws Exception {
        SplashActivity activity = launchWithAds();
        waitFor(() -> Integer.valueOf(1).equals(shownSlot(activity)));
        // The start is read right after the click with no idling, so the skip must start the main
        // screen inside the click itself.
        activity.findViewById(R.id.skipButton_sdk).performClick();
        assertEquals(MainCalculateActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void vipUserSeesNoSplashAd() throws Exception {
        // VIP is set before launch, so the order is still served but no slot is tagged, and the
        // main screen follows.
        SharedPUtils.setIsVip(RuntimeEnvironment.getApplication(), true);
        SplashActivity activity = launchWithAds();
        assertEquals(MainCalculateActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertNull(shownSlot(activity));
    }

    @Test
    public void noAdButtonOpensTheVipPage() throws Exception {
        SplashActivity activity = launchWithAds();
        waitFor(() -> Integer.valueOf(1).equals(shownSlot(activity)));
        // As with skip, the VIP page must be started inside the click, since nothing is idled
        // before the start is read.
        activity.findViewById(R.id.vipButton_sdk).performClick();
        Intent vip = shadowOf(activity).getNextStartedActivity();
        assertEquals(MemberDiyVipActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals(SlVideoSDKCallBack.class.getName(), vip.getStringExtra("clsName"));
        assertNotNull(vip.getStringExtra("kfNumber"));
    }
}
