/*
 * Tests FeedAdLoader against an FsTestEnv server whose "/feed" answer each test sets in advance.
 * The load() helper starts one load with a fixed slot and blocks until either callback adds to the
 * shared lists. The tests check the parsed fields, the appid sent and that a passback from one
 * answer is echoed in the next request, and that an error answer reaches onError.
 */
package com.dallara.fs.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dallara.fs.AdCreative;
import com.dallara.fs.ExpressAdInfo;
import com.dallara.fs.FsTestEnv;
import com.dallara.fs.listener.FeedAdListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class FeedAdLoaderTest {
    private FsTestEnv env;
    /**
     * Shared across repeated load() calls in one test, so load() waits on the combined count
     * growing rather than on the lists being non-empty.
     */
    private final List<ExpressAdInfo> ads = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        env = new FsTestEnv();
    }

    @After
    public void tearDown() {
        env.stop();
    }

    private void load() throws Exception {
        // For example, after a first load that delivered 2 ads, the second load waits until the
        // total exceeds 2.
        final int before = ads.size() + errors.size();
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
        FsTestEnv.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ads.size() + errors.size() > before;
            }
        });
    }

    @Test
    public void loadsTheFeedListAndEchoesThePassback() throws Exception {
        // First ad has title, desc and one 640-wide image; second ad only a title and style, so
        // both minimal and full entries must parse into ads.
        env.answers.put("/feed", "{\"code\":0,\"passback\":\"pb-1\",\"data\":["
                + "{\"title\":\"Ad one\",\"desc\":\"first\",\"style\":1,\"imgs\":[{\"src\":\"http://x/1.png\",\"w\":640,\"h\":320}]},"
                + "{\"title\":\"Ad two\",\"style\":4}]}");
        load();
        assertEquals(2, ads.size());
        assertEquals("Ad one", ads.get(0).getTitle());
        assertEquals("first", ads.get(0).getDesc());
        assertEquals(640, ads.get(0).getImageList().get(0).getWidth());
        assertTrue(env.requestsTo("/feed").get(0).contains("appid=app7"));

        load();
        // The second request must carry the passback "pb-1" from the first answer, which the SDK
        // keeps between loads.
        assertTrue(env.requestsTo("/feed").get(1).contains("passback=pb-1"));
    }

    @Test
    public void anEmptyAnswerReportsTheServerError() throws Exception {
        // A non-zero code with an empty data list must surface as onError with the server's code
        // and msg joined by a space.
        env.answers.put("/feed", "{\"code\":40001,\"msg\":\"no fill\",\"data\":[]}");
        load();
        assertEquals("40001 no fill", errors.get(0));
    }
}
