/*
 * Shows a com.kwad KsNativeAd in a large layout that holds either a video container or an image.
 * bindAd stores the ad and picks video or image by material type. Both paths call bindInteraction,
 * which registers the container for clicks and sets the title and description. For download ads it
 * also attaches a KsDownloadListener that drives the action label. Clicks reach the inherited
 * itemClickListener.
 */
package com.sylavex.adview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylavex.cooperativestorelib.R;
import com.sylavex.cooperativestorelib.main.FLSManager;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;

import java.util.ArrayList;
import java.util.List;

public class KsMaterialAdView extends BaseAdView {
    public FrameLayout videoContainer;
    public ImageView imageView;
    public TextView titleView;
    public TextView descView;
    public LinearLayout container;
    public TextView actionView;
    /**
     * The ad from the last bindAd call; each new call replaces it.
     */
    public KsNativeAd ad;


    /**
     * The title is always set from the ad description. Interaction type 1 also fills the
     * description and hands label updates to KsDownloadListener, type 2 sets a fixed details
     * label, and any other type leaves the description and label as they were.
     */
    public final void bindInteraction(KsNativeAd ad) {
        List<View> clickViewList = new ArrayList<>();
        // The whole container is the single view in the clickable list.
        clickViewList.add(container);
        ad.registerViewForInteraction(container,
                clickViewList, new KsNativeAd.AdInteractionListener() {

                    @Override
                    public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(null, null, 0);
                        }
                    }

                    @Override
                    public void onAdShow(KsNativeAd ksNativeAd) {

                    }
                });
        titleView.setText(ad.getAdDescription());
        int interactionType = ad.getInteractionType();
        if (interactionType == 1) {
            descView.setText(ad.getAdDescription());
            ad.setDownloadListener(new KsDownloadListener(this, ad));
        } else if (interactionType == 2) {
            actionView.setText("查看详情");
            descView.setText(ad.getAdDescription());
        }
    }

    /**
     * Must run after the constructor has cached the views; a reused view keeps text from the
     * previous ad wherever the new ad's branch sets nothing.
     */
    public void bindAd(KsNativeAd ad) {
        this.ad = ad;
        // 首先检查广告素材的类型
        if (this.ad.getMaterialType() == 1) {
            //视频
            videoContainer.setVisibility(VISIBLE);
            imageView.setVisibility(GONE);
            KsNativeAd nativeAd = this.ad;
            bindInteraction(nativeAd);
            //设置视频播放回调监听
            nativeAd.setVideoPlayListener(new VideoPlayCallback(this));
            KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder()
                    .videoSoundEnable(true)
                    .dataFlowAutoStart(false)
                    .build();
            View videoView = nativeAd.getVideoView(getContext(), config);
            // The video view is added only when it has no parent, since an Android View can belong
            // to one parent at a time; clearing the container first drops any video left from a
            // previous bind.
            if (videoView != null && videoView.getParent() == null) {
                //视频承载视图加入到媒体容器里
                videoContainer.removeAllViews();
                videoContainer.addView(videoView);
            }
        } else {
            //图片
            videoContainer.setVisibility(GONE);
            imageView.setVisibility(VISIBLE);
            KsNativeAd ksNativeAd = this.ad;
            bindInteraction(ksNativeAd);
            // Only the first image is loaded. A null or empty list, or a null or invalid first
            // image, leaves imageView without a new image.
            List<KsImage> imgList = ksNativeAd.getImageList();
            if (imgList != null && !imgList.isEmpty()) {
                KsImage image = imgList.get(0);
                if (image == null || !image.isValid()) {
                    return;
                }
                //加载网络图片
                FLSManager.getInstance().getImageLoader().loadImage(
                        getContext(),
                        imageView,
                        image.getImageUrl());
            }
        }
    }


    public KsMaterialAdView(Context context) {
        super(context);
        // Inflation comes first so that findViews can resolve the child ids.
        LayoutInflater.from(getContext()).inflate(R.layout.adv_ks_material_view_big, this);
        findViews();
    }


    public void findViews() {
        videoContainer = findViewById(R.id.ks_view);
        titleView = findViewById(R.id.adv_title_view);
        descView = findViewById(R.id.adv_desc_view);
        imageView = findViewById(R.id.ks_ad_image);
        container = findViewById(R.id.container);
        actionView = findViewById(R.id.tv_adv_action_view);
    }

}
