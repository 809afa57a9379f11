// Stand-in for the Kuaishou (KS) ad SDK (not served): download progress callback; onDownloadStarted has a default body
// (not every implementer has it).
package com.kwad.sdk.api;

public interface KsAppDownloadListener {
    void onIdle();

    default void onDownloadStarted() {
    }

    void onProgressUpdate(int progress);

    void onDownloadFinished();

    void onDownloadFailed();

    void onInstalled();
}
