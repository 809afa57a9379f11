/*
 * Shows an alert with a customer-service number and working hours, and copies the number to the
 * clipboard when the copy button is pressed.
 */
package com.jalbedor.login.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

/**
 * 客服咨询：显示客服号，可复制
 */
public class AdvisoryKfDialog {
    private final Context context;
    private final String kfNumber;

    public AdvisoryKfDialog(Context context, String kfNumber) {
        this.context = context;
        // A null number becomes "", so the message and the clipboard never contain the text
        // "null".
        this.kfNumber = kfNumber == null ? "" : kfNumber;
    }

    public void showDialog(Activity activity) {
        // Showing a dialog on a finishing Activity would fail, so nothing is shown in that case.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("联系客服")
                .setMessage("客服微信/QQ：" + kfNumber + "\n工作时间：9:00-18:00")
                .setPositiveButton("复制", (d, w) -> {
                    // The constructor's context, not the host activity, is used for the clipboard
                    // and the toast. If the clipboard service is unavailable, nothing is copied
                    // and no toast appears.
                    ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (cm != null) {
                        cm.setPrimaryClip(ClipData.newPlainText("kf", kfNumber));
                        Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
