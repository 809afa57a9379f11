/*
 * Builds an SDK download callback tied to one material. Each callback first records a
 * DownloadStatus on the material, then forwards the event to every listener that is still
 * reachable in the material's weak listener set. The status is written before the listener check,
 * so the material keeps the latest state even when no listener is registered. Progress callbacks
 * turn byte counts into a clamped 0–100 percentage, finish and install report 100, and idle
 * reports 0. The first DownloadStatus argument differs per callback: 1 idle, 2 active, 3 finished,
 * 4 installed, 5 failed, 6 paused.
 */
package com.dallara.shadow.branch.source.csj;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.dallara.shadow.base.WeakReferent;
import com.dallara.shadow.mediation.api.DownloadStatus;
import com.dallara.shadow.mediation.api.IDownloadListener;
import com.dallara.shadow.mediation.source.AbstractMaterial;

import java.util.HashSet;

/**
 * 创建下载状态监听器{@link TTAppDownloadListener}
 */
public class DownloadListenerFactory {

    /**
     * The returned listener keeps a strong reference to material for as long as the SDK holds it.
     * The ad sources install it on their SDK ad so that SDK events update this material.
     */
    public static TTAppDownloadListener createListener(AbstractMaterial material) {
        return new TTAppDownloadListener() {
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Integer division runs after multiplying by 100 in long arithmetic. For example,
                // 3,500 of 10,000 bytes gives 350,000 / 10,000 = 35. A zero or negative total
                // yields 0 instead of dividing by zero.
                int persent = totalBytes <= 0 ? 0 : (int) ((currBytes * 100) / totalBytes);
                // Clamps cases where current bytes exceed the total; 10,500 of 10,000 would
                // otherwise give 105.
                if (persent > 100) {
                    persent = 100;
                }
                DownloadStatus downloadStatus = new DownloadStatus(2, persent);
                material.setDownloadStatus(downloadStatus);
                // A null set ends the call after the status update, since there is no one to
                // notify.
                HashSet<WeakReferent<IDownloadListener>> listeners = material.getDownloadListeners();
                if (listeners == null) {
                    return;
                }
                for (WeakReferent<IDownloadListener> wr : listeners) {
                    // Entries whose target has been garbage collected return null here; they are
                    // skipped, not removed from the set.
                    IDownloadListener listener = wr.get();
                    if (listener != null) {
                        listener.onDownloadActive(persent);
                    }
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                // Uses the same clamped percentage as the active case, so a paused status keeps
                // the progress reached so far.
                int persent = totalBytes <= 0 ? 0 : (int) ((currBytes * 100) / totalBytes);
                if (persent > 100) {
                    persent = 100;
                }
                DownloadStatus downloadStatus = new DownloadStatus(6, persent);
                material.setDownloadStatus(downloadStatus);
                HashSet<WeakReferent<IDownloadListener>> listeners = material.getDownloadListeners();
                if (listeners == null) {
                    return;
                }
                for (WeakReferent<IDownloadListener> wr : listeners) {
                    IDownloadListener listener = wr.get();
                    if (listener != null) {
                        listener.onDownloadPaused(persent);
                    }
                }
            }

            @Override
            public void onIdle() {
                // Idle carries no byte counts, so progress resets to 0.
                DownloadStatus downloadStatus = new DownloadStatus(1, 0);
                material.setDownloadStatus(downloadStatus);
                HashSet<WeakReferent<IDownloadListener>> listeners = material.getDownloadListeners();
                if (listeners == null) {
                    return;
                }
                for (WeakReferent<IDownloadListener> wr : listeners) {
                    IDownloadListener listener = wr.get();
                    if (listener != null) {
                        listener.onIdle();
                    }
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                // A failure keeps the percentage reached when it failed, e.g. 40 if 4 of 10 bytes
                // had arrived.
                int persent = totalBytes <= 0 ? 0 : (int) ((currBytes * 100) / totalBytes);
                if (persent > 100) {
                    persent = 100;
                }
                DownloadStatus downloadStatus = new DownloadStatus(5, persent);
                material.setDownloadStatus(downloadStatus);
                HashSet<WeakReferent<IDownloadListener>> listeners = material.getDownloadListeners();
                if (listeners == null) {
                    return;
                }
                for (WeakReferent<IDownloadListener> wr : listeners) {
                    IDownloadListener listener = wr.get();
                    if (listener != null) {
                        listener.onDownloadFailed(persent);
                    }
                }
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                // Reports 100 no matter what totalBytes holds, because no current count is given
                // to compare against.
                DownloadStatus downloadStatus = new DownloadStatus(3, 100);
                material.setDownloadStatus(downloadStatus);
                HashSet<WeakReferent<IDownloadListener>> listeners = material.getDownloadListeners();
                if (listeners == null) {
                    return;
                }
                for (WeakReferent<IDownloadListener> wr : listeners) {
                    IDownloadListener listener = wr.get();
                    if (listener != null) {
                        listener.onDownloadFinished();
                    }
                }
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                // Installation also reports 100, so listeners see full progress after both finish
                // and install.
                DownloadStatus downloadStatus = new DownloadStatus(4, 100);
                material.setDownloadStatus(downloadStatus);
                HashSet<WeakReferent<IDownloadListener>> listeners = material.getDownloadListeners();
                if (listeners == null) {
                    return;
                }
                for (WeakReferent<IDownloadListener> wr : listeners) {
                    IDownloadListener listener = wr.get();
                    if (listener != null) {
                        listener.onInstalled();
                    }
                }
            }
        };
    }
}
