/*
 * Initialises the DP SDK against a backend URL where nothing listens, then adds the draw widget's
 * fragment to a plain FragmentActivity and checks the failure path. The listener records request
 * starts and failures in calls. The test waits for the load-failed view to appear, then clicks it
 * and expects a new request start. BackendHost reads the URL from a system property, which is
 * cleared at the end.
 */
package com.bytedance.sdk.dp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.branolio.backend.Backend;
import com.branolio.calculator.net.BackendHost;
import com.bytedance.sdk.dp.core.view.DPAuthorErrorView;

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
    public void drawStreamWithoutItsContentServiceShowsTheLoadFailedViewAndRetries() throws Exception {
        // Starting a Backend and stopping it at once yields a URL with no server behind it, so
        // content requests to it fail.
        Backend stopped = Backend.start();
        stopped.stop();
        System.setProperty(BackendHost.PROPERTY, stopped.url());
        // A one-element array lets the anonymous listener set a flag the test can read. The flag
        // is only checked after the main looper has run the callback.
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
        // Only onDPRequestStart and onDPRequestFail are overridden. Each appends to calls, so the
        // order of events can be compared as one string.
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

        // The fragment must be attached and shown, because find only accepts an error view that is
        // itself shown.
        assertTrue(fragment.isAdded());
        assertNotNull(fragment.getView());
        assertTrue(fragment.getView().isShown());
        // No content service answers: the request starts and fails, and the load-failed view retries.
        View error = null;
        // Polls up to 50 times with 100 ms sleeps, about five seconds, for the failure to reach
        // the main thread and show the error view.
        for (int i = 0; i < 50 && error == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            error = find(fragment.getView());
        }
        // The exact string also proves that no second request started on its own while the test
        // was waiting.
        assertEquals("[start, fail -2]", calls.toString());
        error.performClick();
        // The retry must record start during the click itself, since no looper runs between the
        // click and this read.
        assertEquals("start", calls.get(2));
        System.clearProperty(BackendHost.PROPERTY);
    }

    /**
     * Depth-first search for the first DPAuthorErrorView that is shown. A hidden one is passed
     * over, so the poll keeps waiting until it becomes visible.
     */
    private static View find(View v) {
        if (v instanceof DPAuthorErrorView && v.isShown()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
