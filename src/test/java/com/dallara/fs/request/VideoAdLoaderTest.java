/*
 * Tests that VideoAdLoader delivers a video ad parsed from the "/feed" answer and marks it cached
 * when the answer names an existing local file. The answer carries a video URL on this server, a
 * 15-second duration, preload 1 and the path of a temp file. The delivered VideoAd is cast down to
 * reach its AdData and check those fields.
 */
package com.dallara.fs.request;

import static org.junit.Assert.assertEquals;

import com.dallara.fs.AdCreative;
import com.dallara.fs.FsTestEnv;
import com.dallara.fs.VideoAd;
import com.dallara.fs.core.AdData;
import com.dallara.fs.impl.AdItemFactory;
import com.dallara.fs.listener.VideoAdListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class VideoAdLoaderTest {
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
    public void deliversTheVideoAdAndMarksAPreloadedFileCached() throws Exception {
        // A real, existing file, so the path given as videopath can be found on disk.
        java.io.File local = java.io.File.createTempFile("fsvideo", ".mp4");
        env.answers.put("/feed", "{\"code\":0,\"data\":[{\"title\":\"clip\",\"video\":\"" + env.url("/v.mp4")
                + "\",\"duration\":15,\"preload\":1,\"videopath\":\"" + local.getAbsolutePath() + "\"}]}");
        final List<VideoAd> got = new ArrayList<>();
        new VideoAdLoader(new AdCreative.Builder().setCodeId("rv").build(), new VideoAdListener() {
            @Override
            public void onVideoAdLoad(VideoAd ad) {
                got.add(ad);
            }

            @Override
            public void onError(int code, String message) {
            }
        }).loadVideoAd();
        FsTestEnv.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !got.isEmpty();
            }
        });
        // The delivered VideoAd is expected to be an AdItemFactory whose ad data is an AdData; the
        // casts fail the test otherwise.
        AdData ad = (AdData) ((AdItemFactory) got.get(0)).getAdBase();
        assertEquals(env.url("/v.mp4"), ad.getVideoUrl());
        assertEquals(15, ad.getDuration());
        // With preload 1 and an existing file at videopath, the ad must report its video as
        // cached.
        assertEquals(true, ad.isVideoCached());
    }
}
