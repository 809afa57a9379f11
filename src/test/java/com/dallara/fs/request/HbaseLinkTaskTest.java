/*
 * Tests that HbaseLinkTask uploads to the "/hbase" address at most once per day and keeps the
 * server's answer in AdManager's storage. The first run is waited on until the stored JSON equals
 * the answer. A second run then gets 300 ms and must send no new request.
 */
package com.dallara.fs.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dallara.fs.FsTestEnv;
import com.dallara.fs.core.AdManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class HbaseLinkTaskTest {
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
    public void uploadsOncePerDayAndKeepsTheAnswerForLaterRequests() throws Exception {
        env.answers.put("/hbase", "{\"hb\":\"42\"}");
        new HbaseLinkTask().run();
        FsTestEnv.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The stored JSON must be exactly the server's body, which later requests are
                // expected to read.
                return "{\"hb\":\"42\"}".equals(AdManager.getInstance().getStorage().getHbaseJson());
            }
        });
        assertTrue(env.requestsTo("/hbase").get(0).contains("os=android"));

        new HbaseLinkTask().run();
        // No callback signals that the second run skipped its upload, so a fixed pause gives any
        // upload time to arrive before counting.
        Thread.sleep(300);
        assertEquals(1, env.requestsTo("/hbase").size());
    }
}
