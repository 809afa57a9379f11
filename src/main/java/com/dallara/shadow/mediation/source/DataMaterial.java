/*
 * Gives splash and interstitial materials one set of creative getters, each read from the
 * network's MaterialData on every call. All getters except getImageList check data for null first,
 * and then return null, -1 or false instead of reading it.
 */
package com.dallara.shadow.mediation.source;

import com.dallara.shadow.mediation.api.MaterialData;

import java.util.List;

/**
 * A material whose creative fields come from a network's MaterialData (splash and interstitial materials).
 */
public abstract class DataMaterial extends AbstractMaterial {
    /**
     * Public and not final, so assigning a new MaterialData changes what every getter returns from
     * then on.
     */
    public MaterialData data;

    protected DataMaterial(MaterialData data) {
        this.data = data;
    }

    @Override
    public int getMaterialType() {
        // -1 stands for "no data" and is never a value taken from MaterialData.
        return data == null ? -1 : data.getAdType();
    }

    @Override
    public boolean isDownload() {
        // Only interaction type 4 makes the material a download. Any other type, or a null data,
        // gives false.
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
        // The inherited imagesOf gets data as it is, null included, with no check here.
        return imagesOf(data);
    }
}
