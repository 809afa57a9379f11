/*
 * Exercises RewardUtils.ShowRewardVideo from a bare Robolectric activity. On the normal path the
 * call must set the static isShowed flag. When the activity is finished before the main looper
 * runs, the call must instead start RewardVideoWvActivity for a result. Each test first sleeps
 * just over a second so its call is not swallowed by the once-per-second limit.
 */
package com.jalbedor.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.branolio.calculator.util.RewardUtils;
import com.jalbedor.sm_fl.activity.RewardVideoWvActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AdVideoFactoryTest {

    @Test
    public void rewardVideoFromTheTurntableRewardsTheUser() throws Exception {
        Thread.sleep(1100); // RewardUtils lets one request through per second
        // isShowed is static and survives between tests, so it is reset before the call to make
        // the assertion mean something.
        RewardUtils.isShowed = false;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardUtils.ShowRewardVideo(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(RewardUtils.isShowed);
    }

    @Test
    public void failedVideoFallsBackToTheOwnRewardVideo() throws Exception {
        Thread.sleep(1100);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A reward.mp4 file is placed in the files directory before the call, and createNewFile
        // returning true shows it was not left over from before.
        assertTrue(new File(activity.getFilesDir(), "reward.mp4").createNewFile());
        RewardUtils.ShowRewardVideo(activity);
        // The page is gone before the video is ready, so the ad cannot play.
        activity.finish();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivityForResult only sees starts made for a result, so a plain
        // startActivity would leave started null here.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RewardVideoWvActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(10010, started.requestCode);
    }
}
