package com.bytedance.sdk.dp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DPSdkTest {

    @Test
    public void initThenDrawWidgetFragmentShowsAndReportsItsRequest() {
        final boolean[] initOk = {false};
        DPSdk.init(RuntimeEnvironment.getApplication(), "app-id", new DPSdkConfig.Builder()
                .initListener(new DPSdkConfig.InitListener() {
                    @Override
                    public void onInitComplete(boolean isSuccess) {
                        initOk[0] = isSuccess;
                    }
                }).build());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(initOk[0]);

        final List<String> calls = new ArrayList<>();
        IDPWidget widget = DPSdk.factory().createDraw(DPWidgetDrawParams.obtain().adOffset(49).hideClose(true, null)
                .listener(new IDPDrawListener() {
                    @Override
                    public void onDPRequestStart(Map<String, Object> map) {
                        calls.add("start");
                    }

                    @Override
                    public void onDPRequestFail(int code, String msg, Map<String, Object> map) {
                        calls.add("fail " + code);
                    }
                }));
        Fragment fragment = widget.getFragment();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertTrue(fragment.isAdded());
        assertNotNull(fragment.getView());
        assertTrue(fragment.getView().isShown());
        // No content service is reachable: the request starts and fails, and the page can retry.
        assertEquals("[start, fail -2]", calls.toString());
    }
}
