package com.dallara.shadow.mediation.source;

import android.app.Activity;

import com.dallara.shadow.mediation.api.IInterstitialListener;
import com.dallara.shadow.mediation.api.MaterialData;

import java.util.List;

/**
 * Base of the interstitial materials: creative fields from MaterialData, show left to the network.
 */
public abstract class InterstitialMaterial extends AbstractMaterial implements IInterstitialMaterial {
    public MaterialData data;

    public InterstitialMaterial(MaterialData data) {
        this.data = data;
    }

    @Override
    public abstract void show(Activity activity, IInterstitialListener listener);

    @Override
    public boolean isValid() {
        return !isExpired() && !isShown();
    }

    @Override
    public boolean isActivityRequired() {
        return getActivity() != null;
    }

    @Override
    public int getMaterialType() {
        return data == null ? -1 : data.getAdType();
    }

    @Override
    public boolean isDownload() {
        return data != null && data.getInteractionType() == 4;
    }

    @Override
    public String getTitle() {
        return data == null ? null : data.getTitle();
    }

    @Override
    public String getDesc() {
        return data == null ? null : data.getDesc();
    }

    @Override
    public String getIconUrl() {
        return data == null ? null : data.getIconUrl();
    }

    @Override
    public String getAppName() {
        return data == null ? null : data.getAppName();
    }

    @Override
    public String getDownloadUrl() {
        return data == null ? null : data.getDownloadUrl();
    }

    @Override
    public String getAdUrl() {
        return data == null ? null : data.getActionUrl();
    }

    @Override
    public List<Image> getImageList() {
        return imagesOf(data);
    }
}
