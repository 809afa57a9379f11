package com.dallara.shadow.mediation.display.api;

import com.dallara.shadow.mediation.api.DownloadStatus;
import com.dallara.shadow.mediation.api.IDownloadListener;

/**
 * Source and download-state bar of a native ad view. Implementations are Views.
 */
public interface IInfoBar extends IDownloadListener {
    void setSource(String source);

    void updateDownloadStatus(DownloadStatus status);
}
