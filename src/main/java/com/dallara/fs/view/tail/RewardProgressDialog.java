/*
 * Tail dialog that fills a progress bar over maxProgress one-second ticks, then swaps the bar for
 * the close view. setupViews sizes the bar and starts a runnable on the main-looper handler that
 * reposts itself. Each tick advances elapsed. When elapsed reaches maxProgress, the runnable sends
 * a message, and handling it hides the bar, calls onCountdownFinished and shows xm_iv_close.
 */
package com.dallara.fs.view.tail;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.dallara.fs.core.AdBase;
import com.dallara.fs.dialog.DialogConfig;
import com.dallara.fs.dialog.RewardProgressBar;
import com.sylavex.cooperativestorelib.R;

/**
 * @description: 尾部弹窗样式9，进度条计时结束后显示关闭按钮
 */
public class RewardProgressDialog extends TailDialogBase {
    public RewardProgressBar progressBar;
    /**
     * Number of ticks; with 3, the close view appears about 3000 ms after setupViews.
     */
    public int maxProgress = 3;
    public int elapsed = 0;
    /**
     * Any message that reaches this handler ends the countdown, whatever its what value.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            progressBar.setVisibility(View.INVISIBLE);
            onCountdownFinished();
            rootView.findViewById(R.id.xm_iv_close).setVisibility(View.VISIBLE);
        }
    };

    public RewardProgressDialog(Activity activity, AdBase adData, DialogConfig config) {
        super(activity, adData, config);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xm_tail_dialog_style9;
    }

    @Override
    public void setupViews() {
        rootView.findViewById(R.id.xm_ll_root).setOnClickListener(null);
        closeButton.setOnClickListener(this);
        progressBar = (RewardProgressBar) rootView.findViewById(R.id.xm_reward_over_progressbar);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setMax(maxProgress);
        progressBar.setProgress(elapsed);

        startCountdown();
    }

    private void startCountdown() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Until the last tick, the runnable reposts itself before updating, which keeps
                // ticks 1000 ms apart.
                if (elapsed + 1 < maxProgress) {
                    handler.postDelayed(this, 1000);
                }
                elapsed++;
                if (progressBar != null) {
                    progressBar.setProgress(elapsed);
                }
                // Trace with maxProgress 3: ticks at about 1 s, 2 s and 3 s take elapsed to 1, 2
                // and 3; only the third tick skips the repost and sends the finish message.
                if (elapsed == maxProgress) {
                    handler.sendEmptyMessage(0);
                }
            }
        }, 1000);
    }
}
