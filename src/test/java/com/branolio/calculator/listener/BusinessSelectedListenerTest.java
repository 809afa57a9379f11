/*
 * Checks that choosing a spinner position rewrites the rate text from the 4.9 base rate, shown
 * with two decimals.
 */
package com.branolio.calculator.listener;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BusinessSelectedListenerTest {

    @Test
    public void rateSpinnerScalesTheBaseRateAndShowsTwoDecimals() {
        TextView rate = new TextView(RuntimeEnvironment.getApplication());
        BusinessSelectedListener listener = new BusinessSelectedListener(rate, 4.9);
        // Position 7 gives 5.39 (4.9 × 1.1), position 0 gives 3.43 (4.9 × 0.7), and position 12
        // keeps 4.9, shown as 4.90.
        listener.onItemSelected(null, null, 7, 7);
        assertEquals("5.39", rate.getText().toString());
        listener.onItemSelected(null, null, 0, 0);
        assertEquals("3.43", rate.getText().toString());
        listener.onItemSelected(null, null, 12, 12);
        assertEquals("4.90", rate.getText().toString());
    }
}
