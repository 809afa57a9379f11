/*
 * Runs one reward-video load end to end through MediationManagerImpl under Robolectric. A
 * one-entry plan is started and a scripted Source is registered under key(1, 2), then the listener
 * is polled until it reports. The test checks both sides of the load. The AdRequest the Source
 * received must carry the plan's tag as both code id and position id, the app id, and a count of
 * one. The request attached to the loaded material must carry platform, page type, a batch and a
 * time span that does not run backwards.
 */
package com.dallara.shadow.mediation.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dallara.shadow.mediation.MediationTestSupport;
import com.dallara.shadow.mediation.MediationTestSupport.Listener;
import com.dallara.shadow.mediation.MediationTestSupport.Source;
import com.dallara.shadow.mediation.source.AdRequest;
import com.dallara.shadow.mediation.source.NativeSourceRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediationManagerImplTest {

    @Test
    public void rewardSlotAnswersWithTheMaterialOfItsSource() throws Exception {
        MediationManagerImpl manager = MediationTestSupport.start("[" + MediationTestSupport.plan("1", "tag-fs") + "]");
        final Source source = new Source(0);
        manager.putNativeSource(NativeSourceRegistry.key(1, 2), source);
        final Listener listener = new Listener();

        manager.loadRewardVideoMaterial(MediationTestSupport.SLOT, false, MediationTestSupport.scene(), listener);
        // Waiting on either list also ends the poll on failure, so an error shows up in the next
        // assertion's message instead of as a long wait.
        MediationTestSupport.waitFor(() -> !listener.loaded.isEmpty() || !listener.errors.isEmpty());

        assertTrue("errors: " + listener.errors, listener.errors.isEmpty());
        assertEquals(1, listener.loaded.size());
        AdRequest request = source.requests.get(0);
        assertEquals("tag-fs", request.codeId);
        assertEquals("tag-fs", request.posId);
        assertEquals("app1", request.appId);
        assertEquals(1, request.adCount);
        // The material's own request, not the Source's copy, is where the platform, page type,
        // batch and timing fields are filled in.
        AdRequest record = listener.loaded.get(0).getRequest();
        assertEquals("xmdsp", record.platform);
        assertEquals("task", record.pageType);
        assertNotNull(record.batch);
        assertTrue(record.endTime >= record.startTime);
    }
}
