/*
 * Non-cancelable alert announcing a coin amount, whose button may stay locked for a few seconds.
 * The AlertDialog is built in the constructor, but show() must run before the button can be
 * fetched and disabled, so the countdown starts only after the dialog is shown.
 */
package com.jalbedor.sm_fl.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获得金币的弹窗；"知道了" 按钮在 waitSeconds 秒后可点
 */
public class GetCoinDialog {
    private final AlertDialog dialog;
    private final int waitSeconds;

    public interface OnClick {
        void onClick();
    }

    public GetCoinDialog(Context context, String coins, int waitSeconds, OnClick onClick) {
        this.waitSeconds = waitSeconds;
        dialog = new AlertDialog.Builder(context)
                .setTitle("恭喜获得")
                .setMessage("+" + coins + " 金币")
                .setCancelable(false)
                .setPositiveButton("知道了", (d, w) -> {
                    if (onClick != null) {
                        onClick.onClick();
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
        // AlertDialog creates its buttons only when shown, so this lookup has to follow show(). If
        // it returns null, or waitSeconds is zero or less, the button works at once.
        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (waitSeconds <= 0 || button == null) {
            return;
        }
        button.setEnabled(false);
        new CountDownTimer(waitSeconds * 1000L, 1000) {
            @Override
            public void onTick(long left) {
                // Integer division plus one rounds the remaining time up: for example, 2,400 ms
                // left displays 3, and 999 ms displays 1.
                button.setText("知道了(" + (left / 1000 + 1) + ")");
            }

            @Override
            public void onFinish() {
                button.setText("知道了");
                button.setEnabled(true);
            }
        }.start();
    }
}
