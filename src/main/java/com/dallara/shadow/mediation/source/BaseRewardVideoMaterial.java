/*
 * A reward-video material whose content getters read from a MaterialData, returning null, or -1
 * for the interaction type, when no data was given. show wraps the caller's IRewardVideoListener
 * in a null-checking listener, stores it in the listener field, and then calls the subclass's
 * showAd. That field is separate from the AdLoadCallback that setEventListener passes to the
 * dispatcher. The wrapper forwards all four events unchanged.
 */
package com.dallara.shadow.mediation.source;

import android.app.Activity;
import android.text.TextUtils;

import com.dallara.shadow.mediation.api.AdLoadCallback;
import com.dallara.shadow.mediation.api.IRewardVideoListener;
import com.dallara.shadow.mediation.api.MaterialData;

import java.util.ArrayList;
import java.util.List;

/**
 * 激励视频素材基类。
 */
public abstract class BaseRewardVideoMaterial extends AbstractMaterial implements IRewardVideoMaterial {
    public MaterialData materialData;
    public IRewardVideoListener listener;

    public BaseRewardVideoMaterial(MaterialData materialData) {
        this.materialData = materialData;
    }

    @Override
    public int getInteractionType() {
        // Returns -1 when there is no material data.
        return materialData != null ? materialData.getInteractionType() : -1;
    }

    @Override
    public void setEventListener(AdLoadCallback listener) {
        // Only calls super, so AbstractMaterial's dispatcher wiring applies unchanged.
        super.setEventListener(listener);
    }

    @Override
    public String getUnitId() {
        return materialData != null ? materialData.getUnitId() : null;
    }

    @Override
    public String getButtonText() {
        return materialData != null ? materialData.getButtonText() : null;
    }

    @Override
    public String getVideoUrl() {
        return materialData != null ? materialData.getVideoUrl() : null;
    }

    @Override
    public String getCoverUrl() {
        return materialData != null ? materialData.getCoverUrl() : null;
    }

    @Override
    public String getAppName() {
        return materialData != null ? materialData.getAppName() : null;
    }

    @Override
    public String getDesc() {
        return materialData != null ? materialData.getDesc() : null;
    }

    @Override
    public String getIconUrl() {
        return materialData != null ? materialData.getIconUrl() : null;
    }

    @Override
    public List<Image> getImageList() {
        // TextUtils.isEmpty treats a null url and an empty url alike, and both give null rather
        // than an empty list, so supportsFormat rejects the image formats. A non-empty url gives a
        // one-element list, which satisfies formats 1 and 2 but not format 4.
        if (materialData == null || TextUtils.isEmpty(materialData.getImageUrl())) {
            return null;
        }
        Image image = new Image(materialData.getImageUrl());
        List<Image> imageList = new ArrayList<>();
        imageList.add(image);
        return imageList;
    }

    @Override
    public String getTitle() {
        return materialData != null ? materialData.getTitle() : null;
    }

    @Override
    public String getPackageName() {
        // Returns null even when material data exists.
        return null;
    }

    @Override
    public String getActionUrl() {
        return materialData != null ? materialData.getActionUrl() : null;
    }

    @Override
    public final boolean show(Activity activity, final IRewardVideoListener callback) {

        // Every call to show replaces the previous wrapper; with a null callback, each event does
        // nothing instead of throwing a NullPointerException.
        this.listener = new IRewardVideoListener() {
            @Override
            public void onAdShow() {
                if (callback != null) {
                    callback.onAdShow();
                }
            }

            @Override
            public void onAdClick() {
                if (callback != null) {
                    callback.onAdClick();
                }
            }

            @Override
            public void onComplete(RewardVideoResult result) {
                if (callback != null) {
                    callback.onComplete(result);
                }
            }

            @Override
            public void onError(RewardVideoError error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        };

        // The wrapper is set up first, so events fired during showAd reach it; true is returned
        // whenever showAd returns normally.
        showAd(activity);
        return true;
    }

    /**
     * Subclasses start playback here and can report events through the listener field set just
     * before.
     */
    public abstract void showAd(Activity activity);

    @Override
    public String getDeepLink() {
        return materialData != null ? materialData.getDeepLink() : null;
    }
}
