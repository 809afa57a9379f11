/*
 * Drives SuggestionActivity through its edit fields and submit button. One test points BackendHost
 * at a local Backend through a system property, submits valid feedback and checks that the
 * recorded request carries content, contact and deviceId. The other test checks that one-character
 * content leaves the submit button enabled. tearDown clears the property and stops the server, so
 * a later test cannot inherit a stopped host.
 */
package com.jalbedor.snmi_sugg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.branolio.backend.Backend;
import com.branolio.calculator.net.BackendHost;
import com.branolio.library.utils.callback.SuggestionCallBack;
import com.jalbedor.lib.ui.splash.ADConstant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SuggestionActivityTest {
    /**
     * Stays null in the test that never starts a server, which is why tearDown checks it before
     * stopping.
     */
    private Backend server;

    @After
    public void tearDown() {
        System.clearProperty(BackendHost.PROPERTY);
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void feedbackAsOpenedFromSettingsIsSent() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        server = Backend.start();
        // From here on, BackendHost.PROPERTY names the local server for the rest of the test.
        System.setProperty(BackendHost.PROPERTY, server.url());
        // The extras SettingsActivity sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuggestionActivity.class)
                .putExtra("kfNumber", ADConstant.KF_NUMBER)
                .putExtra("clzName", SuggestionCallBack.class.getName());
        SuggestionActivity activity = Robolectric.buildActivity(SuggestionActivity.class, intent).setup().get();
        activity.contentEdit.setText("计算结果页希望能导出表格");
        activity.contactEdit.setText("13800000000");
        activity.submit.performClick();
        // Polls at most 150 rounds, each a real 20 ms sleep plus 100 ms of simulated main-looper
        // time, so a reply from another thread can post back. The loop stops as soon as the
        // activity is finishing, which bounds the wait at about 3 s of real time.
        for (int i = 0; i < 150 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(activity.isFinishing());
        // Takes the requests recorded for that host and path; the first one is the submission.
        Backend.Request sent = server.received("feedback.example/api/suggestion/submit").get(0);
        assertEquals("计算结果页希望能导出表格", sent.param("content"));
        assertEquals("13800000000", sent.param("contact"));
        assertTrue(sent.params.containsKey("deviceId"));
    }

    @Test
    public void tooShortFeedbackIsNotSent() {
        // Built without extras or a server, because one character should stop the submission
        // before any request is made.
        SuggestionActivity activity = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
        activity.contentEdit.setText("好");
        activity.submit.performClick();
        // An enabled button is the visible sign that the click did not start a submission.
        assertEquals(true, activity.submit.isEnabled());
    }
}
