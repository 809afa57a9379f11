package com.branolio.calculator.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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

    private static void pick(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void refusesBelowTheChosenAmountAndOpensSupportAboveIt() {
        SPUtil.put(RuntimeEnvironment.getApplication(), "total", 600000L);
        IntegralWithdrawActivity activity = Robolectric.buildActivity(IntegralWithdrawActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycleview);
        // 100 yuan needs 1,000,000 points: refused.
        pick(list, 1);
        activity.findViewById(R.id.btn_withdraw).performClick();
        assertEquals("您的积分不够提现", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // 50 yuan needs 500,000 points: the support dialog opens.
        pick(list, 0);
        activity.findViewById(R.id.btn_withdraw).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
