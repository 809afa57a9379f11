package com.branolio.calculator.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.branolio.calculator.R;
import com.haibin.calendarview.calendar.calendar.fragment.CalendarFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainCalculateActivityTest {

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
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof MainFragment);
        // Without is_open_ad only the calculator and "My" tabs are offered.
        assertEquals(View.GONE, activity.findViewById(R.id.rb_news).getVisibility());

        activity.findViewById(R.id.rb_my).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(shown(activity) instanceof MainFragment);

        activity.findViewById(R.id.rb_calendar).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof CalendarFragment);

        activity.findViewById(R.id.rb_find).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof FindFragment);

        activity.findViewById(R.id.rb_calculate).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof MainFragment);
    }

    @Test
    public void ratePromptOnEveryThirdLaunch() {
        for (int launch = 1; launch <= 3; launch++) {
            MainCalculateActivity activity = Robolectric.buildActivity(MainCalculateActivity.class).setup().get();
            Intent market = null;
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (next.getData() != null && "market".equals(next.getData().getScheme())) {
                    market = next;
                }
            }
            assertEquals("launch " + launch, launch == 3, market != null);
        }
    }
}
