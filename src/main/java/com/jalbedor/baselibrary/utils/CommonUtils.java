/*
 * Handles privacy consent. startPrivacyDialog shows a dialog that cannot be cancelled, whose text
 * links to the privacy page, and records agreement under KEY_IS_SHOW_PRIVACYDIALOG, the same flag
 * ApiUtils checks before reporting. startPrivacyActivity opens that page in CommonWebViewActivity
 * with the app package appended to the url.
 */
package com.jalbedor.baselibrary.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.jalbedor.baselibrary.activity.CommonWebViewActivity;

public class CommonUtils {
    /**
     * 同意隐私政策后写入，开屏页据此放行
     */
    public static final String KEY_IS_SHOW_PRIVACYDIALOG = "KEY_IS_SHOW_PRIVACYDIALOG";
    /**
     * 隐私政策页地址（占位域名，上线前替换）
     */
    public static final String PRIVACY_URL = "http://privacy.example/app/privacy.html";

    public interface OnClick {
        /**
         * 不同意
         */
        void onLeftClick();

        /**
         * 同意（或早已同意过）
         */
        void onRight();
    }

    /**
     * 首次启动弹出隐私政策对话框。已同意过的直接回调 onRight；同意时记录下来再回调 onRight；不同意回调 onLeftClick。
     */
    public static void startPrivacyDialog(Activity activity, OnClick onClick) {
        // Once the user has agreed, the dialog never shows again and the caller proceeds
        // synchronously.
        if (SPStaticUtils.getBoolean(KEY_IS_SHOW_PRIVACYDIALOG, false)) {
            onClick.onRight();
            return;
        }
        // A finishing activity cannot show a dialog, so in that case neither callback fires.
        if (activity.isFinishing()) {
            return;
        }
        String appName = AppUtils.getAppName();
        SpannableStringBuilder text = new SpannableStringBuilder("欢迎使用" + appName + "！我们非常重视您的个人信息和隐私保护。"
                + "为了向您提供服务，我们会按照");
        // start marks where the link text begins, so the span covers exactly 《隐私政策》.
        int start = text.length();
        text.append("《隐私政策》");
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startPrivacyActivity(activity, "隐私协议");
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append("收集和使用设备信息（如设备标识）用于广告投放、统计分析和安全风控。请您在使用前仔细阅读并同意，"
                + "如不同意将无法使用本应用。");
        TextView message = new TextView(activity);
        // 20 dp converted to pixels, e.g. 60 px at density 3; the bottom padding is left at 0.
        int pad = (int) (20 * activity.getResources().getDisplayMetrics().density);
        message.setPadding(pad, pad, pad, 0);
        message.setText(text);
        // LinkMovementMethod is needed for taps on the ClickableSpan to reach its onClick.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        // setCancelable(false) leaves the two buttons as the only way to close the dialog.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setView(message)
                .setCancelable(false)
                .setNegativeButton("不同意", (d, which) -> {
                    d.dismiss();
                    onClick.onLeftClick();
                })
                .setPositiveButton("同意", (d, which) -> {
                    // The flag is stored before onRight runs, so any code run from onRight already
                    // sees consent.
                    SPStaticUtils.put(KEY_IS_SHOW_PRIVACYDIALOG, true);
                    d.dismiss();
                    onClick.onRight();
                })
                .create();
        dialog.show();
    }

    /**
     * 打开隐私政策页
     */
    public static void startPrivacyActivity(Context context, String title) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra("title", title);
        // The url is passed through BackendHost.url, then the app package is appended as a pkg
        // query parameter.
        intent.putExtra("url", com.branolio.calculator.net.BackendHost.url(PRIVACY_URL) + "?pkg=" + AppUtils.getAppPackageName());
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
