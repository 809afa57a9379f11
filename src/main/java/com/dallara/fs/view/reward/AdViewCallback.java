package com.dallara.fs.view.reward;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dallara.fs.core.AdBase;
import com.dallara.fs.dialog.DialogConfig;

/** One style of the reward-video screen: the cover over the playing video and the end card. */
public interface AdViewCallback {
    void onStart();

    /** @param progressTillLastTime seconds left to play */
    void onProgress(int progressTillLastTime);

    void onProgressUpdate(int max, int progressTillLastTime);

    void showCover(Activity activity, ViewGroup container, AdBase ad, CoverOptions options);

    void showDialog(Activity activity, AdBase ad, DialogConfig config);

    void attachDownload();

    /** Lets the style place the cover container (child of a RelativeLayout). */
    void adjustLayout(FrameLayout cover);

    void setTitle(String title);

    /** True when the end card floats as a dialog over the last video frame. */
    boolean isDialogStyle();
}
