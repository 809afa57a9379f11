package com.dallara.fs.view.reward;

import android.view.View;

/** Makes a cover's download area start (and show) the ad's app download. */
public interface DownloadBinder {
    void bindDownloadView(View view);
}
