/*
 * Base for the reward-video style factories: each subclass supplies one cover and one end dialog,
 * and this class drives them through the AdViewCallback events. showCover must come first, since
 * start and progress events are only forwarded once coverView exists. showDialog then completes
 * the cover and shows the dialog. The title is kept in a field so that it applies to any view that
 * already exists and to a dialog created later.
 */
package com.dallara.fs.view.factory;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dallara.fs.dialog.DialogConfig;
import com.dallara.fs.core.AdBase;
import com.dallara.fs.view.reward.AdViewCallback;
import com.dallara.fs.view.reward.CoverOptions;
import com.dallara.fs.view.reward.CoverView;
import com.dallara.fs.view.reward.DialogView;

/**
 * 激励视频样式基类：播放时显示封面，播放结束后显示弹窗
 */
public abstract class BaseCoverFactory implements AdViewCallback {

    public CoverView coverView;
    public DialogView dialogView;
    public String title;

    @Override
    public void onStart() {
        if (coverView != null) {
            coverView.onStart();
        }
    }

    @Override
    public void onProgress(int progressTillLastTime) {
        if (coverView != null) {
            coverView.onProgress(progressTillLastTime);
        }
    }

    @Override
    public void onProgressUpdate(int max, int progressTillLastTime) {
        if (coverView != null) {
            coverView.onProgressUpdate(max, progressTillLastTime);
        }
    }

    @Override
    public void showCover(Activity activity, ViewGroup container, AdBase adb, CoverOptions options) {
        // Overwrites any earlier coverView reference; nothing here notifies the old view.
        coverView = createCoverView(activity, adb, options);
        coverView.show(container);
    }

    public abstract CoverView createCoverView(Activity activity, AdBase adb, CoverOptions options);

    @Override
    public void showDialog(Activity activity, AdBase adb, DialogConfig config) {
        if (coverView != null) {
            coverView.onCompletion();
        }
        dialogView = createDialogView(activity, adb, config);
        dialogView.show();
        String titleText;
        // An unset or empty title falls back to the built-in default text. setTitle itself
        // forwards its value unchanged, even when it is empty.
        if (TextUtils.isEmpty(title)) {
            titleText = "查看详情";
        } else {
            titleText = title;
        }
        dialogView.setTitle(titleText);
    }

    public abstract DialogView createDialogView(Activity activity, AdBase bean, DialogConfig config);

    @Override
    public void attachDownload() {
        if (coverView != null) {
            coverView.attachDownload();
        }
    }

    @Override
    public void adjustLayout(FrameLayout cover) {
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        if (coverView != null) {
            coverView.setTitle(title);
        }
        if (dialogView != null) {
            dialogView.setTitle(title);
        }
    }

    /**
     * Defaults to false; the Center and Countdown factories return true.
     */
    @Override
    public boolean isDialogStyle() {
        return false;
    }
}
