/*
 * Checks the withdraw threshold against the stored points total. With 499999 points the button
 * only shows a toast and opens no dialog, while with 500000 a dialog appears. The total is written
 * to preferences before each activity is built, so each build reads the value set just above it.
 */
package com.branolio.calculator.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.branolio.calculator.R;
import com.branolio.calculator.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IntegralWithdrawActivityTest {

    @Test
    public void refusesBelow500000PointsAndOpensSupportFromThere() {
        SPUtil.put(RuntimeEnvironment.getApplication(), "total", 499999L);
        IntegralWithdrawActivity activity = Robolectric.buildActivity(IntegralWithdrawActivity.class).setup().get();
        // 499999 is one point short of the 500000 that the second half of the test shows is
        // enough.
        activity.findViewById(R.id.btn_withdraw).performClick();
        assertEquals("您的积分不够提现", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        SPUtil.put(RuntimeEnvironment.getApplication(), "total", 500000L);
        activity = Robolectric.buildActivity(IntegralWithdrawActivity.class).setup().get();
        activity.findViewById(R.id.btn_withdraw).performClick();
        // Idling runs any work the click queued on the main looper before the dialog is looked
        // for.
        ShadowLooper.idleMainLooper();
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
