package com.dallara.fs.download;

/** Progress of the app download started by an ad click. */
public interface AdDownloadListener {
    void onIdle();

    void onDownloadActive(int progress);

    void onDownloadPaused(int progress);

    void onDownloadFinished();

    void onDownloadFailed(int progress);

    void onInstalled();
}
