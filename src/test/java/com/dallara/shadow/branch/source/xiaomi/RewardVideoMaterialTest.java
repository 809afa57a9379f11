/*
 * Checks that the reward video material reports a reward on completion only when the ad verified
 * it. A fake AdData either calls onRewardVerify before onAdClose or calls onAdClose alone. A
 * listener records each onComplete result, or -1 for an error. The test runs this twice on one
 * activity and expects exactly one REWARDED and then exactly one NOT_REWARDED.
 */
package com.dallara.shadow.branch.source.xiaomi;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dallara.fs.AdData;
import com.dallara.fs.download.AdDownloadListener;
import com.dallara.fs.video.reward.RewardVideoCallback;
import com.dallara.shadow.mediation.api.IRewardVideoListener;
import com.dallara.shadow.mediation.source.AdRequest;
import com.dallara.shadow.mediation.source.RewardVideoError;
import com.dallara.shadow.mediation.source.RewardVideoResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The fs reward video reports 1 (rewarded) once the SDK verified the reward, else 2.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoMaterialTest {

    @Test
    public void closeReportsRewardedOnlyAfterTheRewardWasVerified() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A single-element list is expected, so a second completion or any error (recorded as -1)
        // would fail the comparison just as a wrong result would.
        assertEquals(Arrays.asList(RewardVideoResult.REWARDED), showAndClose(activity, true));
        assertEquals(Arrays.asList(RewardVideoResult.NOT_REWARDED), showAndClose(activity, false));
    }

    /**
     * The list is returned as soon as show returns, with no looper run, so only answers delivered
     * during show are counted.
     */
    private static List<Integer> showAndClose(Activity activity, final boolean verify) {
        AdData ad = new AdData() {
            @Override
            public void setDownloadListener(AdDownloadListener listener) {
            }

            @Override
            public void showRewardVideoAd(Activity activity, RewardVideoCallback callback) {
                // When asked for, the verification comes before onAdClose, the call that ends the
                // show. With verify false, the close arrives with no verification at all.
                if (verify) {
                    callback.onRewardVerify();
                }
                callback.onAdClose(0);
            }

            @Override
            public boolean isDownload() {
                return false;
            }
        };
        final List<Integer> results = new ArrayList<>();
        new RewardVideoMaterial(ad, new AdRequest()).show(activity, new IRewardVideoListener() {
            @Override public void onAdShow() { }
            @Override public void onAdClick() { }
            @Override public void onComplete(RewardVideoResult result) { results.add(result.result); }
            // Errors go into the same list as -1, so an error shows up as a mismatch instead of an
            // empty list.
            @Override public void onError(RewardVideoError error) { results.add(-1); }
        });
        return results;
    }
}
