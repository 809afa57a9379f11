/*
 * Runs one start-stop session on the stats manager's session listener, with the SDK booted against
 * a local URL. It then checks that the online-log table holds exactly one JSON record whose
 * onlinetime equals endtime minus starttime and is at least the 30 ms slept.
 */
package com.sylavex.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sylavex.TestSdk;
import com.sylavex.common.Lifecycle;
import com.sylavex.db.LogDatabaseHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStatsManagerTest {

    @Test
    public void sessionLeavesOneOnlineTimeRecord() throws Exception {
        final Application app = TestSdk.boot("http://127.0.0.1:9/none");
        Lifecycle session = AppStatsManager.getInstance().sessionListener;

        session.onStart();
        // The 30 ms pause gives the lower bound checked below: endtime minus starttime must be at
        // least 30.
        Thread.sleep(30);
        session.onStop();

        LogDatabaseHelper helper = LogDatabaseHelper.getInstance(app);
        // The release in the finally block runs even when an assertion throws, pairing it with
        // this acquire.
        SQLiteDatabase db = helper.acquire();
        Cursor cursor = db.rawQuery("select content from hz_app_online_log", null);
        try {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            JSONObject record = new JSONObject(cursor.getString(0));
            long start = record.getLong("starttime");
            long end = record.getLong("endtime");
            assertTrue(end - start >= 30);
            assertEquals(end - start, record.getLong("onlinetime"));
        } finally {
            cursor.close();
            helper.release();
        }
    }
}
