/*
 * Plain data holder implementing MaterialData: each getter or setter reads or writes exactly one
 * public field, with no validation or conversion. Because the fields are public, code can also set
 * them directly, without the setters. Every string field stays null and sourceType stays 0 until
 * assigned.
 */
package com.dallara.shadow.branch.source.xiaomi;

import com.dallara.shadow.mediation.api.MaterialData;

public class XmAdData implements MaterialData {
    /**
     * Written by setCornerMark, whose parameter is called url.
     */
    public String cornerMark;

    public String desc;

    public String title;

    public String materialId;

    public String appName;

    public String deeplinkUrl;

    public String actionUrl;

    public String actionText;

    public String iconUrl;

    public String imageUrl;

    public String downloadUrl;

    /**
     * Stays 0 until setSourceType is called.
     */
    public int sourceType;

    @Override
    public int getSourceType() {
        return sourceType;
    }

    @Override
    public void setSourceType(int type) {
        this.sourceType = type;
    }

    @Override
    public void setDesc(String text) {
        this.desc = text;
    }

    @Override
    public String getActionUrl() {
        return actionUrl;
    }

    @Override
    public void setIconUrl(String url) {
        this.iconUrl = url;
    }

    @Override
    public String getActionText() {
        return actionText;
    }

    @Override
    public void setTitle(String text) {
        this.title = text;
    }

    @Override
    public String getMaterialId() {
        return materialId;
    }

    @Override
    public void setDeeplinkUrl(String url) {
        this.deeplinkUrl = url;
    }

    @Override
    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    @Override
    public void setCornerMark(String url) {
        this.cornerMark = url;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public void setActionText(String text) {
        this.actionText = text;
    }

    @Override
    public String getCornerMark() {
        return cornerMark;
    }

    @Override
    public void setImageUrl(String url) {
        imageUrl = url;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public void setAppName(String name) {
        this.appName = name;
    }

    @Override
    public void setActionUrl(String url) {
        this.actionUrl = url;
    }

    /**
     * Stores the value as given; null is accepted and later returned by getMaterialId.
     */
    @Override
    public void setMaterialId(String Id) {
        this.materialId = Id;
    }

    @Override
    public void setDownloadUrl(String url) {
        this.downloadUrl = url;
    }
}
