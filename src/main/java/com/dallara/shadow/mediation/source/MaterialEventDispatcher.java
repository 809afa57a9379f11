/*
 * Sits between a material and its AdLoadCallback. Every click is reported, while only the first
 * show is recorded and reported; in both cases the callback, if any, is then invoked. Each
 * AbstractMaterial owns one dispatcher, so the shown flag limits show reporting to once per
 * material.
 */
package com.dallara.shadow.mediation.source;

import com.dallara.shadow.mediation.api.AdLoadCallback;
import com.dallara.shadow.mediation.report.ReportHelper;

public class MaterialEventDispatcher implements com.dallara.shadow.mediation.api.AdLoadCallback {
    public boolean shown = false;
    public AdMaterial material;
    public AdLoadCallback listener;

    public MaterialEventDispatcher(AdMaterial material) {
        this.material = material;
    }

    public void setListener(AdLoadCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onAdClick() {
        // The click is reported before forwarding, even when no listener is set.
        ReportHelper.reportClick(material);
        if (listener != null) {
            listener.onAdClick();
        }
    }

    @Override
    public void onAdShow() {
        // Later show callbacks skip recording and reporting but are still forwarded to the
        // listener.
        if (!shown) {
            shown = true;
            // A shown material is used up: the pool no longer hands it out.
            if (material != null && !material.isShown()) {
                material.recordShow();
            }
            ReportHelper.reportShow(material);
        }
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onAdClose() {
        if (listener != null) {
            listener.onAdClose();
        }
    }

    @Override
    public void onAdLoaded() {
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    @Override
    public void onAdFailed() {
        if (listener != null) {
            listener.onAdFailed();
        }
    }
}
