/*
 * Tests the main screen's tabs under Robolectric. Each test builds MainCalculateActivity, clicks
 * radio buttons and idles the main looper so queued fragment work runs. It then uses shown() to
 * find the single visible fragment in the content container. The news tab is hidden unless the
 * is_open_ad preference is set; the news and novel tests set it before building, and tearDown
 * removes it. The news test also starts a local Backend and points BackendHost at it through a
 * system property, clearing both afterward.
 */
package com.branolio.calculator.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPStaticUtils;
import com.branolio.backend.Backend;
import com.branolio.calculator.R;
import com.branolio.calculator.net.BackendHost;
import com.branolio.calculator.util.DPHolder;
import com.bytedance.novel.pangolin.NovelFragment;
import com.bytedance.sdk.dp.act.DPAuthor2Activity;
import com.haibin.calendarview.calendar.calendar.fragment.CalendarFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainCalculateActivityTest {

    @Before
    public void setUp() throws Exception {
        // As SplashActivity does after the privacy consent, before the main screen opens: the DP SDK
        // starts afresh on this test's application.
        Field instance = DPHolder.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Setting a static field with a null target drops whatever holder an earlier test left
        // behind.
        instance.set(null, null);
        DPHolder.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // SPStaticUtils keeps its preferences across tests.
        SPStaticUtils.remove("is_open_ad");
    }

    /**
     * Returns the one fragment placed in fl_content that is not hidden, or null if there is none.
     * The assertion fails the test as soon as a second visible one is found. Fragments in other
     * containers are ignored.
     */
    private static Fragment shown(MainCalculateActivity activity) {
        Fragment visible = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_content && !f.isHidden()) {
                assertNull("one tab at a time", visible);
                visible = f;
            }
        }
        return visible;
    }

    @Test
    public void mainScreenSwitchesTabs() {
        MainCalculateActivity activity = Robolectric.buildActivity(MainCalculateActivity.class).setup().get();
        // Idling runs work queued on the main looper, such as a pending fragment commit, before
        // shown() inspects the fragments.
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof MainFragment);
        // Without is_open_ad only the calculator and "My" tabs are offered.
        assertEquals(View.GONE, activity.findViewById(R.id.rb_news).getVisibility());

        activity.findViewById(R.id.rb_my).performClick();
        ShadowLooper.idleMainLooper();
        // The "My" tab's fragment type is not checked; the test only asserts that the calculator
        // fragment is no longer the visible one.
        assertFalse(shown(activity) instanceof MainFragment);

        activity.findViewById(R.id.rb_calendar).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof CalendarFragment);

        activity.findViewById(R.id.rb_find).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof FindFragment);

        // Coming back last checks that MainFragment is shown again after three other tabs, with
        // shown() still finding exactly one visible fragment.
        activity.findViewById(R.id.rb_calculate).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof MainFragment);
    }

    @Test
    public void ratePromptOnEveryThirdLaunch() {
        // Launches 1 and 2 must start no intent with a market: URI, and launch 3 must start one.
        // The launch count therefore has to survive from one activity build to the next within
        // this test.
        for (int launch = 1; launch <= 3; launch++) {
            MainCalculateActivity activity = Robolectric.buildActivity(MainCalculateActivity.class).setup().get();
            Intent market = null;
            // Drains every intent started by this activity, keeping the last one whose data URI
            // has the market scheme. Intents without data are skipped.
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (next.getData() != null && "market".equals(next.getData().getScheme())) {
                    market = next;
                }
            }
            // The message names the failing launch; for example, launch 2 expects false and launch
            // 3 expects true.
            assertEquals("launch " + launch, launch == 3, market != null);
        }
    }

    /**
     * Depth-first search from v for the first view that is an instance of type and, when text is
     * non-null, whose text equals it. Text matching casts to TextView, so a non-null text must
     * come with a TextView type. Returns null when nothing matches.
     */
    private static View find(View v, Class<?> type, String text) {
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void newsTabShowsTheDrawFeedAndAnAuthorTapOpensTheAuthorPage() throws Exception {
        // The server's url reaches the app through the BackendHost system property. The finally
        // block clears the property and stops the server even when an assertion fails.
        Backend backend = Backend.start();
        System.setProperty(BackendHost.PROPERTY, backend.url());
        try {
            SPStaticUtils.put("is_open_ad", true);
            MainCalculateActivity activity = Robolectric.buildActivity(MainCalculateActivity.class).setup().get();
            activity.findViewById(R.id.rb_news).performClick();
            View name = null;
            // Polls up to 50 times with 100 ms sleeps, about five seconds, until a TextView with
            // the author handle appears in the visible tab. If it never appears, name stays null
            // and the test fails.
            for (int i = 0; i < 50 && name == null; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
                name = find(shown(activity).getView(), TextView.class, "@理财小课堂");
            }
            // Exactly one draw-feed request must have reached the backend during the wait.
            assertEquals(1, backend.received("/draw/feed").size());
            name.performClick();

            Intent started;
            // Skips started intents until the author activity's intent is found. If the queue runs
            // out first, started is null and the loop fails with a NullPointerException.
            do {
                started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            } while (!DPAuthor2Activity.class.getName().equals(started.getComponent().getClassName()));
            // The author page is built from the captured intent so it receives the same extras.
            // Its name view shows the handle without the leading @.
            DPAuthor2Activity author = Robolectric.buildActivity(DPAuthor2Activity.class, started).setup().get();
            assertEquals("理财小课堂", ((TextView) author.findViewById(com.bytedance.sdk.dp.R.id.ttdp_author2_hover_name)).getText().toString());
        } finally {
            System.clearProperty(BackendHost.PROPERTY);
            backend.stop();
        }
    }

    @Test
    public void novelTabPageAnswersThroughTheWebBridge() throws Exception {
        SPStaticUtils.put("is_open_ad", true);
        MainCalculateActivity activity = Robolectric.buildActivity(MainCalculateActivity.class).setup().get();
        // With is_open_ad set, rb_money shows the novel tab, and the visible fragment must be a
        // NovelFragment.
        activity.findViewById(R.id.rb_money).performClick();
        ShadowLooper.idleMainLooper();
        Fragment novel = shown(activity);
        assertTrue(novel instanceof NovelFragment);
        // A null text makes find return the first WebView in the fragment's view tree.
        WebView page = (WebView) find(novel.getView(), WebView.class, null);

        // Robolectric's WebView shadow keeps the objects registered as JavaScript interfaces. The
        // bridge is called by reflection with a method name, JSON params and callback id 7.
        Object bridge = shadowOf(page).getJavascriptInterface("NovelJSBridge");
        bridge.getClass().getMethod("call", String.class, String.class, String.class).invoke(bridge, "novel.is_visible", "{}", "7");
        // Idling runs any reply queued on the main looper before the last evaluated script is
        // read.
        ShadowLooper.idleMainLooper();
        // The tab shows, so the common handler answers code 1 to callback 7.
        assertEquals("window.novelCallback && novelCallback(\"7\",{\"data\":{\"code\":1},\"msg\":\"\"})",
                shadowOf(page).getLastEvaluatedJavascript());
    }
}
