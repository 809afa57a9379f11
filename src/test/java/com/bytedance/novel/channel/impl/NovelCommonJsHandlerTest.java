/*
 * Calls JsBridge directly with a BridgeContext that records every BridgeResult, so each test can
 * read the answers sent back. One test installs a JSDocker whose report proxy records events, and
 * checks that sendLogV3 both reports and answers code 0. The other checks that is_visible answers
 * 0 and that a method missing from the supported names is refused. tearDown clears the static
 * JSDocker so the installed one does not carry into other tests.
 */
package com.bytedance.novel.channel.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.novel.channel.JSDocker;
import com.bytedance.novel.channel.JsBridge;
import com.bytedance.novel.proguard.BridgeContext;
import com.bytedance.novel.proguard.BridgeResult;
import com.bytedance.novel.proguard.JsContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The SDK's common handler (Kotlin) answers through the web bridge. */
@RunWith(RobolectricTestRunner.class)
public class NovelCommonJsHandlerTest {
    /**
     * Results are kept in the order respond is called, so answers.get(0) is the first reply.
     */
    private final List<BridgeResult> answers = new ArrayList<>();
    private final BridgeContext ctx = new BridgeContext() {
        @Override
        public void respond(BridgeResult result) {
            answers.add(result);
        }
    };

    /**
     * Each call gets a new bridge whose JsContext is built from two nulls; the is_visible test
     * expects code 0 from such a bridge.
     */
    private JsBridge bridge() {
        return new JsBridge(new JsContext(null, null));
    }

    @After
    public void tearDown() {
        JSDocker.setInstance(null);
    }

    @Test
    public void sendLogV3IsReportedThroughTheDockerAndAnswered() throws Exception {
        final List<String> reported = new ArrayList<>();
        JSDocker.setInstance(new JSDocker(new JSDocker.ReportProxy() {
            @Override
            public void report(String event, JSONObject params) {
                // Records the event name, param a and the channel tag in one string, so a single
                // comparison checks all three.
                reported.add(event + " " + params.optInt("a") + " " + params.optString("novel_event_from_channel"));
            }
        }, null, null));

        // params is passed as a JSON string, not an object. The bridge parses it, giving a=3, and
        // adds novel_event_from_channel=web_jsb before reporting.
        assertTrue(bridge().call("novel.sendLogV3", new JSONObject().put("event", "read_page").put("params", "{\"a\":3}"), ctx));

        assertEquals("[read_page 3 web_jsb]", reported.toString());
        assertEquals(1, answers.size());
        // The report is followed by exactly one answer, with code 0.
        assertEquals(0, answers.get(0).data.getInt("code"));
    }

    @Test
    public void isVisibleWithoutStatefulPageAnswersZeroAndUnlistedMethodsAreNotServed() throws Exception {
        JsBridge bridge = bridge();
        // call returns true for a served method even though the answer carries code 0.
        assertTrue(bridge.call("novel.is_visible", new JSONObject(), ctx));
        assertEquals(0, answers.get(0).data.getInt("code"));
        // showLoading is annotated but not in getSupportName, so the bridge does not serve it.
        assertFalse(bridge.call("showLoading", new JSONObject(), ctx));
    }
}
