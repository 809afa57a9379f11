/*
 * Tests each ad format that BranchSources registers by loading and showing it through
 * MediationManagerImpl and checking the listener events. start() resets the shadow, mediation,
 * polling-config and request-queue singletons, then builds a manager with an optional IHttpStack.
 * It then installs a polled config for SLOT whose plan lists network and slot-id pairs and
 * registers the adapters. The fs plans ("1") get their ad JSON from fsServer's in-memory
 * connections, and the other plans go through their networks' SDKs as present in the test
 * classpath. waitFor idles the main looper, and await fails on any load error before returning the
 * first material.
 */
package com.dallara.shadow.branch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.dallara.shadow.base.ShadowServiceProxy;
import com.dallara.shadow.mediation.MediationConfig;
import com.dallara.shadow.mediation.config.AdPollingConfig;
import com.dallara.shadow.mediation.manager.MediationCore;
import com.dallara.shadow.mediation.source.SceneInfo;
import com.dallara.shadow.mediation.api.IInterstitialListener;
import com.dallara.shadow.mediation.api.IMaterialInteractionListener;
import com.dallara.shadow.mediation.api.IRewardVideoListener;
import com.dallara.shadow.mediation.api.ISplashCallback;
import com.dallara.shadow.mediation.api.MediationAdListener;
import com.dallara.shadow.mediation.manager.MediationManagerImpl;
import com.dallara.shadow.mediation.source.IBannerMaterial;
import com.dallara.shadow.mediation.source.IDrawVideoMaterial;
import com.dallara.shadow.mediation.source.IInterstitialMaterial;
import com.dallara.shadow.mediation.source.IRewardVideoMaterial;
import com.dallara.shadow.mediation.source.LoadMaterialError;
import com.dallara.shadow.mediation.source.RewardVideoError;
import com.dallara.shadow.mediation.source.RewardVideoResult;

import org.junit.Test;
import com.branolio.backend.Backend;
import com.dallara.shadow.mediation.manager.ServerUrlProvider;
import org.robolectric.android.controller.ActivityController;
import com.dallara.fs.video.reward.RewardVideoActivity;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.json.JSONObject;
import android.os.Looper;
import com.dallara.shadow.base.IHttpStack;
import com.dallara.shadow.mediation.source.IEmbeddedMaterial;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Each format loads and shows through every network adapter that offers it, with the network
 * stand-ins, once BranchSources has registered the adapters. Plan letters: "o" csj, "q" gdt, "K" ks.
 */
@RunWith(RobolectricTestRunner.class)
public class BranchSourcesTest {
    /**
     * Every plan and every load in this class uses this one slot key.
     */
    private static final String SLOT = "slot";

    /** Starts the mediation as the app does, with the slot's plans in the polled config. */
    private MediationManagerImpl start(String... plans) throws Exception {
        // Passes a null HTTP stack, for networks that need no fs answer.
        return start(null, plans);
    }

    /** An fs server that answers every request with one ad of the style (1 large image, 4 video). */
    private static IHttpStack fsServer(int style) {
        return fsServer(style, "https://example.com/a.png");
    }

    private static IHttpStack fsServer(final int style, final String image) {
        // Every open() gets a connection that answers 200 with the same one-ad JSON, whatever the
        // URL, method or body, so no network is used.
        return new IHttpStack() {
            @Override
            public HttpURLConnection open(String url, String method, Map<String, String> headers, byte[] body, int timeoutMs)
                    throws IOException {
                return new HttpURLConnection(new URL(url)) {
                    @Override public int getResponseCode() { return 200; }
                    @Override public InputStream getInputStream() {
                        return new ByteArrayInputStream(("{\"code\":0,\"data\":[{\"adid\":\"a1\",\"title\":\"Title\",\"desc\":\"Desc\",\"style\":"
                                + style + ",\"duration\":15,\"video\":\"https://example.com/v.mp4\",\"url\":\"https://example.com/\","
                                + "\"imgs\":[{\"src\":\"" + image + "\",\"w\":640,\"h\":320}]}]}").getBytes());
                    }
                    // Connect and disconnect do nothing, because the body is built in memory.
                    @Override public void disconnect() { }
                    @Override public boolean usingProxy() { return false; }
                    @Override public void connect() { }
                };
            }
        };
    }

    private MediationManagerImpl start(IHttpStack http, String... plans) throws Exception {
        StringBuilder sb = new StringBuilder();
        // Takes arguments in pairs of network letter and slot id; a trailing unpaired argument is
        // ignored. For example, ("K", "", "o", "1001") gives two plan entries, the first with an
        // empty tagid.
        for (int i = 0; i + 1 < plans.length; i += 2) {
            sb.append(sb.length() == 0 ? "" : ",").append("{\"adtype\":\"").append(plans[i]).append("\",\"appid\":\"app1\",\"tagid\":\"")
                    .append(plans[i + 1]).append("\",\"level\":3,\"numbers\":\"1\",\"weights\":\"10\"}");
        }
        // Clears every static singleton the manager and the adapters read, so each call builds
        // fresh state even inside one test's loop.
        ShadowServiceProxy.instance = null;
        ShadowServiceProxy.initialized = false;
        MediationCore.sInstance = null;
        MediationCore.sInitialized = false;
        AdPollingConfig.instance = null;
        // the request queue is shared by the process: a queue an earlier test made would keep its own HTTP stack
        java.lang.reflect.Field queue = com.sylavex.toolbox.RequestQueue.class.getDeclaredField("shared");
        queue.setAccessible(true);
        queue.set(null, null);
        // The host-link provider overrides the union URL, which would otherwise come from the
        // cloud config.
        MediationManagerImpl manager = new MediationManagerImpl(new MediationConfig(RuntimeEnvironment.getApplication()).httpStack(http)
                .hostLinks(new ServerUrlProvider() {
                    @Override public String getUnionRequestUrl() { return "https://example.com/union"; } // set by the cloud config
                }));
        // The payload is keyed by SLOT; the plan array built above decides which networks are
        // tried, in its order.
        AdPollingConfig.getInstance().setPayload(new JSONObject("{\"" + SLOT
                + "\":{\"onoff\":true,\"ot\":\"2000\",\"interval\":\"1\",\"pid\":\"p1\",\"plan\":[" + sb + "]}}"));
        // Registering must follow the config setup, so the adapters see this manager with its
        // payload in place.
        BranchSources.register(manager);
        return manager;
    }

    private static SceneInfo scene() {
        SceneInfo info = new SceneInfo();
        // Every load in this class uses a scene whose page type is "task".
        info.setPgtype("task");
        return info;
    }

    /** Runs the main looper until the condition holds or 5 s pass. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        // Unlike FsTestEnv.await, reaching the 5-second limit does not fail; the caller's
        // assertions report what is missing.
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle runs tasks posted by the callback that ended the wait.
        shadowOf(Looper.getMainLooper()).idle();
    }


    private <T> T await(Answer<T> answer) throws Exception {
        waitFor(() -> !answer.loaded.isEmpty() || !answer.errors.isEmpty());
        // Any load error fails the test with the error list. If nothing arrived in time, get(0)
        // throws IndexOutOfBoundsException instead.
        assertTrue("errors: " + answer.errors, answer.errors.isEmpty());
        return answer.loaded.get(0);
    }

    @Test
    public void rewardVideoLoadsAndRewardsThroughCsjGdtAndKs() throws Exception {
        // Runs the same load and show once per network letter, each with a fresh manager and
        // activity.
        for (String network : new String[]{"o", "q", "K"}) {
            MediationManagerImpl manager = start(network, "1001");
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            Answer<IRewardVideoMaterial> answer = new Answer<>();
            manager.loadRewardVideoMaterial(SLOT, false, scene(), answer);
            IRewardVideoMaterial material = await(answer);

            final List<Integer> results = new ArrayList<>();
            material.show(activity, new IRewardVideoListener() {
                @Override public void onAdShow() { }
                @Override public void onAdClick() { }
                @Override public void onComplete(RewardVideoResult result) { results.add(result.result); }
                @Override public void onError(RewardVideoError error) { results.add(-1); }
            });
            waitFor(() -> !results.isEmpty());
            // Each network must report exactly one completion, with the rewarded result and no
            // error.
            assertEquals(network, Collections.singletonList(RewardVideoResult.REWARDED), results);
        }
    }

    @Test
    public void ksRewardVideoClosedBeforeItsRewardIsVerifiedRewardsNothing() throws Exception {
        final List<Integer> results = new ArrayList<>();
        // Builds the ks material directly around a hand-written ad object that plays the given
        // event sequence, so no SDK call or load is involved.
        new com.dallara.shadow.branch.source.ks.KsRewardVideoMaterial(new com.kwad.sdk.api.KsRewardVideoAd() {
            RewardAdInteractionListener listener;
            @Override public void setRewardAdInteractionListener(RewardAdInteractionListener l) { listener = l; }
            @Override public void showRewardVideoAd(Activity activity, com.kwad.sdk.api.KsVideoPlayConfig config) {
                listener.onVideoPlayStart();
                listener.onPageDismiss(); // the user closes the video early
            }
        }).show(Robolectric.buildActivity(Activity.class).setup().get(), new IRewardVideoListener() {
            @Override public void onAdShow() { }
            @Override public void onAdClick() { }
            @Override public void onComplete(RewardVideoResult result) { results.add(result.result); }
            @Override public void onError(RewardVideoError error) { results.add(-1); }
        });
        // A dismiss that follows a play start, with no reward verification, must produce exactly
        // one not-rewarded result.
        assertEquals(Collections.singletonList(RewardVideoResult.NOT_REWARDED), results);
    }

    @Test
    public void interstitialLoadsShowsAndClosesThroughCsjAndGdt() throws Exception {
        for (String network : new String[]{"o", "q"}) {
            MediationManagerImpl manager = start(network, "1001");
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            Answer<IInterstitialMaterial> answer = new Answer<>();
            manager.loadInterstitialMaterial(SLOT, false, scene(), answer);
            IInterstitialMaterial material = await(answer);

            final List<String> events = new ArrayList<>();
            material.show(activity, new IInterstitialListener() {
                @Override public void onAdShow() { events.add("show"); }
                @Override public void onAdClick() { events.add("click"); }
                @Override public void onAdClose() { events.add("close"); }
            });
            waitFor(() -> events.contains("close"));
            // The events must be exactly "show" then "close", with no click.
            assertEquals(network, java.util.Arrays.asList("show", "close"), events);
        }
    }

    @Test
    public void bannerLoadsAndShowsOverTheActivityThroughGdt() throws Exception {
        MediationManagerImpl manager = start("q", "1001");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Answer<IBannerMaterial> answer = new Answer<>();
        manager.loadBannerMaterial(SLOT, scene(), answer);
        IBannerMaterial material = await(answer);

        // Shows at the bottom of the activity with zero offsets; isShown is polled, since the view
        // may attach later.
        material.show(activity, 0, 0, Gravity.BOTTOM, false);
        waitFor(material::isShown);
        assertTrue(material.isShown());
        // Dismisses after the check, leaving the activity without the banner.
        material.dismiss();
    }

    @Test
    public void drawVideoLoadsAndReportsItsShowThroughKs() throws Exception {
        MediationManagerImpl manager = start("K", "1001");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Answer<IDrawVideoMaterial> answer = new Answer<>();
        manager.loadDrawVideoMaterial(SLOT, false, scene(), answer);
        IDrawVideoMaterial material = await(answer);

        final List<String> events = new ArrayList<>();
        FrameLayout container = new FrameLayout(activity);
        // The template view must sit inside the container before registerView, which is expected
        // to watch it for the show event.
        container.addView(material.getTemplateMediaView(activity));
        material.registerView(activity, container, null, null, new IMaterialInteractionListener() {
            @Override public void onAdClick() { events.add("click"); }
            @Override public void onAdShow() { events.add("show"); }
        });
        // Attaching the container to the activity's window is what lets the show be detected.
        activity.setContentView(container);
        waitFor(() -> !events.isEmpty());
        assertEquals(Collections.singletonList("show"), events);
        // The material passes if either of the two checks holds.
        assertTrue(material.supportsFormat(32) || material.getMaterialType() == 7);
    }

    @Test
    public void nativeFeedLoadsAndReportsItsShowThroughFs() throws Exception {
        // Plan "1" with slot "fs-feed", and the fs server answers style 1.
        MediationManagerImpl manager = start(fsServer(1), "1", "fs-feed");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Answer<IEmbeddedMaterial> answer = new Answer<>();
        manager.loadEmbeddedMaterial(SLOT, false, scene(), answer);
        IEmbeddedMaterial material = await(answer);
        // The fs feed material must report material type 3 and support format 1.
        assertEquals(3, material.getMaterialType());
        assertTrue(material.supportsFormat(1));

        final List<String> events = new ArrayList<>();
        FrameLayout container = new FrameLayout(activity);
        // Here the container is attached before registerView, so the show can fire right after
        // registration.
        activity.setContentView(container);
        material.registerView(activity, container, null, null, new IMaterialInteractionListener() {
            @Override public void onAdClick() { events.add("click"); }
            @Override public void onAdShow() { events.add("show"); }
        });
        waitFor(() -> !events.isEmpty());
        assertEquals(Collections.singletonList("show"), events);
    }

    /** Opens the fs player the show started, plays the video to its end and closes the screen. */
    private static void playFsToTheEnd(Activity host) throws Exception {
        // The show launches the player as a new activity; the test waits until that Intent is
        // recorded on the host.
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        ActivityController<RewardVideoActivity> player =
                Robolectric.buildActivity(RewardVideoActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // Passing null marks the video as played to its end.
        player.get().onCompletion(null);
        // Drives the player through the rest of its lifecycle, so its close path runs as when the
        // screen is left.
        player.pause().stop().destroy();
    }

    @Test
    public void rewardVideoAndInterstitialPlayOnTheFsPlayer() throws Exception {
        // Plan "1" with slot "fs-video", and the fs server answers style 4, so both formats load a
        // video ad.
        MediationManagerImpl manager = start(fsServer(4), "1", "fs-video");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Answer<IRewardVideoMaterial> reward = new Answer<>();
        manager.loadRewardVideoMaterial(SLOT, false, scene(), reward);
        final List<String> events = new ArrayList<>();
        await(reward).show(activity, new IRewardVideoListener() {
            @Override public void onAdShow() { events.add("show"); }
            @Override public void onAdClick() { }
            @Override public void onComplete(RewardVideoResult result) { events.add("result " + result.result); }
            @Override public void onError(RewardVideoError error) { events.add("error"); }
        });
        playFsToTheEnd(activity);
        // Waits for a second event after "show", which must be the rewarded result.
        waitFor(() -> events.size() > 1);
        assertEquals(java.util.Arrays.asList("show", "result " + RewardVideoResult.REWARDED), events);

        // The same manager and activity are reused for the interstitial, so the list is cleared to
        // check its events alone.
        events.clear();
        Answer<IInterstitialMaterial> interstitial = new Answer<>();
        manager.loadInterstitialMaterial(SLOT, false, scene(), interstitial);
        await(interstitial).show(activity, new IInterstitialListener() {
            @Override public void onAdShow() { events.add("show"); }
            @Override public void onAdClick() { events.add("click"); }
            @Override public void onAdClose() { events.add("close"); }
        });
        playFsToTheEnd(activity);
        waitFor(() -> events.contains("close"));
        assertEquals(java.util.Arrays.asList("show", "close"), events);
    }

    @Test
    public void drawVideoLoadsAndReportsItsShowThroughFsAndGdt() throws Exception {
        // Plan "1" is fs with its style-4 video answer and plan "q" is the other network, both
        // with slot "1001".
        for (String network : new String[]{"1", "q"}) {
            MediationManagerImpl manager = start(fsServer(4), network, "1001");
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            Answer<IDrawVideoMaterial> answer = new Answer<>();
            manager.loadDrawVideoMaterial(SLOT, false, scene(), answer);
            IDrawVideoMaterial material = await(answer);

            final List<String> events = new ArrayList<>();
            // the container wrapMaterialView gives GDT materials
            FrameLayout container = new com.qq.e.ads.nativ.widget.NativeAdContainer(activity);
            container.addView(material.getTemplateMediaView(activity));
            material.registerView(activity, container, null, null, new IMaterialInteractionListener() {
                @Override public void onAdClick() { events.add("click"); }
                @Override public void onAdShow() { events.add("show"); }
            });
            activity.setContentView(container);
            waitFor(() -> !events.isEmpty());
            assertEquals(network, Collections.singletonList("show"), events);
        }
    }

    @Test
    public void splashPresentsThroughFs() throws Exception {
        // the splash image is fetched over HTTP: the servers' stand-in answers it
        Backend images = Backend.start();
        // The splash image URL points at the local Backend, while the ad JSON still comes from the
        // in-memory fs stack.
        MediationManagerImpl manager = start(fsServer(1, images.url() + "/stand-in/img/a.png"), "1", "fs-splash");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        final List<String> events = new ArrayList<>();
        manager.createSplashManager(SLOT).loadSplash(activity, container, scene(), new ISplashCallback() {
            @Override public void onError() { events.add("error"); }
            @Override public void onAdPresent() { events.add("present"); }
            @Override public void onAdClick() { events.add("click"); }
            @Override public void onAdDismiss() { events.add("dismiss"); }
            @Override public void onAdSkip() { events.add("skip"); }
            @Override public void onTimeout() { events.add("timeout"); }
        });
        waitFor(() -> !events.isEmpty());
        // Exactly one event, "present", and the splash must have added one view to the container.
        assertEquals(Collections.singletonList("present"), events);
        assertEquals(1, container.getChildCount());
        // Stopped only after the assertions pass; a failed assertion leaves this Backend running.
        images.stop();
    }

    @Test
    public void splashPresentsThroughKs() throws Exception {
        MediationManagerImpl manager = start("K", "1001");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        final List<String> events = new ArrayList<>();
        manager.createSplashManager(SLOT).loadSplash(activity, container, scene(), new ISplashCallback() {
            @Override public void onError() { events.add("error"); }
            @Override public void onAdPresent() { events.add("present"); }
            @Override public void onAdClick() { events.add("click"); }
            @Override public void onAdDismiss() { events.add("dismiss"); }
            @Override public void onAdSkip() { events.add("skip"); }
            @Override public void onTimeout() { events.add("timeout"); }
        });
        waitFor(() -> !events.isEmpty());
        assertEquals(Collections.singletonList("present"), events);
    }

    @Test
    public void sourceWithAnEmptySlotIdFallsThroughToTheNextSource() throws Exception {
        // ks with an empty slot id fails at once (90001, no SDK call); csj then serves the slot
        MediationManagerImpl manager = start("K", "", "o", "1001");
        Answer<IRewardVideoMaterial> answer = new Answer<>();
        manager.loadRewardVideoMaterial(SLOT, false, scene(), answer);
        IRewardVideoMaterial material = await(answer);
        assertNotNull(material);
        // The material must come from the csj adapter's class, proving the load moved past the ks
        // entry.
        assertEquals("com.dallara.shadow.branch.source.csj.RewardVideoMaterial", material.getClass().getName());
    }

    /**
     * Collects load callbacks from any thread; synchronized lists let waitFor and await read them
     * while loads are still running.
     */
    static class Answer<T> implements MediationAdListener<T> {
        final List<T> loaded = Collections.synchronizedList(new ArrayList<T>());
        final List<LoadMaterialError> errors = Collections.synchronizedList(new ArrayList<LoadMaterialError>());

        @Override
        public boolean onLoad(T material) {
            loaded.add(material);
            // Returns true for every material it receives.
            return true;
        }

        @Override
        public void onError(LoadMaterialError error) {
            errors.add(error);
        }
    }
}
