/*
 * Inflates a native-ad card and fills it from a KsNativeAd. bindAd chooses image or video display
 * by material type, and in both cases calls bindInteraction to make the image container the click
 * area and put the ad description in the title. Material type 1 gets a video view, built with
 * sound on and no autostart on mobile data, placed in videoContainer; any other type loads the
 * first image of the ad's image list. The constructor inflates the layout and calls bindViews
 * first, so the view fields are set before any binding.
 */
package com.sylavex.ads2;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylavex.cooperativestorelib.R;
import com.sylavex.cooperativestorelib.main.FLSManager;
import com.sylavex.cooperativestorelib.widget.NMoveSparkFrameLayout;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;

import java.util.ArrayList;
import java.util.List;

public class KsMaterialView extends LinearLayout {
    public TextView titleView;
    public ImageView imageView;
    public KsNativeAd nativeAd;
    public FrameLayout videoContainer;
    public FrameLayout imageContainer;
    /**
     * Interaction is bound before the image checks, so an ad with no valid first image still gets
     * its click area and title; only the picture load is skipped. The video branch returns without
     * adding anything when getVideoView gives null or a view that already has a parent, because
     * adding a view that has a parent throws IllegalStateException.
     */
    public void bindAd(KsNativeAd ad){
        this.nativeAd = ad;
        if(nativeAd.getMaterialType()!= 1){
            videoContainer.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            bindInteraction(nativeAd);
            if(nativeAd.getImageList()==null || nativeAd.getImageList().isEmpty()){
                return;
            }
            KsImage image = nativeAd.getImageList().get(0);
            if(image==null || !image.isValid()){
                return;
            }
            FLSManager.getInstance().getImageLoader().loadImage(getContext(),imageView,image.getImageUrl());

        }else {
            videoContainer.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            bindInteraction(nativeAd);
            nativeAd.setVideoPlayListener(new KsVideoPlayListener(KsMaterialView.this));
            KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder().videoSoundEnable(true).dataFlowAutoStart(false).build();
            View videoView = nativeAd.getVideoView(getContext(), config);
            if(videoView==null || videoView.getParent()!=null){
                return;
            }
            videoContainer.removeAllViews();
            videoContainer.addView(videoView);
        }

    }

    public KsMaterialView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.ks_material_view,this);
        bindViews();
    }

    public void bindViews(){
        videoContainer = findViewById(R.id.ks_view);
        titleView = findViewById(R.id.text_title);
        imageView = findViewById(R.id.ks_ad_image);
        imageContainer = findViewById(R.id.container);
    }

    /**
     * imageContainer is both the registered container and the only clickable view, and the
     * interaction callbacks take no action. The title text comes from getAdDescription().
     */
    public final void bindInteraction(final KsNativeAd ad) {

        // 可点击的view的集合
        List<View> clickViews = new ArrayList<>();
        clickViews.add(imageContainer);
        // 将广告与创建的视图绑定
        ad.registerViewForInteraction(imageContainer, clickViews, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ad) {
            }

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {

            }
        });

        // 标题
        titleView.setText(ad.getAdDescription());
    }

    /**
     * Colours the title #333333, clears the padding of the NMoveSparkFrameLayout and calls
     * setShow(false) on it; bindAd doesn't need to have run first.
     */
    public void applyTitleStyle() {
        titleView.setTextColor(Color.parseColor("#333333"));
        NMoveSparkFrameLayout fl = findViewById(R.id.hh_nmove);
        fl.setPadding(0,0,0,0);
        fl.setShow(false);
    }
}
