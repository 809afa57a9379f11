/*
 * Opens the city picker and walks its list adapter directly. Row 0 is the location row, followed
 * by letter headers, each with its cities after it. The test finds the "B" header and checks its
 * first city. It then scans on to 北京 and taps it, which must start TaxActivity with that name and
 * finish the picker.
 */
package com.branolio.calculator.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.branolio.calculator.R;
import com.branolio.calculator.ui.TaxActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SetCityPageTest {

    @Test
    public void listsCitiesByLetterAndATapOpensTaxForThatCity() {
        SetCityPage page = Robolectric.buildActivity(SetCityPage.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list = page.findViewById(R.id.listview_all_city);
        ListAdapter adapter = list.getAdapter();
        // The AMap stand-in answers with an error: the top row offers a retry.
        TextView locate = (TextView) adapter.getView(0, null, list);
        assertEquals(page.getString(R.string.locate_failed), locate.getText().toString());
        // Under the "B" header pinyin order puts 保定 (baoding) first, before 北京 (beijing).
        int b = -1;
        // The search starts at 1 to skip the location row. getItem of a header row is its letter,
        // so b ends at the B header's position or stays -1.
        for (int i = 1; i < adapter.getCount(); i++) {
            if ("B".equals(adapter.getItem(i))) {
                b = i;
                break;
            }
        }
        assertTrue(b > 0);
        assertEquals("保定", ((TextView) adapter.getView(b + 1, null, list)).getText().toString());
        TextView beijing = null;
        // The loop has no upper bound, so it only ends by finding the 北京 row somewhere after the
        // header.
        for (int i = b + 1; beijing == null; i++) {
            TextView row = (TextView) adapter.getView(i, null, list);
            if ("北京".equals(row.getText().toString())) {
                beijing = row;
            }
        }
        beijing.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(TaxActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("北京", next.getStringExtra("name"));
        // Starting the tax screen also closes the picker.
        assertTrue(page.isFinishing());
    }
}
