/*
 * Tests RewardVideoActivity for every reward style from 0 up to STYLE_COUNT minus 1. Each pass
 * parses an AdItem with that rewardstyle and calls RewardVideoActivity.start from a host activity.
 * It then builds the player from the Intent that Robolectric records as started. One test checks
 * the cover, simulates video completion, closes the end-card dialog and checks the callback
 * events. The other checks that the voice icon switches from the "voice_on" drawable to
 * "voice_off" after a click.
 */
package com.dallara.fs.video.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dallara.fs.FsTestEnv;
import com.dallara.fs.core.AdItem;
import com.sylavex.cooperativestorelib.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoActivityTest {
    private FsTestEnv env;

    @Before
    public void setUp() throws Exception {
        env = new FsTestEnv();
    }

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void eachStyleShowsItsCoverThenItsEndCard() throws Exception {
        // Covers every style the activity declares, so adding a style is tested without changing
        // this loop.
        for (int style = 0; style < RewardVideoActivity.STYLE_COUNT; style++) {
            AdItem ad = new AdItem();
            // The image URL points at this server, which answers ".png" paths with a real PNG for
            // the cover to load.
            ad.parse(new JSONObject("{\"title\":\"Game " + style + "\",\"rewardstyle\":" + style
                    + ",\"duration\":15,\"rating\":120,\"people\":9,\"imgs\":[{\"src\":\"" + env.url("/p.png") + "\"}]}"));
            final List<String> events = new ArrayList<>();
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            RewardVideoActivity.start(host, ad, new RewardVideoCallback() {
                @Override public void onAdShow() { events.add("show"); }
                @Override public void onAdClick() { events.add("click"); }
                @Override public void onVideoComplete() { events.add("complete"); }
                @Override public void onVideoError() { events.add("error"); }
                @Override public void onRewardVerify() { events.add("reward"); }
                @Override public void onAdClose(int closeType) { events.add("close " + closeType); }
            }, null);
            // start() only launches the Intent; Robolectric records it on the host, and the player
            // is built from that Intent to receive the ad and callback.
            Intent intent = shadowOf(host).getNextStartedActivity();
            RewardVideoActivity player = Robolectric.buildActivity(RewardVideoActivity.class, intent).setup().get();

            ViewGroup cover = player.findViewById(R.id.xm_fl_cover);
            // Each style must put exactly one view into the cover frame, and that view must
            // contain the icon.
            assertEquals("style " + style, 1, cover.getChildCount());
            assertNotNull("style " + style, cover.findViewById(R.id.xm_iv_icon));

            // Passing null simulates the player reaching the end of the video, which is expected
            // to open the end-card dialog.
            player.onCompletion(null);
            Dialog endCard = ShadowDialog.getLatestDialog();
            assertTrue("style " + style, endCard.isShowing());
            endCard.findViewById(R.id.xm_iv_close).performClick();
            // Closing the end card must finish the player; "show" must be the first event, and
            // "reward" must have been sent by then.
            assertTrue("style " + style, player.isFinishing());
            assertEquals("style " + style, "show", events.get(0));
            assertTrue("style " + style, events.contains("reward"));
        }
    }

    @Test
    public void eachStyleShowsTheSoundStateOnItsVoiceIcon() throws Exception {
        for (int style = 0; style < RewardVideoActivity.STYLE_COUNT; style++) {
            AdItem ad = new AdItem();
            ad.parse(new JSONObject("{\"rewardstyle\":" + style + ",\"duration\":15}"));
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // Null callback: the voice icon must work without a listener.
            RewardVideoActivity.start(host, ad, null, null);
            Intent intent = shadowOf(host).getNextStartedActivity();
            RewardVideoActivity player = Robolectric.buildActivity(RewardVideoActivity.class, intent).setup().get();
            ImageView voice = player.findViewById(R.id.xm_iv_voice);
            assertTrue("style " + style, icon(voice).contains("voice_on"));
            // A single click toggles the sound to muted; the drawable must change accordingly.
            voice.performClick(); // muted
            assertTrue("style " + style, icon(voice).contains("voice_off"));
        }
    }

    private static String icon(ImageView view) {
        // Resolves the resource the ImageView's drawable was created from to its entry name, so
        // the tests can match on "voice_on" or "voice_off".
        return view.getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}
