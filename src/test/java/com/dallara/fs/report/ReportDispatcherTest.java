/*
 * Tests that ReportDispatcher.reportAd sends an ad's tracking URLs for a given event code and
 * expands their macros, and tests ReportHelper.replaceMacros directly. Each test builds an ad from
 * JSON whose URLs point at a fresh FsTestEnv server, calls reportAd, then waits until a request to
 * the expected path is logged. tearDown stops that server.
 */
package com.dallara.fs.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dallara.fs.AdCreative;
import com.dallara.fs.FsTestEnv;
import com.dallara.fs.core.AdData;
import com.dallara.fs.core.AdItem;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ReportDispatcherTest {
    private FsTestEnv env;

    @Before
    public void setUp() throws Exception {
        env = new FsTestEnv();
    }

    @After
    public void tearDown() {
        env.stop();
    }

    /**
     * Polls until at least one matching request is logged, then reads the list again, because it
     * may have grown in the meantime.
     */
    private List<String> awaitRequests(final String path) throws Exception {
        FsTestEnv.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !env.requestsTo(path).isEmpty();
            }
        });
        return env.requestsTo(path);
    }

    @Test
    public void aShowIsSentToTheShowUrlsWithSizeAndTouchMacrosExpanded() throws Exception {
        AdItem item = new AdItem();
        item.parse(new JSONObject("{\"name\":\"t1\",\"show\":[\"" + env.url("/show?w=__WIDTH__&h=__HEIGHT__&dx=__DOWN_X__&uy=__UP_Y__")
                + "\"],\"click\":[\"" + env.url("/click") + "\"]}"));
        // Gives the item a slot with app id and pos id; the sent request is expected to carry the
        // pos id as typeid.
        item.setAdSlot(new AdCreative.Builder().setAppId("app1").setPosId("tag1").build());
        item.getAdSize().setSize(640, 360);
        item.getAdSize().setTouch(11, 22, 33, 44);

        // Code 3 is expected to hit only the show URLs; the click list must stay untouched.
        ReportDispatcher.reportAd(3, item);

        String sent = awaitRequests("/show").get(0);
        // Traces the macros: __WIDTH__ becomes 640 and __HEIGHT__ becomes 360 from setSize;
        // __DOWN_X__ becomes 11, the first touch value; __UP_Y__ becomes 44, the fourth.
        assertTrue(sent, sent.contains("/show?w=640&h=360&dx=11&uy=44"));
        assertTrue(sent, sent.contains("tname=t1"));
        assertTrue(sent, sent.contains("typeid=tag1"));
        assertTrue(env.requestsTo("/click").isEmpty());
    }

    @Test
    public void withoutTouchDataTheTouchMacrosReportMinus999() {
        // With all six numbers zero, a touch macro becomes -999, while the width macro stays at
        // the plain 0.
        assertEquals("x?dx=-999&w=0", ReportHelper.replaceMacros("x?dx=__DOWN_X__&w=__WIDTH__", 0, 0, 0, 0, 0, 0));
    }

    @Test
    public void aFeedAdFillGoesToTheUrlsListedUnderItsCode() throws Exception {
        AdData ad = new AdData();
        // The report URLs are keyed by event code under "reports", so reportAd(21, ...) picks the
        // list under "21".
        ad.parse(new JSONObject("{\"adid\":\"c9\",\"reports\":{\"21\":[\"" + env.url("/fill?ts=$TS&cid=__CLICK_ID__") + "\"]}}"));

        ReportDispatcher.reportAd(21, ad);

        String sent = awaitRequests("/fill").get(0);
        // Expected as a POST with the query kept in the URI.
        assertTrue(sent, sent.startsWith("POST /fill?ts="));
        assertTrue(sent, sent.contains("&cid=c9"));
        // $TS must be replaced (by a timestamp after "ts="), and __CLICK_ID__ by the ad's adid,
        // here c9.
        assertTrue(sent, !sent.contains("$TS"));
    }
}
