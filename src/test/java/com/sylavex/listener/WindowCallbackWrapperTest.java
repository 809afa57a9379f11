/*
 * Checks that once the SDK manager is initialised, the window callback of an activity created
 * afterwards is a WindowCallbackWrapper. A down then up at one point on a button, sent through
 * that callback, must yield exactly one log request carrying action click and the button's text. A
 * down, a 100 px move and an up must add nothing. The reporter's device and log info are filled
 * with interface proxies, and its dispatcher only collects requests into a list.
 */
package com.sylavex.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.sylavex.common.DeviceInfo;
import com.sylavex.common.LogInfo;
import com.sylavex.common.RequestInfo;
import com.sylavex.cooperativestorelib.main.FLSManager;
import com.sylavex.core.base.config.AppFlags;
import com.sylavex.xmlog.XmLogReporter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WindowCallbackWrapperTest {

    @After
    public void tearDown() {
        // These statics are shared across tests, so each one set here is put back after every test
        // to keep the next test from inheriting them.
        AppFlags.stopFromServer = false;
        XmLogReporter.taskDispatcher = null;
        XmLogReporter.deviceInfo = null;
        XmLogReporter.logInfo = null;
    }

    /**
     * Builds a proxy of an interface whose every method returns "" when it returns String, the
     * zero or false of a primitive return type, and null otherwise, including void and boxed
     * types. For example, an int getter gives 0, read from a fresh one-element int array.
     */
    private static <T> T blank(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, m, args) -> m.getReturnType() == String.class ? ""
                        : m.getReturnType().isPrimitive() && m.getReturnType() != void.class
                        ? Array.get(Array.newInstance(m.getReturnType(), 1), 0) : null));
    }

    /**
     * Sends one event whose down time and event time are both now, with meta state 0, straight to
     * the window callback, so it passes through whatever wrapper is installed there.
     */
    private static void touch(Activity activity, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        activity.getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void aTapOnAButtonIsReportedAsAClick() {
        final List<RequestInfo> sent = new ArrayList<>();
        XmLogReporter.deviceInfo = blank(DeviceInfo.class);
        XmLogReporter.logInfo = blank(LogInfo.class);
        // Each request the reporter dispatches lands in sent instead of leaving the process.
        XmLogReporter.taskDispatcher = sent::add;
        AppFlags.stopFromServer = true;
        // Init runs before the activity is built; the assert below expects the callback of that
        // later activity to be the wrapper.
        FLSManager.getInstance().init(RuntimeEnvironment.getApplication(), null);

        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        Button button = new Button(activity);
        button.setText("领取");
        activity.setContentView(button);
        // Measuring and laying out the decor at 480x800 gives the button real bounds, which the
        // tap coordinates below must fall inside.
        activity.getWindow().getDecorView().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        activity.getWindow().getDecorView().layout(0, 0, 480, 800);
        assertTrue(activity.getWindow().getCallback() instanceof WindowCallbackWrapper);

        int[] at = new int[2];
        button.getLocationOnScreen(at);
        // Five pixels inside the button's top-left corner; a button at the origin, for example, is
        // tapped at (5, 5).
        float x = at[0] + 5, y = at[1] + 5;
        touch(activity, MotionEvent.ACTION_DOWN, x, y);
        touch(activity, MotionEvent.ACTION_UP, x, y);
        // One down/up pair at a single point yields exactly one request.
        assertEquals(1, sent.size());
        assertEquals("click", sent.get(0).getParams().get("action"));
        assertEquals("领取", sent.get(0).getParams().get("text"));

        // a drag is not a click
        touch(activity, MotionEvent.ACTION_DOWN, x, y);
        touch(activity, MotionEvent.ACTION_MOVE, x + 100, y);
        // The up lands 100 px right of the down point, and the count must stay at one.
        touch(activity, MotionEvent.ACTION_UP, x + 100, y);
        assertEquals(1, sent.size());
    }
}
