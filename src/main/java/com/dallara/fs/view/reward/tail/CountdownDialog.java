/*
 * End card that closes itself. setupViews starts a once-a-second tick on rootView that rewrites
 * the seconds label and, at zero, calls onCountdownFinished and goes through the same close path
 * as the close view.
 */
package com.dallara.fs.view.reward.tail;

import android.app.Activity;

import com.dallara.fs.core.AdBase;
import com.dallara.fs.dialog.DialogConfig;
import com.dallara.fs.view.tail.TailDialogBase;
import com.sylavex.cooperativestorelib.R;

/** Floating end card that closes itself after a countdown. */
public class CountdownDialog extends TailDialogBase {

    public CountdownDialog(Activity activity, AdBase adData, DialogConfig config) {
        super(activity, adData, config);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xm_tail_dialog_countdown;
    }

    /** Seconds until the card closes by itself. */
    public int seconds = 5;

    /**
     * Runs inside show before dialog.show, so the first check a second later finds the dialog
     * showing.
     */
    @Override
    public void setupViews() {
        tick();
    }

    /**
     * Shows the current value, then schedules the next step 1000 ms later on rootView's handler.
     */
    private void tick() {
        setText(R.id.xm_tv_countdown, seconds + "s");
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stops the chain once the card has been closed by any path, so no tick fires
                // after dismissal.
                if (dialog == null || !dialog.isShowing()) {
                    return;
                }
                // From 5 the labels read 5s, 4s, 3s, 2s and 1s; the fifth decrement reaches 0 and
                // ends the count about five seconds after show.
                seconds--;
                if (seconds > 0) {
                    tick();
                } else {
                    onCountdownFinished();
                    // Passing closeButton takes the close branch of onClick, which dismisses and
                    // reports onDialogClose; it still matches when the layout has no close view,
                    // as both are null.
                    onClick(closeButton);
                }
            }
        }, 1000);
    }
}
