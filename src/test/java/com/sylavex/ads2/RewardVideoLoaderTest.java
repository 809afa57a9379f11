/*
 * Runs RewardVideoLoader against ad configs parsed by CallbackEntity.transEntity, recording each
 * listener callback as a string in events, so every test asserts an exact sequence. Three tests go
 * through showRewardVideo and then drain the main looper. The last test builds a
 * RewardVideoRequest and a RewardVideoLoadListener directly and feeds them a proxy TTRewardVideoAd
 * that captures its interaction listener. That lets the test fire the ad's verify and close
 * callbacks by hand.
 */
package com.sylavex.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.sylavex.cooperativestorelib.main.CallbackEntity;
import com.sylavex.cooperativestorelib.main.interfaces.IRewardVideoListener;
import com.sylavex.cooperativestorelib.main.interfaces.RewardVideoError;
import com.sylavex.cooperativestorelib.main.interfaces.RewardVideoResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoLoaderTest {
    /**
     * JUnit creates one test object per test method, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Each callback appends one tag, with complete carrying the verified flag and error the code.
     * A single string comparison then checks order, count and payload.
     */
    private final IRewardVideoListener listener = new IRewardVideoListener() {
        @Override
        public void onAdClick() {
            events.add("click");
        }

        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onComplete(RewardVideoResult result) {
            events.add("complete:" + result.isVerified());
        }

        @Override
        public void onError(RewardVideoError error) {
            events.add("error:" + error.getCode());
        }
    };

    /**
     * Starts the chain, advances the simulated main looper by 500 ms so delayed steps fire, then
     * idles once more for anything those steps posted.
     */
    private void play(Activity activity, CallbackEntity entity) {
        RewardVideoLoader.showRewardVideo(activity, entity, listener, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void failedChannelsFallThroughAndTheRewardIsPaidOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // gdt and ks have no slot configured: both fail, csj plays
        play(activity, CallbackEntity.transEntity("{\"adConfig\":{\"sort\":[\"gdt\",\"ks\",\"csj\"],"
                + "\"csj\":{\"configVideo\":{\"advertId\":\"v1\"}}}}"));
        // The two failing channels add nothing to events; only csj's show and a single verified
        // completion are reported.
        assertEquals("[show, complete:true]", events.toString());
    }

    @Test
    public void allChannelsFailingReportsOneErrorAndEnds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // "pj" without a slot used to be retried without end
        play(activity, CallbackEntity.transEntity("{\"adConfig\":{\"sort\":[\"pj\",\"ks\"]}}"));
        // Exactly one callback, and it is an error, so the chain reports once after the last
        // channel fails.
        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("error:"));
    }

    @Test
    public void aChannelLeftUnknownEndsWithAnErrorAndClosesTheLoadingDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // ks fails (no slot), and "bd" is no channel of this loader
        play(activity, CallbackEntity.transEntity("{\"adConfig\":{\"sort\":[\"ks\",\"bd\"]}}"));
        // Gives delayed work one more simulated second before the dialog is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("[error:-1]", events.toString());
        // ShadowDialog.getLatestDialog is the most recently created dialog, which here is the
        // loading dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aCsjRewardTheNetworkDidNotVerifyIsNotPaid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardVideoRequest request = new RewardVideoRequest(activity, CallbackEntity.transEntity(
                "{\"adConfig\":{\"csj\":{\"configVideo\":{\"advertId\":\"v1\"}}}}").adConfig, listener);
        // A one-element array lets the lambda below store the listener it is handed, since a local
        // variable cannot be assigned from inside a lambda.
        TTRewardVideoAd.RewardAdInteractionListener[] shown = new TTRewardVideoAd.RewardAdInteractionListener[1];
        // Every call on the proxy returns null. The only call it acts on is
        // setRewardAdInteractionListener, whose argument goes into shown[0]. The lines below need
        // onRewardVideoAdLoad to have made that call.
        new RewardVideoLoadListener(request).onRewardVideoAdLoad((TTRewardVideoAd) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{TTRewardVideoAd.class}, (ad, method, args) -> {
                    if (method.getName().equals("setRewardAdInteractionListener")) {
                        shown[0] = (TTRewardVideoAd.RewardAdInteractionListener) args[0];
                    }
                    return null;
                }));
        // closed before the end: the network answers unverified
        shown[0].onRewardVerify(false, 0, "", 0, "");
        // Close follows the unverified answer. The single complete:false shows that the completion
        // reports the network's verdict and is not reported twice.
        shown[0].onAdClose();
        assertEquals("[complete:false]", events.toString());
    }
}
