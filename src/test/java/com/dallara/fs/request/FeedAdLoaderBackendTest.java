/*
 * Loads feed ads through FeedAdLoader against a locally started Backend, then checks the ads' show
 * and click tracking. The BackendHost.PROPERTY system property points the SDK's built-in host at
 * that Backend. The test clears the shadow and mediation singletons and builds a
 * MediationManagerImpl the way the app does. It then loads two ads and checks the request
 * parameters the Backend recorded. Finally, it registers a view, clicks it and expects exactly one
 * show and one click tracking request.
 */
package com.dallara.fs.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.branolio.backend.Backend;
import com.branolio.calculator.net.BackendHost;
import com.dallara.fs.AdCreative;
import com.dallara.fs.ExpressAdInfo;
import com.dallara.fs.listener.FeedAdListener;
import com.dallara.shadow.base.ShadowServiceProxy;
import com.dallara.shadow.mediation.MediationConfig;
import com.dallara.shadow.mediation.MediationTestSupport;
import com.dallara.shadow.mediation.manager.MediationCore;
import com.dallara.shadow.mediation.manager.MediationManagerImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The fs SDK's material request at the ad platform's built-in address, answered by the stand-in server, and the ad's tracking. */
@RunWith(RobolectricTestRunner.class)
public class FeedAdLoaderBackendTest {
    private Backend server;

    @After
    public void down() {
        // Clears the property first, so later tests in the same process use the built-in address
        // again.
        System.clearProperty(BackendHost.PROPERTY);
        server.stop();
    }

    @Test
    public void slotGetsThePlainAdListOfTheServer() throws Exception {
        server = Backend.start();
        // Must be set before the mediation manager is created below, so the SDK picks up this
        // address.
        System.setProperty(BackendHost.PROPERTY, server.url());
        // Resetting the static singletons and their flags lets the new manager initialize them
        // again instead of reusing state from another test.
        ShadowServiceProxy.instance = null;
        ShadowServiceProxy.initialized = false;
        MediationCore.sInstance = null;
        MediationCore.sInitialized = false;
        new MediationManagerImpl(new MediationConfig(RuntimeEnvironment.getApplication()));
        final List<ExpressAdInfo> ads = new ArrayList<>();
        final List<String> errors = new ArrayList<>();

        AdCreative slot = new AdCreative.Builder().setAppId("app7").setCodeId("slot9").setAdCount(2).build();
        new FeedAdLoader(slot, new FeedAdListener() {
            @Override
            public void onFeedAdLoad(List<ExpressAdInfo> list) {
                ads.addAll(list);
            }

            @Override
            public void onError(int code, String message) {
                errors.add(code + " " + message);
            }
        }).loadFeedAds();
        // Waits for either callback, so an error ends the wait early and shows up in the assertion
        // message.
        MediationTestSupport.waitFor(() -> !ads.isEmpty() || !errors.isEmpty());

        // The message lists every request the Backend received plus the errors, to show why fewer
        // than two ads arrived.
        assertEquals(server.received() + " " + errors, 2, ads.size());
        assertEquals("Stand-in ad", ads.get(0).getTitle());
        assertTrue(ads.get(0).getImageList().get(0).getImageUrl().startsWith(server.url() + "/stand-in/img/"));
        // The Backend records requests to the built-in host under host plus path, so this selects
        // the material request; tagid and adcount must echo setCodeId and setAdCount.
        Backend.Request request = server.received("sdkexport.adplatform.example/sdknative/appmaterial").get(0);
        assertEquals("slot9", request.param("tagid"));
        assertEquals("2", request.param("adcount"));

        // shown, then clicked: the ad's tracking links of both events reach the server
        View view = new View(RuntimeEnvironment.getApplication());
        // Registers the view as the clickable view inside a frame; the show tracking is expected
        // from this registration, and the click tracking from performClick.
        ads.get(0).registerViewForInteraction(new FrameLayout(view.getContext()), Collections.singletonList(view), null, null);
        view.performClick();
        // Tracking is sent in the background, so the test waits for the click request before
        // counting both events.
        MediationTestSupport.waitFor(() -> !server.received("stand-in/track/click").isEmpty());
        assertEquals(server.received("stand-in/track").toString(), 1, server.received("stand-in/track/show").size());
        assertEquals(1, server.received("stand-in/track/click").size());
    }
}
