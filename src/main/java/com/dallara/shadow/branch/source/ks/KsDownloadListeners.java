/*
 * Turns the SDK's app download callbacks into the mediation layer's download status and listener
 * calls for one material. Each callback first stores a DownloadStatus on the material, then
 * notifies each IDownloadListener that is still reachable through its weak reference. Progress,
 * finish and failure also set the downloading flag on the material, so the material must be a
 * KsNativeMaterial, and the first progress event shows a "start download" toast.
 */
package com.dallara.shadow.branch.source.ks;

import com.dallara.shadow.base.ShadowService;
import com.dallara.shadow.base.ShadowServiceProxy;
import com.dallara.shadow.base.WeakReferent;
import com.dallara.shadow.mediation.api.DownloadStatus;
import com.dallara.shadow.mediation.api.IDownloadListener;
import com.dallara.shadow.mediation.source.AbstractMaterial;
import com.kwad.sdk.api.KsAppDownloadListener;

import java.util.HashSet;

/**
 * 快手下载监听桥接
 *
 */
public class KsDownloadListeners {

    /**
     * 下载回调函数桥接
     *
     */
    public static KsAppDownloadListener createDownloadListener(AbstractMaterial material) {
        // Each call makes a new listener with its own started flag, so the start toast shows once
        // per listener instance.
        return new KsAppDownloadListener() {

            public boolean started = false;

            @Override
            public void onIdle() {
                // Status 1 with progress 0. The status is stored before listeners are notified, so
                // a listener that reads it sees the new value.
                material.setDownloadStatus(
                        new DownloadStatus(
                                1, 0
                        ));
                // A null set means nobody registered, but the status is still stored. Listeners
                // whose referent has been collected are skipped.
                HashSet<WeakReferent<IDownloadListener>> set = material.getDownloadListeners();
                if (set == null) {
                    return;
                }
                for (WeakReferent<IDownloadListener> item : set) {
                    IDownloadListener listener = item.get();
                    if (listener != null) {
                        listener.onIdle();
                    }
                }
            }

            @Override
            public void onProgressUpdate(int percent) {
                // 首次进度回调时提示开始下载
                if (!started) {
                    // Only the first progress event of this listener shows the toast; later ones
                    // only update status and notify.
                    this.started = true;
                    ShadowService service = ShadowServiceProxy.getInstance();
                    service.showToast(
                            service.getContext(),
                            "开始下载", 0
                    );
                }
                ((KsNativeMaterial)material).downloading = true;
                // The cast above throws ClassCastException unless the material is a
                // KsNativeMaterial. Progress above 100 is clamped, for example 120 becomes 100,
                // while negative values pass unchanged.
                if (percent > 100) {
                    percent = 100;
                }
                material.setDownloadStatus(
                        new DownloadStatus(
                                2, percent
                        )
                );
                HashSet<WeakReferent<IDownloadListener>> set = material.getDownloadListeners();
                if (set == null) {
                    return;
                }
                for (WeakReferent<IDownloadListener> item : set) {
                    IDownloadListener listener = item.get();
                    if (listener != null) {
                        listener.onDownloadActive(percent);
                    }
                }
            }

            @Override
            public void onDownloadFinished() {
                ((KsNativeMaterial)material).downloading = false;
                // Finishing clears the downloading flag and stores status 3 at 100 percent.
                material.setDownloadStatus(
                        new DownloadStatus(
                                3, 100
                        )
                );
                HashSet<WeakReferent<IDownloadListener>> set = material.getDownloadListeners();
                if (set == null) {
                    return;
                }
                for (WeakReferent<IDownloadListener> item : set) {
                    IDownloadListener listener = item.get();
                    if (listener != null) {
                        listener.onDownloadFinished();
                    }
                }
            }

            @Override
            public void onDownloadFailed() {
                ((KsNativeMaterial)material).downloading = false;
                // Failure clears the downloading flag, resets progress to 0 and passes code 0 to
                // every listener.
                material.setDownloadStatus(
                        new DownloadStatus(
                                5, 0
                        )
                );
                HashSet<WeakReferent<IDownloadListener>> set = material.getDownloadListeners();
                if (set == null) {
                    return;
                }
                for (WeakReferent<IDownloadListener> item : set) {
                    IDownloadListener listener = item.get();
                    if (listener != null) {
                        listener.onDownloadFailed(0);
                    }
                }
            }

            @Override
            public void onInstalled() {
                // Installation stores status 4 at 100 percent and leaves the downloading flag as
                // it is.
                material.setDownloadStatus(
                        new DownloadStatus(
                                4, 100
                        )
                );
                HashSet<WeakReferent<IDownloadListener>> set = material.getDownloadListeners();
                if (set == null) {
                    return;
                }
                for (WeakReferent<IDownloadListener> item : set) {
                    IDownloadListener listener = item.get();
                    if (listener != null) {
                        listener.onInstalled();
                    }
                }
            }
        };
    }
}
