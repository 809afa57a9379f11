/*
 * Checks that the turntable page loads the URL that ActionHttp keeps under key s4. This must work
 * both when the value arrives after the page is built and when it is already known at build time.
 */
package com.branolio.calculator.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.branolio.calculator.R;
import com.branolio.calculator.util.ActionHttp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TurnatbleActivityTest {

    @Test
    public void loadsTheUrlThatArrivesAfterThePageWasSetUp() {
        TurnatbleActivity activity = Robolectric.buildActivity(TurnatbleActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.web_view);
        // Before ActionHttp has a value for s4, the WebView has loaded nothing.
        assertNull(shadowOf(web).getLastLoadedUrl());

        // The new value must reach the page that is already open. Idling lets that delivery run
        // before the loaded URL is read.
        ActionHttp.update(Collections.singletonMap("s4", "https://example.com/turntable"));
        ShadowLooper.idleMainLooper();
        assertEquals("https://example.com/turntable", shadowOf(web).getLastLoadedUrl());

        // Next time the known value loads at once.
        activity = Robolectric.buildActivity(TurnatbleActivity.class).setup().get();
        // The second activity finds the value that update stored, so ActionHttp's state outlives
        // the first page within this test.
        web = activity.findViewById(R.id.web_view);
        assertEquals("https://example.com/turntable", shadowOf(web).getLastLoadedUrl());
    }
}
