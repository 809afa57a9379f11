/*
 * Covers two paths of the ad loader behind MediationManagerImpl.loadRewardVideoMaterial. In the
 * first, the Source's answer leaves material over after one load, and a second load on the same
 * slot is answered from the pool without another request to the Source. In the second, the polling
 * config for the slot is replaced with one whose switch is off. That load must end with an error
 * before any Source is asked.
 */
package com.dallara.shadow.mediation.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.dallara.shadow.mediation.MediationTestSupport;
import com.dallara.shadow.mediation.MediationTestSupport.Listener;
import com.dallara.shadow.mediation.MediationTestSupport.Source;
import com.dallara.shadow.mediation.config.AdPollingConfig;
import com.dallara.shadow.mediation.manager.MediationManagerImpl;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {

    @Test
    public void surplusMaterialIsServedFromThePoolWithoutAskingTheSourceAgain() throws Exception {
        MediationManagerImpl manager = MediationTestSupport.start("[" + MediationTestSupport.plan("1", "t1") + "]");
        final Source source = new Source(3);
        manager.putNativeSource(NativeSourceRegistry.key(1, 2), source);
        final Listener first = new Listener();
        manager.loadRewardVideoMaterial(MediationTestSupport.SLOT, false, MediationTestSupport.scene(), first);
        MediationTestSupport.waitFor(() -> !first.loaded.isEmpty());
        // The first material came straight from the Source, so isFromQueue is false; the second
        // one, below, must be true.
        assertFalse(first.loaded.get(0).isFromQueue());

        final Listener second = new Listener();
        manager.loadRewardVideoMaterial(MediationTestSupport.SLOT, false, MediationTestSupport.scene(), second);
        MediationTestSupport.waitFor(() -> !second.loaded.isEmpty());

        // One request in total proves the second load never reached the Source, and assertNotSame
        // shows that it got a different object, not the first material served twice.
        assertEquals(1, source.requests.size());
        assertNotSame(first.loaded.get(0), second.loaded.get(0));
        assertTrue(second.loaded.get(0).isFromQueue());
    }

    @Test
    public void switchedOffPlacementAnswersConfigOff() throws Exception {
        MediationManagerImpl manager = MediationTestSupport.start("[" + MediationTestSupport.plan("1", "t1") + "]");
        // setPayload overwrites the singleton config after start, keyed by the slot, with onoff
        // false; the plan is the same one that was started, so only the switch differs.
        AdPollingConfig.getInstance().setPayload(new JSONObject("{\"" + MediationTestSupport.SLOT
                + "\":{\"onoff\":false,\"ot\":\"2000\",\"plan\":[" + MediationTestSupport.plan("1", "t1") + "]}}"));
        final Source source = new Source(0);
        manager.putNativeSource(NativeSourceRegistry.key(1, 2), source);
        final Listener listener = new Listener();

        manager.loadRewardVideoMaterial(MediationTestSupport.SLOT, false, MediationTestSupport.scene(), listener);
        MediationTestSupport.waitFor(() -> !listener.errors.isEmpty());

        // The expected error code is 2, and the empty request list shows that the switch is
        // checked before any Source is contacted.
        assertEquals(2, listener.errors.get(0).getCode());
        assertTrue(source.requests.isEmpty());
    }
}
