/*
 * Tests how a slot's load finishes when its sources do not deliver. One case plans two sources
 * that both fail, and expects the listener to get a single combined error and no material. The
 * other registers a Source that never answers and advances the main-looper clock by hand. It
 * checks that the per-source timeout fires once, just past its limit, and that the slot's later
 * deadline adds no second error.
 */
package com.dallara.shadow.mediation.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dallara.shadow.mediation.MediationTestSupport;
import com.dallara.shadow.mediation.MediationTestSupport.Listener;
import com.dallara.shadow.mediation.MediationTestSupport.Source;
import com.dallara.shadow.mediation.manager.MediationManagerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MediationLoaderTest {

    @Test
    public void slotWhoseSourcesAllFailAnswersWithOneError() throws Exception {
        // fs and gdt ("q") both answer "no fill"
        MediationManagerImpl manager = MediationTestSupport.start("[" + MediationTestSupport.plan("1", "t1") + ","
                + MediationTestSupport.plan("q", "t2") + "]");
        // Each of the two keys gets a failing Source, so every entry of the two-entry plan fails.
        manager.putNativeSource(NativeSourceRegistry.key(1, 2), new Source(1));
        manager.putNativeSource(NativeSourceRegistry.key(3, 2), new Source(1));
        final Listener listener = new Listener();

        manager.loadRewardVideoMaterial(MediationTestSupport.SLOT, false, MediationTestSupport.scene(), listener);
        MediationTestSupport.waitFor(() -> !listener.errors.isEmpty());

        // There is exactly one error, not one per source: code 90002, with a message that still
        // carries the sources' no-fill text.
        assertEquals(1, listener.errors.size());
        assertEquals(90002, listener.errors.get(0).getCode());
        assertTrue(listener.errors.get(0).getMessage(), listener.errors.get(0).getMessage().contains("no fill"));
        assertTrue(listener.loaded.isEmpty());
    }

    @Test
    public void silentSourceTimesOutOnceAfterTheSlotTimeout() throws Exception {
        MediationManagerImpl manager = MediationTestSupport.start("[" + MediationTestSupport.plan("1", "t1") + "]");
        final Source source = new Source(2);
        manager.putNativeSource(NativeSourceRegistry.key(1, 2), source);
        final Listener listener = new Listener();

        manager.loadRewardVideoMaterial(MediationTestSupport.SLOT, false, MediationTestSupport.scene(), listener);
        // A silent Source never calls the listener, so the wait is on the recorded request; the
        // looper has not been advanced yet, so no timeout can have fired.
        MediationTestSupport.waitFor(() -> !source.requests.isEmpty());
        assertTrue(listener.errors.isEmpty());

        // the config's "ot" is 2000 ms per source
        shadowOf(Looper.getMainLooper()).idleFor(1900, TimeUnit.MILLISECONDS);
        // At 1900 ms of the 2000 ms limit, nothing has fired yet.
        assertTrue(listener.errors.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        // After 2100 ms in total, the timeout has fired exactly once, with code 4.
        assertEquals(1, listener.errors.size());
        assertEquals(4, listener.errors.get(0).getCode());

        // the slot's own deadline (timeout + 8 s) finds the load answered and stays quiet
        shadowOf(Looper.getMainLooper()).idleFor(15, TimeUnit.SECONDS);
        // There is still one error after another 15 s, which is past the slot deadline of 2000 ms
        // + 8 s = 10 s.
        assertEquals(1, listener.errors.size());
    }
}
