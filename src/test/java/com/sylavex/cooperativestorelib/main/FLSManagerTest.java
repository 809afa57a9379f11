package com.sylavex.cooperativestorelib.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.sylavex.cooperativestorelib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FLSManagerTest {

    @Test
    public void launchFLSOpensTheWelfareCentrePage() {
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        FLSManager.getInstance().launchFLS(settings, "dev-1", "", "", "", "dev-1", "福利中心");

        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(FLSWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("dev-1", FLSManager.getInstance().getDeviceId());
        assertSame(settings.getApplication(), FLSManager.getInstance().application);

        FLSWebActivity page = Robolectric.buildActivity(FLSWebActivity.class, started).setup().get();
        assertEquals("福利中心", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // the open page receives task completions
        assertNotNull(FLSManager.getInstance().taskListener);
    }
}
