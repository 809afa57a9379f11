/*
 * Contract for an overlay on the playing reward video: it is placed into a container with show,
 * then receives playback and title updates.
 */
package com.dallara.fs.view.reward;

import android.view.ViewGroup;

/** Overlay shown while the reward video plays. */
public interface CoverView {
    void show(ViewGroup container);

    void onStart();

    void onProgress(int progressTillLastTime);

    void onProgressUpdate(int max, int progressTillLastTime);

    void onCompletion();

    void attachDownload();

    void setTitle(String title);
}
