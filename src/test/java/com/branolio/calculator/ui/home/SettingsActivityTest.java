/*
 * Checks that the settings switches write to SPUtils preferences and that a second
 * SettingsActivity reads them back. It also checks that the night-mode switch sets
 * AppCompatDelegate's process-wide default night mode in both directions, read back through
 * getDefaultNightMode.
 */
package com.branolio.calculator.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import androidx.appcompat.app.AppCompatDelegate;

import com.blankj.utilcode.util.SPUtils;
import com.branolio.calculator.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /** Activities left by earlier tests would be recreated by the night-mode switch. */
    @Before
    public void forgetOtherActivities() throws Exception {
        // The private static field is reached by name. getDeclaredField throws
        // NoSuchFieldException if AppCompatDelegate has no field so named.
        java.lang.reflect.Field f = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        f.setAccessible(true);
        ((java.util.Collection<?>) f.get(null)).clear();
    }

    @Test
    public void switchesPersistAndNightModeAppliesTheSkin() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Switch shock = activity.findViewById(R.id.setting_shock);
        // The shock switch must start off, which expects its preference to be unset when the test
        // begins.
        assertFalse(shock.isChecked());
        shock.performClick();
        ((Switch) activity.findViewById(R.id.setting_mode)).performClick();
        assertTrue(SPUtils.getInstance().getBoolean("setting_shock"));
        // The night mode is static state, so the value set here is still in force for the second
        // activity below.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // A new activity on the same preferences must show shock on, voice still off and mode on.
        // Clicking mode again sets MODE_NIGHT_NO.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(((Switch) again.findViewById(R.id.setting_shock)).isChecked());
        assertFalse(((Switch) again.findViewById(R.id.setting_voice)).isChecked());
        Switch mode = again.findViewById(R.id.setting_mode);
        assertTrue(mode.isChecked());
        mode.performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }
}
