/*
 * Builds a DownloadCallback that mirrors download events into an AbstractMaterial. Each event
 * first records a DownloadStatus on the material and then forwards the same event to every
 * registered IDownloadListener whose weak reference still resolves. The codes used are idle 1,
 * active 2, finished 3, installed 4, failed 5 and paused 6. The status is recorded before the
 * listener set is checked, so it stays current even when nobody is listening.
 */
package com.dallara.shadow.branch.source.xiaomi;

import com.dallara.fs.download.DownloadCallback;
import com.dallara.shadow.base.WeakReferent;
import com.dallara.shadow.mediation.api.DownloadStatus;
import com.dallara.shadow.mediation.api.IDownloadListener;
import com.dallara.shadow.mediation.source.AbstractMaterial;

import java.util.HashSet;

public class XmDownloadListenerAdapter {

    /**
     * The returned callback keeps a strong reference to the material; each call creates a new
     * callback bound to that one material.
     */
    public static DownloadCallback createDownloadListener(AbstractMaterial material) {
        DownloadCallback listener = new DownloadCallback() {
            @Override
            public void onIdle() {
                // Idle always records progress 0.
                DownloadStatus status = new DownloadStatus(1, 0);
                material.setDownloadStatus(status);

                HashSet<WeakReferent<IDownloadListener>> listeners = material.getDownloadListeners();
                // A null set means no listeners; the status above has already been updated.
                if (null == listeners) {
                    return;
                }
                for (WeakReferent<IDownloadListener> item : listeners) {
                    // A collected referent gives null and is skipped; the entry stays in the set.
                    // HashSet iteration order is unspecified, so listeners are not called in
                    // registration order.
                    IDownloadListener realListener = item.get();
                    if (null != realListener) {
                        realListener.onIdle();
                    }
                }
            }

            @Override
            public void onDownloadActive(int progress) {
                // Progress is stored and forwarded exactly as the download library reports it,
                // with no range check.
                DownloadStatus status = new DownloadStatus(2, progress);
                material.setDownloadStatus(status);

                HashSet<WeakReferent<IDownloadListener>> listeners = material.getDownloadListeners();
                if (null == listeners) {
                    return;
                }
                for (WeakReferent<IDownloadListener> item : listeners) {
                    IDownloadListener realListener = item.get();
                    if (null != realListener) {
                        realListener.onDownloadActive(progress);
                    }
                }
            }

            @Override
            public void onDownloadPaused(int progress) {
                DownloadStatus status = new DownloadStatus(6, progress);
                material.setDownloadStatus(status);

                HashSet<WeakReferent<IDownloadListener>> listeners = material.getDownloadListeners();
                if (null == listeners) {
                    return;
                }
                for (WeakReferent<IDownloadListener> item : listeners) {
                    IDownloadListener realListener = item.get();
                    if (null != realListener) {
                        realListener.onDownloadPaused(progress);
                    }
                }
            }

            @Override
            public void onDownloadFinished() {
                // Finished and installed both fix progress at 100, whatever was last reported.
                DownloadStatus status = new DownloadStatus(3, 100);
                material.setDownloadStatus(status);

                HashSet<WeakReferent<IDownloadListener>> listeners = material.getDownloadListeners();
                if (null == listeners) {
                    return;
                }
                for (WeakReferent<IDownloadListener> item : listeners) {
                    IDownloadListener realListener = item.get();
                    if (null != realListener) {
                        realListener.onDownloadFinished();
                    }
                }
            }

            @Override
            public void onDownloadFailed(int progress) {
                // A failure keeps the progress reached at that point, for example 40 if it failed
                // at 40.
                DownloadStatus status = new DownloadStatus(5, progress);
                material.setDownloadStatus(status);

                HashSet<WeakReferent<IDownloadListener>> listeners = material.getDownloadListeners();
                if (null == listeners) {
                    return;
                }
                for (WeakReferent<IDownloadListener> item : listeners) {
                    IDownloadListener realListener = item.get();
                    if (null != realListener) {
                        realListener.onDownloadFailed(progress);
                    }
                }
            }

            @Override
            public void onInstalled() {
                DownloadStatus status = new DownloadStatus(4, 100);
                material.setDownloadStatus(status);

                HashSet<WeakReferent<IDownloadListener>> listeners = material.getDownloadListeners();
                if (null == listeners) {
                    return;
                }
                for (WeakReferent<IDownloadListener> item : listeners) {
                    IDownloadListener realListener = item.get();
                    if (null != realListener) {
                        realListener.onInstalled();
                    }
                }
            }
        };
        return listener;
    }

}
