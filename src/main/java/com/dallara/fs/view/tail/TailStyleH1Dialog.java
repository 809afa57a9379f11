/*
 * Horizontal tail dialog style 1: it supplies its layout, and in setupViews it opens the ad
 * through AdManager with the first image's URL when isValidUrl accepts that URL.
 */
package com.dallara.fs.view.tail;

import android.app.Activity;

import com.dallara.fs.AdImage;
import com.dallara.fs.core.AdBase;
import com.dallara.fs.core.AdManager;
import com.dallara.fs.dialog.DialogConfig;
import com.dallara.shadow.base.ShadowServiceProxy;
import com.sylavex.cooperativestorelib.R;

import java.util.List;

/**
 * @description: 尾部弹窗横版样式1
 */
public class TailStyleH1Dialog extends TailDialogBase {

    public TailStyleH1Dialog(Activity activity, AdBase adData, DialogConfig config) {
        super(activity, adData, config);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xm_tail_dialog_style_h_1;
    }

    @Override
    public void setupViews() {
        List<AdImage> images = adData.getImages();
        // A null or empty image list yields no image, so nothing is opened.
        AdImage image = images == null || images.isEmpty() ? null : images.get(0);
        if (image != null && ShadowServiceProxy.getInstance().isValidUrl(image.getUrl())) {
            AdManager.getInstance().openAd(activity, listener, image.getUrl());
        }
    }
}
