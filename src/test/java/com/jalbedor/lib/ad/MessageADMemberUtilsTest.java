/*
 * Checks MessageADMemberUtils.initNoContentAd. With ads switched on and a one-entry news-feed
 * order in SPUtils, loading into a FrameLayout hands a View to the callback; for a VIP user the
 * callback gets nothing. setUp swaps the static KS_MESSAGE_CODE_ID for 1001, and restore puts back
 * the value saved when the test instance was built.
 */
package com.jalbedor.lib.ad;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.jalbedor.lib.ui.splash.ADConstant;
import com.jalbedor.login.ui.utils.SharedPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageADMemberUtilsTest {
    /**
     * The value is captured at construction, before setUp changes the static, so restore can put
     * back the earlier value.
     */
    private final long ksId = ADConstant.KS_MESSAGE_CODE_ID;
    private Activity activity;

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
        // The shared store is emptied first, so VIP and ad flags left by earlier tests cannot
        // decide the result.
        SPStaticUtils.clear();
        SPStaticUtils.put("is_open_ad", true);
        SPUtils.getInstance().put("NewsFeedData", "[{\"sdktype\":6,\"wait\":1}]");
        ADConstant.KS_MESSAGE_CODE_ID = 1001L;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void restore() {
        ADConstant.KS_MESSAGE_CODE_ID = ksId;
    }

    private View load() {
        View[] cached = new View[1];
        // The callback stores the view in a one-element array. Idling the main looper lets posted
        // work deliver it before load returns, and null comes back when nothing arrived.
        MessageADMemberUtils.initNoContentAd(activity, new FrameLayout(activity), false, view -> cached[0] = view);
        shadowOf(Looper.getMainLooper()).idle();
        return cached[0];
    }

    @Test
    public void feedAdReachesTheRetentionDialog() {
        assertNotNull(load());
    }

    @Test
    public void vipUserGetsNoFeedAd() {
        // VIP is set after setUp but before the load, so only this flag differs from the test
        // above.
        SharedPUtils.setIsVip(activity, true);
        assertNull(load());
    }
}
