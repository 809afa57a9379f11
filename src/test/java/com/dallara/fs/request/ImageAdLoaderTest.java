/*
 * Tests ImageAdLoader with the "/feed" answer set per test. The load() helper waits for the first
 * result, which is either the delivered DataSource or an error string of the form "code message".
 * One test expects the picture to be fetched once from the server and attached as a drawable; the
 * other expects an ad with no images to end in an error.
 */
package com.dallara.fs.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dallara.fs.AdCreative;
import com.dallara.fs.FsTestEnv;
import com.dallara.fs.impl.DataSource;
import com.dallara.fs.listener.NativeAdListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ImageAdLoaderTest {
    private FsTestEnv env;
    /**
     * Holds either a DataSource or an error string, so one wait covers both outcomes; tests cast
     * or compare according to the case they expect.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        env = new FsTestEnv();
    }

    @After
    public void tearDown() {
        env.stop();
    }

    private void load() throws Exception {
        new ImageAdLoader(new AdCreative.Builder().setCodeId("splash").build(), new NativeAdListener() {
            @Override
            public void onAdLoad(DataSource ad) {
                results.add(ad);
            }

            @Override
            public void onError(int code, String message) {
                results.add(code + " " + message);
            }
        }).loadImageAd();
        FsTestEnv.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !results.isEmpty();
            }
        });
    }

    @Test
    public void deliversTheAdOnceItsPictureIsFetched() throws Exception {
        // The image URL points back at this server's "/a.png", which FsTestEnv answers with real
        // PNG bytes.
        env.answers.put("/feed", "{\"code\":0,\"data\":[{\"title\":\"pic\",\"imgs\":[{\"src\":\"" + env.url("/a.png") + "\"}]}]}");
        load();
        DataSource ad = (DataSource) results.get(0);
        assertEquals("pic", ad.getAdBase().getTitle());
        assertNotNull(ad.getDrawable());
        // The picture must be fetched exactly once before delivery.
        assertEquals(1, env.requestsTo("/a.png").size());
    }

    @Test
    public void anAdWithoutPicturesIsAnError() throws Exception {
        env.answers.put("/feed", "{\"code\":0,\"data\":[{\"title\":\"no pic\"}]}");
        load();
        // An ad with no images is reported as code -1 with message "unknown".
        assertEquals("-1 unknown", results.get(0));
    }
}
