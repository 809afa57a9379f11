/*
 * Tests that SingleAdLoader delivers only the first ad of a two-ad "/feed" answer and ties it to
 * the requesting slot. The delivered AdWrapper must carry the first ad's title and landing URL and
 * the exact AdCreative instance passed in. onError is left empty, so a failed load shows up only
 * as the 10-second await timing out.
 */
package com.dallara.fs.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.dallara.fs.AdCreative;
import com.dallara.fs.FsTestEnv;
import com.dallara.fs.impl.AdWrapper;
import com.dallara.fs.listener.SingleAdListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SingleAdLoaderTest {
    private FsTestEnv env;

    @Before
    public void setUp() throws Exception {
        env = new FsTestEnv();
    }

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void deliversOnlyTheFirstAdTiedToTheSlot() throws Exception {
        // Two ads in the answer, so the test can tell that only the first is delivered.
        env.answers.put("/feed", "{\"code\":0,\"data\":[{\"title\":\"first\",\"url\":\"http://land/1\"},{\"title\":\"second\"}]}");
        AdCreative slot = new AdCreative.Builder().setCodeId("s1").build();
        final List<AdWrapper> got = new ArrayList<>();
        new SingleAdLoader(slot, new SingleAdListener() {
            @Override
            public void onAdLoad(AdWrapper ad) {
                got.add(ad);
            }

            @Override
            public void onError(int code, String message) {
            }
        }).loadSingleAd();
        FsTestEnv.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !got.isEmpty();
            }
        });
        // Exactly one delivery, even though the answer held two ads.
        assertEquals(1, got.size());
        assertEquals("first", got.get(0).getAdBase().getTitle());
        assertEquals("http://land/1", got.get(0).getAdBase().getLandingPageUrl());
        // Same instance, not an equal copy: the ad must reference the creative passed to the
        // loader.
        assertSame(slot, got.get(0).getAdBase().getCreative());
    }
}
