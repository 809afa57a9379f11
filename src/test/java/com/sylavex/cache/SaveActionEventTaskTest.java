/*
 * Boots the log SDK and runs one SaveActionEventTask for a ClientInfo with deviceModel and appName
 * set. It then reads the events table back and checks the stored JSON. The row uses short keys: aa
 * holds "android", ak the model and am the app name.
 */
package com.sylavex.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.util.Pair;

import com.sylavex.TestSdk;
import com.sylavex.db.EventDatabase;
import com.sylavex.info.ClientInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SaveActionEventTaskTest {

    @Test
    public void recordedEventIsInTheEventCache() throws Exception {
        // The URL only has to start with http to pass the proxied isValidUrl check; nothing in
        // this test waits for a reply.
        Application app = TestSdk.boot("http://127.0.0.1:9/none");
        ClientInfo event = new ClientInfo();
        event.deviceModel = "Pixel";
        event.appName = "calc";

        // run is called directly, so the row exists as soon as it returns.
        new SaveActionEventTask(ActionEventManager.getInstance(), event).run();

        Pair<String, List<String>> rows = EventDatabase.getInstance(app)
                .query("SELECT _id, data FROM events ORDER BY _id", null);
        assertNotNull(rows);
        assertEquals(1, rows.second.size());
        JSONObject stored = new JSONObject(rows.second.get(0));
        assertEquals("android", stored.getString("aa"));
        assertEquals("Pixel", stored.getString("ak"));
        assertEquals("calc", stored.getString("am"));
    }
}
