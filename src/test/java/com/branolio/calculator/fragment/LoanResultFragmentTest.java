/*
 * Robolectric tests that start LoanResultActivity with a flag and a LoanBean in its intent, then
 * read the payment figures from its views for each flag value and both fangshi values.
 */
package com.branolio.calculator.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.branolio.calculator.R;
import com.branolio.calculator.bean.LoanBean;
import com.branolio.calculator.ui.LoanResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** LoanResultActivity with "flag" and "loanbean" shows the matching result fragment. */
@RunWith(RobolectricTestRunner.class)
public class LoanResultFragmentTest {

    /**
     * years goes to nx, while ze/rate and ze1/rate1 are the two amount and rate pairs that the
     * flags choose from.
     */
    private LoanResultActivity open(int flag, double ze, double rate, double ze1, double rate1, double years, int fangshi) {
        LoanBean bean = new LoanBean();
        bean.ze = ze;
        bean.rate = rate;
        bean.ze1 = ze1;
        bean.rate1 = rate1;
        bean.nx = years;
        bean.fangshi = fangshi;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoanResultActivity.class)
                .putExtra("flag", flag).putExtra("loanbean", bean);
        return Robolectric.buildActivity(LoanResultActivity.class, intent).setup().get();
    }

    private static String text(LoanResultActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void businessLoanEqualInstallmentsAndEqualPrincipal() {
        LoanResultActivity a = open(1, 1000000, 4.9, 0, 0, 30, 0);
        assertEquals("5307.27", text(a, R.id.tv_monthly));
        // 30 years give 360 months, and the schedule list has one row per month.
        assertEquals("360", text(a, R.id.tv_months));
        assertEquals("1910616.19", text(a, R.id.tv_total_repay));
        assertEquals(360, ((ListView) a.findViewById(R.id.lv_schedule)).getAdapter().getCount());

        a = open(1, 1000000, 4.9, 0, 0, 30, 1);
        // With fangshi 1 the first month is 1000000 / 360 = 2777.78 principal plus 1000000 × 4.9%
        // / 12 = 4083.33 interest, giving 6861.11. Interest then falls by an equal step each
        // month, so the total is 4083.33 × 361 / 2 = 737041.67.
        assertTrue(text(a, R.id.tv_monthly).startsWith("6861.11"));
        assertEquals("737041.67", text(a, R.id.tv_total_interest));
    }

    @Test
    public void providentFundLoanUsesFundAmountAndRate() {
        // The amount 999 and rate 9.9 must be ignored under flag 2, so only 500000 at 3.25% over
        // 20 years counts.
        LoanResultActivity a = open(2, 999, 9.9, 500000, 3.25, 20, 0);
        assertEquals("2835.98", text(a, R.id.tv_monthly));
        a = open(2, 0, 0, 500000, 3.25, 20, 1);
        // 500000 / 240 = 2083.33 principal plus 500000 × 3.25% / 12 = 1354.17 interest makes the
        // first month 3437.50.
        assertTrue(text(a, R.id.tv_monthly).startsWith("3437.50"));
    }

    @Test
    public void combinationLoanSumsBusinessAndFund() {
        LoanResultActivity a = open(0, 1000000, 4.9, 500000, 3.25, 30, 0);
        // The business part alone is the 5307.27 of the first test, so the rest of the sum comes
        // from the fund pair.
        assertEquals("7483.30", text(a, R.id.tv_monthly));
    }
}
