/*
 * Inflates a small native-ad layout and fills it from a com.qq.e NativeUnifiedADData. bindAd shows
 * the ad container and fills the image, title and description through bindMaterial. For pattern
 * types 1 and 4 it registers lv_hh_container as clickable. It then sets a NativeADEventListener
 * that forwards clicks to the inherited itemClickListener and keeps the action label in step with
 * the app status through updateButtonText. No video is bound here.
 */
package com.sylavex.adview;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sylavex.cooperativestorelib.R;
import com.sylavex.cooperativestorelib.main.FLSManager;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeAdView extends BaseAdView {

    private static final String TAG = "ContentValues";

    public TextView actionView;
    public ImageView imageView;
    public NativeAdContainer adContainer;

    public NativeAdView(Context context) {
        super(context);
        // Inflation must come before findViews, which resolves the cached child views by id.
        LayoutInflater.from(getContext()).inflate(R.layout.adv_material_view_small, this);
        findViews();
    }

    /**
     * Uses the same label mapping as BigMaterialAdView. Non-app ads and unlisted statuses get the
     * details label, and app status 4 shows progress, e.g. 80 becomes "80%".
     */
    public static void updateButtonText(TextView actionView, NativeUnifiedADData data) {
        String txt;
        if (!data.isAppAd()) {
            txt = "查看详情";
        } else {
            switch (data.getAppStatus()) {
                case 0:
                    txt = "立即下载";
                    break;
                case 1:
                    txt = "打开应用";
                    break;
                case 2:
                    txt = "立即更新";
                    break;
                case 4:
                    txt = data.getProgress() + "%";
                    break;
                case 8:
                    txt = "立即安装";
                    break;
                case 16:
                    txt = "下载失败，重新下载";
                    break;
                default:
                    txt = "查看详情";
                    break;
            }
        }
        actionView.setText(txt);
    }

    /**
     * Builds video options with muted autoplay under policy 1, sound on in the detail page, cover
     * image, progress bar and detail page on, and user control off.
     */
    @Nullable
    public static VideoOption getVideoOption() {

        VideoOption.Builder videoOptionBuilder = new VideoOption.Builder();
        videoOptionBuilder
                // 设置视频播放策略参数
                .setAutoPlayPolicy(1)
                // 设置视频播放前是否静音
                .setAutoPlayMuted(true)
                // 设置详情页视频是否静音
                .setDetailPageMuted(false)
                // 设置是否显示视频封面图
                .setNeedCoverImage(true)
                // 设置是否显示视频进度条
                .setNeedProgressBar(true)
                // 设置是否启用详情页视频
                .setEnableDetailPage(true)
                // 设置是否启用用户控制
                .setEnableUserControl(false);

        return videoOptionBuilder.build();
    }

    /**
     * The image is found under ks_ad_image, the same id that bindMaterial loads into.
     */
    public void findViews() {
        imageView = findViewById(R.id.ks_ad_image);
        actionView = findViewById(R.id.tv_adv_action_view);
        adContainer = findViewById(R.id.native_ad_container);
    }

    /**
     * Types 1 and 2 fill the image, title and description, while type 4 fills the image and
     * text_title only; any other type changes nothing. Images load through the image loader from
     * FLSManager, into the view found again by id.
     */
    public final void bindMaterial(NativeUnifiedADData data) {
        int type = data.getAdPatternType();
        if (type == 1 || type == 2) {
            //小图,显示一图，展示标题和描述
            imageView.setVisibility(VISIBLE);
            FLSManager.getInstance().getImageLoader().loadImage(getContext(), findViewById(R.id.ks_ad_image), data.getImgUrl());
            TextView titleView = findViewById(R.id.adv_title_view);
            titleView.setText(data.getTitle());
            TextView desView = findViewById(R.id.adv_desc_view);
            desView.setText(data.getDesc());
        } else if (type == 4) {
            imageView.setVisibility(VISIBLE);
            FLSManager.getInstance().getImageLoader().loadImage(getContext(), findViewById(R.id.ks_ad_image), data.getImgUrl());
            TextView textTitle = findViewById(R.id.text_title);
            textTitle.setText(data.getTitle());
        }
    }
    public void bindAd(NativeUnifiedADData data) {
        findViewById(R.id.native_ad_container).setVisibility(VISIBLE);
        this.bindMaterial(data);
        findViewById(R.id.tv_adv_action_view).setVisibility(VISIBLE);
        List<View> clickableViews = new ArrayList<>();
        // For pattern types other than 1 and 4, the clickable list passed to bindAdToView is
        // empty.
        if (data.getAdPatternType() == 1
                || data.getAdPatternType() == 4) {
            // For types 1 and 4 the registered clickable view is the row container
            // lv_hh_container, not the image alone.
            clickableViews.add(findViewById(R.id.lv_hh_container));
            imageView.setVisibility(VISIBLE);
        }
        data.bindAdToView(getContext(), this.adContainer, null, clickableViews);

        if (data.getAdPatternType() == 1
                || data.getAdPatternType() == 4) {
            clickableViews.add(imageView);
        }

        // Clicks notify itemClickListener with null, null and 0 when it is set, then log the
        // clickUrl entry of the static ext map on NativeUnifiedADData.
        data.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                Log.d(TAG, "onADExposed: ");
            }

            @Override
            public void onADClicked() {
                if(itemClickListener!=null){
                    itemClickListener.onItemClick(null,null,0);
                }
                Log.d(TAG, "onADClicked:  clickUrl: " + NativeUnifiedADData.ext.get("clickUrl"));
            }

            @Override
            public void onADError(AdError error) {
                Log.d(TAG, "onADError error code :"
                        + error.getErrorCode() + "  error msg: " + error.getErrorMsg());
            }

            @Override
            public void onADStatusChanged() {
                Log.d(TAG, "onADStatusChanged: ");
                // Each status change redraws the label, e.g. status 8 switches it to the install
                // label.
                updateButtonText(actionView, data);
            }
        });
        // Sets the label for the current status right after binding; the listener above handles
        // later changes.
        updateButtonText(actionView, data);
    }

    /**
     * A null event returns false without reaching the dispatch of LinearLayout.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev == null) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }
}
