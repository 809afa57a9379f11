package com.dallara.shadow.mediation.api;

/**
 * Download state of an app ad: -1 none, 1 idle, 2 downloading, 3 finished, 4 installed, 5 failed,
 * 6 paused; progress in percent.
 */
public class DownloadStatus {
    public final int status;
    public final int progress;

    public DownloadStatus(int status, int progress) {
        this.status = status;
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }
}
