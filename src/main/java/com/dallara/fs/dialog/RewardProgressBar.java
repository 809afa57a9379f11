package com.dallara.fs.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** Horizontal bar counting the end card's close delay. */
public class RewardProgressBar extends ProgressBar {
    public RewardProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
