/*
 * Drives the tax screen under Robolectric. It opens the screen with a city name and an income
 * passed as intent extras, then checks the city line, the tax line and the after-tax line. It then
 * edits the income, insurance and special-deduction fields and recomputes through the calculate
 * button.
 */
package com.branolio.calculator.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.branolio.calculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaxActivityTest {

    /**
     * Reads the current text of a TextView found by id. The cast fails if the id names a view of
     * another type.
     */
    private static String text(TaxActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void taxForAnIncomeOfTheCityFromThePicker() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaxActivity.class)
                .putExtra("name", "杭州").putExtra("money", "10000");
        TaxActivity a = Robolectric.buildActivity(TaxActivity.class, intent).setup().get();
        assertEquals("杭州", text(a, R.id.tv_city));
        // 10000 − 2250 (22.5%) − 5000 = 2750 taxed at 3%.
        assertEquals("应缴个税：82.50", text(a, R.id.tv_tax));
        // After-tax income is the income minus the 2250 deduction and the 82.50 tax: 10000 − 2250
        // − 82.50 = 7667.50.
        assertEquals("税后收入：7667.50", text(a, R.id.tv_after_tax));

        // 30000 with 3000 insurance and 1000 special: 21000 at 20% − 1410 = 2790.
        ((EditText) a.findViewById(R.id.et_money)).setText("30000");
        ((EditText) a.findViewById(R.id.et_insurance)).setText("3000");
        ((EditText) a.findViewById(R.id.et_special)).setText("1000");
        // The click recomputes from the three edited fields alone; the city is unchanged from the
        // extra.
        a.findViewById(R.id.btn_tax_calculate).performClick();
        assertEquals("应缴个税：2790.00", text(a, R.id.tv_tax));
    }
}
