package com.dallara.fs.view.reward;

/** End card shown after the reward video. */
public interface DialogView {
    void show();

    void setTitle(String title);
}
