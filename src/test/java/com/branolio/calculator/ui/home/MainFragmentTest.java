/*
 * Hosts MainFragment in a bare AppCompatActivity and checks the loan form. An empty business
 * amount is refused with a toast. A business-only loan starts LoanResultActivity with flag 1 and a
 * LoanBean. A combination loan also needs the fund amount and is sent with flag 0. The bean fields
 * are read back from the intent extras, so they show what the fragment filled in from typed input
 * and from fields left untouched.
 */
package com.branolio.calculator.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.branolio.calculator.R;
import com.branolio.calculator.bean.LoanBean;
import com.branolio.calculator.ui.LoanResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        // commitNow attaches the fragment to the activity's content root at once, so its views
        // exist before any findViewById below.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new MainFragment()).commitNow();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void emptyAmountIsRefused() {
        activity.findViewById(R.id.btn_calculate).performClick();
        assertEquals("请输入商业贷款金额", ShadowToast.getTextOfLatestToast());
        // No result screen may start when the input is refused.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void businessLoanOpensResultWithFlagOneAndBean() {
        ((EditText) activity.findViewById(R.id.et_business_amount)).setText("1000000");
        activity.findViewById(R.id.btn_calculate).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoanResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("flag", -1));
        LoanBean bean = (LoanBean) next.getSerializableExtra("loanbean");
        // Only the amount was typed. The 30 years, the 4.9 rate and fangshi 0 are what the
        // fragment sends for fields left as they open.
        assertEquals(1000000, bean.ze, 0);
        assertEquals(30, bean.nx, 0);
        assertEquals(4.9, bean.rate, 1e-9);
        assertEquals(0, bean.fangshi);
    }

    @Test
    public void combinationNeedsTheFundPartTooAndUsesFlagZero() {
        activity.findViewById(R.id.rb_combination).performClick();
        ((EditText) activity.findViewById(R.id.et_business_amount)).setText("600000");
        // Choosing equal principal is what makes fangshi 1 in the bean below; it was 0 in the
        // business-only test.
        activity.findViewById(R.id.rb_equal_principal).performClick();
        activity.findViewById(R.id.btn_calculate).performClick();
        // The first click has a business amount but no fund amount, so it stops at the fund-amount
        // toast. The second click, with 400000 filled in, goes through.
        assertEquals("请输入公积金贷款金额", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_fund_amount)).setText("400000");
        activity.findViewById(R.id.btn_calculate).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(0, next.getIntExtra("flag", -1));
        LoanBean bean = (LoanBean) next.getSerializableExtra("loanbean");
        assertEquals(400000, bean.ze1, 0);
        // 3.25 is the fund rate the fragment sends without a rate being typed.
        assertEquals(3.25, bean.rate1, 1e-9);
        assertEquals(1, bean.fangshi);
    }
}
