/*
 * Inflates a large native-ad layout and fills it from a com.qq.e NativeUnifiedADData. The
 * constructor inflates the layout and caches its child views through findViews. bindAd hides the
 * media container, fills text and poster through bindMaterial, and registers the clickable views
 * with the SDK. For pattern type 2 it also binds and starts video in the MediaView. A
 * NativeADEventListener forwards clicks to the inherited itemClickListener and refreshes the
 * action label through updateButtonText on each status change; bindAd also calls updateButtonText
 * once at its end.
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
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class BigMaterialAdView extends BaseAdView {

    private static final String TAG = "ContentValues";

    public TextView actionView;
    public ImageView posterImage;
    public MediaView mediaView;
    public NativeAdContainer adContainer;
    public TextView clickView;

    public BigMaterialAdView(Context context) {
        super(context);
        // Inflating before findViews is required, since findViews looks up the children this
        // layout adds; calling it earlier would leave every field null.
        LayoutInflater.from(getContext()).inflate(R.layout.adv_material_view_big, this);
        findViews();
    }

    /**
     * Picks the action label from the ad. Non-app ads always get the details label. App ads switch
     * on getAppStatus: status 4 shows progress as a percentage, e.g. progress 35 gives "35%", and
     * any status not listed, such as 3, falls back to the details label.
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
     * Builds the video options bindAd uses for pattern type 2: muted autoplay under policy 1,
     * sound on in the detail page, cover image and progress bar shown, detail page enabled and
     * user control off.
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
     * Caches the children inflated by the constructor; if an id is absent from the layout, its
     * field stays null and later binding that touches it fails.
     */
    public void findViews() {
        mediaView = findViewById(R.id.media_view);
        posterImage = findViewById(R.id.img_poster);
        actionView = findViewById(R.id.tv_adv_action_view);
        adContainer = findViewById(R.id.native_ad_container);
        clickView = findViewById(R.id.tv_click);
    }

    /**
     * Types 1 and 2 fill the title, the description and the poster, while type 4 fills only
     * text_title and the poster; any other type leaves the views untouched. The poster loads
     * through the image loader from FLSManager, into the view looked up again by id rather than
     * through the cached posterImage field.
     */
    public final void bindMaterial(NativeUnifiedADData data) {
        int type = data.getAdPatternType();
        if (type == 1 || type == 2) {
            posterImage.setVisibility(VISIBLE);
            FLSManager.getInstance().getImageLoader().loadImage(getContext(), findViewById(R.id.img_poster), data.getImgUrl());
            TextView titleView = findViewById(R.id.adv_title_view);
            titleView.setText(data.getTitle());
            TextView desView = findViewById(R.id.adv_desc_view);
            desView.setText(data.getDesc());
        } else if (type == 4) {
            posterImage.setVisibility(VISIBLE);
            FLSManager.getInstance().getImageLoader().loadImage(getContext(), findViewById(R.id.img_poster), data.getImgUrl());
            TextView textTitle = findViewById(R.id.text_title);
            textTitle.setText(data.getTitle());
        }
    }
    /**
     * Order matters here: the material is bound and the clickable list is built before
     * bindAdToView, which receives that list. The video branch runs afterwards and hides the
     * poster the material step has just shown.
     */
    public void bindAd(NativeUnifiedADData data) {
        findViewById(R.id.adv_media_view_container).setVisibility(GONE);
        findViewById(R.id.native_ad_container).setVisibility(VISIBLE);
        this.bindMaterial(data);
        findViewById(R.id.tv_adv_action_view).setVisibility(VISIBLE);

        List<View> clickableViews = new ArrayList<>();
        List<View> customClickableViews = new ArrayList<>();
        // clickView is the view registered with the SDK, and the action button forwards its taps
        // to it through performClick, so both views lead to the same click handling.
        clickableViews.add(clickView);
        actionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickView.performClick();
            }
        });

        if (data.getAdPatternType() == 1
                || data.getAdPatternType() == 4) {
            clickableViews.add(posterImage);
            posterImage.setVisibility(VISIBLE);
        }

        data.bindAdToView(getContext(), this.adContainer, null, clickableViews);

        // Pattern type 2 swaps the poster for the MediaView, binds it with getVideoOption and
        // starts playback at once; the media listener only logs each video event.
        if (data.getAdPatternType() == 2) {
            posterImage.setVisibility(GONE);
            mediaView.setVisibility(VISIBLE);
            VideoOption option = getVideoOption();
            data.bindMediaView(mediaView, option, new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                    Log.d(TAG, "onVideoInit: ");
                }

                @Override
                public void onVideoLoading() {
                    Log.d(TAG, "onVideoLoading: ");
                }

                @Override
                public void onVideoReady() {
                    Log.d(TAG, "onVideoReady");
                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                    Log.d(TAG, "onVideoLoaded: ");
                }

                @Override
                public void onVideoStart() {
                    Log.d(TAG, "onVideoStart");
                }

                @Override
                public void onVideoPause() {
                    Log.d(TAG, "onVideoPause: ");
                }

                @Override
                public void onVideoResume() {
                    Log.d(TAG, "onVideoResume: ");
                }

                @Override
                public void onVideoCompleted() {
                    Log.d(TAG, "onVideoCompleted: ");
                }

                @Override
                public void onVideoError(AdError error) {
                    Log.d(TAG, "onVideoError: ");
                }

                @Override
                public void onVideoStop() {
                    Log.d(TAG, "onVideoStop");
                }

                @Override
                public void onVideoClicked() {
                    Log.d(TAG, "onVideoClicked");
                }
            });
            data.startVideo();
        } else if (data.getAdPatternType() == 1
                || data.getAdPatternType() == 4) {
            clickableViews.add(posterImage);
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
                // Redraws the label on each status change, e.g. a move from status 0 to 4 swaps
                // the download label for a percentage.
                updateButtonText(actionView, data);
            }
        });
        // Sets the label once for the current status; the listener above handles later changes.
        updateButtonText(actionView, data);
    }

    /**
     * A null touch event returns false and never reaches the dispatch of LinearLayout.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev == null) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }
}
