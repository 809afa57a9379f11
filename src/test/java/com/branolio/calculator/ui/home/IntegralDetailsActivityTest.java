/*
 * Exercises the points-history screen against the greenDAO session that MyApplication holds. One
 * test seeds two records, checks that the list shows both, and checks that the record link starts
 * ExchangeActivity. The other test signs in through a dialog, then checks that a second sign-in on
 * the same day is refused and leaves the stored count unchanged.
 */
package com.branolio.calculator.ui.home;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.branolio.calculator.R;
import com.branolio.calculator.app.MyApplication;
import com.branolio.calculator.bean.IntegralBean;
import com.branolio.calculator.greendao.IntegralBeanDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntegralDetailsActivityTest {

    @Test
    public void pointsHistoryListsStoredRecords() {
        // Rows are inserted before the activity is built, so they are already stored when the
        // screen first fills its list.
        IntegralBeanDao dao = MyApplication.getDaoSession().getIntegralBeanDao();
        // The two records differ in their date, points and which boolean flags are set; the
        // adapter count below only needs two stored rows.
        dao.insert(new IntegralBean(null, 1L, "2024-01-01", 100, 100, "签到", true, false, false, false, false));
        dao.insert(new IntegralBean(null, 2L, "2024-01-02", 300, 200, "看视频", false, false, false, true, false));

        IntegralDetailsActivity activity = Robolectric.buildActivity(IntegralDetailsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycleview);
        assertEquals(2, list.getAdapter().getItemCount());
        // The record link leaves this screen; the next started intent must name ExchangeActivity.
        activity.findViewById(R.id.tv_record).performClick();
        assertEquals(ExchangeActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signInOncePerDayAddsARecordAndPoints() {
        IntegralDetailsActivity activity = Robolectric.buildActivity(IntegralDetailsActivity.class).setup().get();
        // Tapping sign opens a dialog, and the dialog's own button completes the sign-in. That
        // adds one stored record and sets the saved "total" preference to 1000.
        activity.findViewById(R.id.tv_sign).performClick();
        android.app.Dialog sign = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        sign.findViewById(R.id.btn_sign).performClick();
        RecyclerView list = activity.findViewById(R.id.recycleview);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1000L, com.branolio.calculator.util.SPUtil.get(activity, "total", 0L));

        // A second tap on the same day gives the already-signed-in toast, and the DAO count stays
        // at 1.
        activity.findViewById(R.id.tv_sign).performClick();
        assertEquals("今天已经签到过了", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(1, MyApplication.getDaoSession().getIntegralBeanDao().count());
    }
}
