/*
 * Builds the calculator's main screen under Robolectric, clicks its ll_vip view and checks that
 * the started intent targets HomaMainActivity. It then builds that activity from the same intent
 * and checks that its web view last loaded ADConstant.APP_TASK_URL. The test rewrites that static
 * field, so the value read when the test object is built is put back after each test.
 */
package com.jalbedor.sm_fl.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.Utils;
import com.branolio.calculator.ui.home.MainCalculateActivity;
import com.jalbedor.lib.R;
import com.jalbedor.lib.ui.splash.ADConstant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomaMainActivityTest {
    /**
     * Read when the test instance is constructed, before the test body overwrites the static
     * field.
     */
    private final String taskUrl = ADConstant.APP_TASK_URL;

    @After
    public void restore() {
        ADConstant.APP_TASK_URL = taskUrl;
    }

    @Test
    public void welfareButtonOnTheMainScreenOpensTheTaskCentre() {
        Utils.init(RuntimeEnvironment.getApplication());
        // Preferences are cleared first so values left by earlier tests cannot change the main
        // screen; is_open_ad is then set before the activity is built.
        SPStaticUtils.clear();
        SPStaticUtils.put("is_open_ad", true);
        MainCalculateActivity main = Robolectric.buildActivity(MainCalculateActivity.class).setup().get();
        main.findViewById(R.id.ll_vip).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(HomaMainActivity.class.getName(), intent.getComponent().getClassName());

        // Set before the task centre is built, so the loaded URL can be compared with a known
        // local address.
        ADConstant.APP_TASK_URL = "http://127.0.0.1/task/index.html";
        HomaMainActivity centre = Robolectric.buildActivity(HomaMainActivity.class, intent).setup().get();
        assertEquals(ADConstant.APP_TASK_URL, shadowOf(centre.webView).getLastLoadedUrl());
    }
}
