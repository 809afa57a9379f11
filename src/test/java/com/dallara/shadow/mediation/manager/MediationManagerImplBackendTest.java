package com.dallara.shadow.mediation.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPStaticUtils;
import com.branolio.backend.Backend;
import com.branolio.calculator.net.BackendHost;
import com.dallara.extra.SdkFeatureFlags;
import com.dallara.shadow.base.ShadowServiceProxy;
import com.dallara.shadow.branch.BranchSources;
import com.dallara.shadow.branch.source.xiaomi.XmFeedMaterial;
import com.dallara.shadow.impl.SdkContextImpl;
import com.dallara.shadow.mediation.MediationConfig;
import com.dallara.shadow.mediation.MediationTestSupport;
import com.dallara.shadow.mediation.MediationTestSupport.Listener;
import com.dallara.shadow.mediation.MediationTestSupport.Source;
import com.dallara.shadow.mediation.api.MediationAdListener;
import com.dallara.shadow.mediation.config.AdPollingConfig;
import com.dallara.shadow.mediation.config.AdPollingManager;
import com.dallara.shadow.mediation.source.AdMaterial;
import com.dallara.shadow.mediation.source.IDrawVideoMaterial;
import com.dallara.shadow.mediation.source.LoadMaterialError;
import com.dallara.shadow.mediation.source.NativeSourceRegistry;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Mediation loads against the stand-in server: the slot and cloud config are polled from it, the reports land there. */
@RunWith(RobolectricTestRunner.class)
public class MediationManagerImplBackendTest {
    /**
     * Assigned by start and stopped by down, one per test.
     */
    private Backend server;

    @After
    public void down() {
        // Cleared so a later test does not build requests against the URL of a stopped server.
        System.clearProperty(BackendHost.PROPERTY);
        server.stop();
    }

    /** The mediation as the app starts it, with its slot config polled from the stand-in. */
    private MediationManagerImpl start() throws Exception {
        server = Backend.start();
        System.setProperty(BackendHost.PROPERTY, server.url());
        SPStaticUtils.put(SdkContextImpl.KEY_PRIVACY, true);
        ShadowServiceProxy.instance = null;
        ShadowServiceProxy.initialized = false;
        MediationCore.sInstance = null;
        MediationCore.sInitialized = false;
        AdPollingConfig.instance = null;
        MediationManagerImpl manager = new MediationManagerImpl(new MediationConfig(RuntimeEnvironment.getApplication()));
        // the polling singleton of an earlier test holds an old service
        AdPollingManager.InstanceHolder.instance = new AdPollingManager();
        // If the wait below times out, the assertion that follows prints every request the server
        // got.
        AdPollingManager.getInstance().resume();
        MediationTestSupport.waitFor(() -> AdPollingConfig.getInstance().getPayload().has("stand-in-slot"));
        assertTrue("requests: " + server.received(), AdPollingConfig.getInstance().getPayload().has("stand-in-slot"));
        // The slot config came from the server's adv.data poll, not from a payload set in the
        // test.
        assertFalse(server.received("adctrlbsc-def.adplatform.example/advertisement-cloud-api/data/adv.data").isEmpty());
        return manager;
    }

    @Test
    public void loadUsesThePolledConfigAndReportsRequestShowAndClick() throws Exception {
        MediationManagerImpl manager = start();
        final Source source = new Source(0);
        // Registered before loading so the polled plan has a source to call. Source(0) answers
        // with one Video.
        manager.putNativeSource(NativeSourceRegistry.key(1, 2), source);
        final Listener listener = new Listener();
        manager.loadRewardVideoMaterial("stand-in-slot", false, MediationTestSupport.scene(), listener);
        // The wait ends on either outcome, so a failed load shows up through the errors message
        // instead of as a timeout.
        MediationTestSupport.waitFor(() -> !listener.loaded.isEmpty() || !listener.errors.isEmpty());
        assertTrue("errors: " + listener.errors, listener.errors.isEmpty());
        // the plan of the data file reached the source
        assertEquals("stand-in-tag", source.requests.get(0).codeId);

        AdMaterial material = listener.loaded.get(0);
        // Calling the event listener directly stands in for the network showing and clicking the
        // ad. The mediation is expected to report both to the server.
        material.getEventListener().onAdShow();
        material.getEventListener().onAdClick();
        // Only the click report is awaited. The show report must then already be there, exactly
        // once, with the plan's tagid.
        MediationTestSupport.waitFor(() -> !server.received("/apppubliclogs/sdkclick").isEmpty());
        assertEquals(server.received().toString(), 1, server.received("advsdkreport-def.adplatform.example/apppubliclogs/sdkshow").size());
        assertEquals("stand-in-tag", server.received("/apppubliclogs/sdkshow").get(0).param("tagid"));
        assertEquals(1, server.received("advsdkreport-def.adplatform.example/apppubliclogs/sdkclick").size());
        // At least one request report is expected, with no fixed count.
        assertTrue(server.received().toString(), !server.received("/apppubliclogs/sdknewrequest").isEmpty());
    }

    @Test
    public void pollingGoesOnAfterFourFailedPollsInARow() throws Exception {
        start();
        // A server started and stopped at once leaves a URL where nothing answers, so every poll
        // sent there fails.
        Backend gone = Backend.start();
        gone.stop();
        System.setProperty(BackendHost.PROPERTY, gone.url());
        final AdPollingManager poller = AdPollingManager.getInstance();
        for (int i = 1; i <= 4; i++) {
            final int failures = i;
            // Each poll is triggered by hand. The wait checks that retryCount matches the loop
            // count (1 to 4) and that no request is still in flight before the next one.
            poller.handler.sendEmptyMessage(AdPollingManager.MSG_POLL);
            MediationTestSupport.waitFor(() -> poller.retryCount == failures && !poller.requesting.get());
        }
        // With the real URL back, a fifth poll must still be made. adv.data is then seen twice:
        // once from start and once here.
        System.setProperty(BackendHost.PROPERTY, server.url());
        poller.handler.sendEmptyMessage(AdPollingManager.MSG_POLL);
        MediationTestSupport.waitFor(() -> server.received("/advertisement-cloud-api/data/adv.data").size() == 2);
        assertEquals(2, server.received("/advertisement-cloud-api/data/adv.data").size());
    }

    @Test
    public void cloudConfigTurnsTheLogOnAndDrawLoadGetsTheUnionAd() throws Exception {
        MediationManagerImpl manager = start();
        // Registering the branch sources lets the draw load reach an actual network material
        // instead of a test Source.
        BranchSources.register(manager);
        // The test sets no flag itself, so isActive is true only through what start polled.
        assertTrue(new SdkFeatureFlags().isActive());

        final List<Object> answers = new ArrayList<>();
        manager.loadDrawVideoMaterial("stand-in-slot", false, MediationTestSupport.scene(), new MediationAdListener<IDrawVideoMaterial>() {
            @Override
            public boolean onLoad(IDrawVideoMaterial material) {
                // add returns true, so every material is accepted.
                return answers.add(material);
            }

            @Override
            public void onError(LoadMaterialError error) {
                answers.add(error);
            }
        });
        MediationTestSupport.waitFor(() -> !answers.isEmpty());
        // An error also lands in answers, and then this assertion fails with the answers printed.
        assertTrue(answers.toString(), answers.get(0) instanceof XmFeedMaterial);
        // The tagid of the polled plan must travel inside the paramjson JSON of the union request.
        assertEquals("stand-in-tag", new JSONObject(server.received("/sdknative/union").get(0).param("paramjson")).getString("tagid"));
    }
}
