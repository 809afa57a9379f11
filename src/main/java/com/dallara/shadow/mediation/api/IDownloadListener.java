/*
 * Callbacks for each download state of an app ad, some carrying progress.
 */
package com.dallara.shadow.mediation.api;

public interface IDownloadListener {
    void onIdle();

    void onDownloadActive(int progress);

    void onDownloadPaused(int progress);

    void onDownloadFailed(int code);

    void onDownloadFinished();

    void onInstalled();
}
