/*
 * Inflates a native-ad card and fills it from a NativeUnifiedADData. bindAd first calls
 * renderMaterial to load the poster image and title. It then registers the click areas with the ad
 * through bindAdToView and, for pattern type 2, attaches a video player to the media view and
 * starts it. The action label is set at the end of bindAd and again on every status change the ad
 * reports, both times through setActionText. bindViews must run before any of this, and the
 * constructor calls it right after inflation; applyTitleStyle only restyles the title area.
 */
package com.sylavex.ads2;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sylavex.adview.BaseAdView;
import com.sylavex.cooperativestorelib.R;
import com.sylavex.cooperativestorelib.main.FLSManager;
import com.sylavex.cooperativestorelib.widget.NMoveSparkFrameLayout;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class GdtMaterialView extends BaseAdView {

    public MediaView mediaView;

    public TextView actionView;

    public NativeAdContainer adContainer;

    /**
     * clickView is registered with the ad as clickable, and actionView and actionIcon forward
     * their taps to it through performClick, so a tap on any of the three counts as a click on the
     * ad.
     */
    public TextView clickView;
    public ImageView actionIcon;
    public ImageView posterImage;

    public GdtMaterialView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.gdt_material_view_common,this);
        bindViews();
    }
    /**
     * Only app ads get a status-specific label, taken from getAppStatus(); any other ad, or a
     * status not listed, shows "浏览" (browse). Status 4 shows the download progress, so a
     * getProgress() of 37 gives "37%". Status 16 shows a download-failed, download-again label.
     */
    public static void setActionText(TextView actionTextView, NativeUnifiedADData ad) {
        if (ad.isAppAd()) {
            switch (ad.getAppStatus()) {
                case 0:
                    actionTextView.setText("下载");
                    break;
                case 1:
                    actionTextView.setText("启动");
                    break;
                case 2:
                    actionTextView.setText("更新");
                    break;
                case 4:
                    int progress = ad.getProgress();
                    actionTextView.setText(progress + "%");
                    break;
                case 8:
                    actionTextView.setText("安装");
                    break;
                case 16:
                    actionTextView.setText("下载失败，重新下载");
                    break;
                default:
                    actionTextView.setText("浏览");
                    break;
            }
        } else {
            actionTextView.setText("浏览");
        }
    }
    /**
     * Builds the video options that bindAd uses for pattern type 2: muted autoplay under policy 1
     * in the card, sound on the detail page, cover image and progress bar shown, detail page
     * enabled and playback controls for the user turned off.
     */
    @Nullable
    public static VideoOption getVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(1);
        builder.setAutoPlayMuted(true);
        builder.setDetailPageMuted(false);
        builder.setNeedCoverImage(true);
        builder.setNeedProgressBar(true);
        builder.setEnableDetailPage(true);
        builder.setEnableUserControl(false);
        return builder.build();
    }
    /**
     * Looks up the child views by id in the inflated layout, so it only works after inflation;
     * called before it, each lookup returns null. The title view is not cached here and is looked
     * up again wherever it is used.
     */
    public void bindViews(){
        mediaView = findViewById(R.id.media_view);
        posterImage = findViewById(R.id.img_poster);
        actionView = findViewById(R.id.adv_action_view);
        adContainer = findViewById(R.id.native_ad_container);
        clickView = findViewById(R.id.tv_click);
        actionIcon = findViewById(R.id.iv_adv_action_view);
    }
    /**
     * Types 1 and 2 make the poster visible and then fall through into the type 4 branch, so all
     * three load the image URL into the poster and set the title. Any other type leaves the card
     * as inflated. For type 2, bindAd hides the poster again and shows the media view instead.
     */
    public final void renderMaterial(NativeUnifiedADData ad) {
        switch (ad.getAdPatternType()) {
            case 1:
            case 2:
                posterImage.setVisibility(View.VISIBLE);
                // fall through
            case 4:
                FLSManager.getInstance().getImageLoader().loadImage(getContext(),(ImageView)findViewById(R.id.img_poster),ad.getImgUrl());
                ((TextView)findViewById(R.id.text_title)).setText(ad.getTitle());
                break;
        }
    }
    /**
     * Colours the title #333333, clears the padding of the NMoveSparkFrameLayout and calls
     * setShow(false) on it; it doesn't depend on bindAd and can run before or after it.
     */
    public void applyTitleStyle() {
        ((TextView)findViewById(R.id.text_title)).setTextColor(Color.parseColor("#333333"));
        NMoveSparkFrameLayout fl = findViewById(R.id.hh_nmove);
        fl.setPadding(0,0,0,0);
        fl.setShow(false);
    }

    /**
     * Collects the clickable views and hands them, with adContainer as root, to bindAdToView. Only
     * after that does it choose between video playback and the static poster by pattern type, and
     * finally it installs the event listener and the initial action label.
     */
    public void bindAd(NativeUnifiedADData data){
        renderMaterial(data);
        actionIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickView.performClick();
            }
        });

        final List<View> clickableViews = new ArrayList<>();
        final List<View> customViews = new ArrayList<>();

        // 可点击区域
        clickableViews.add(clickView);
        clickableViews.add(findViewById(R.id.native_ad_container));
        actionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickView.performClick();
            }
        });

        // The poster counts as a click target only for types 1 and 4; for type 2 the media view
        // takes its place.
        if(data.getAdPatternType()==1 ||
        data.getAdPatternType()==4){
            clickableViews.add(posterImage);
        }

        // From here on the ad handles taps on the listed views and reports them through the event
        // listener set further down.
        data.bindAdToView(getContext(), adContainer, null, clickableViews);

        // For type 2 the poster that renderMaterial made visible is hidden and the media view
        // shown. The video is then bound with getVideoOption() and started at once; every media
        // callback only logs the event.
        if (data.getAdPatternType() == 2) {
            posterImage.setVisibility(View.GONE);
            mediaView.setVisibility(View.VISIBLE);
            VideoOption videoOption = getVideoOption(); // 获取视频参数
            data.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
                @Override public void onVideoInit() {
                    Log.d(TAG, "onVideoInit: ");
                }
                @Override public void onVideoLoading() {
                    Log.d(TAG, "onVideoLoading: ");

                }
                @Override public void onVideoReady() {
                    Log.d(TAG, "onVideoReady");

                }
                @Override public void onVideoLoaded(int videoDuration) {
                    Log.d(TAG, "onVideoLoaded: ");

                }
                @Override public void onVideoStart() {
                    Log.d(TAG, "onVideoStart");

                }
                @Override public void onVideoPause() {
                    Log.d(TAG, "onVideoPause: ");

                }
                @Override public void onVideoResume() {
                    Log.d(TAG, "onVideoResume: ");
                }
                @Override public void onVideoCompleted() {
                    Log.d(TAG, "onVideoCompleted: ");
                }
                @Override public void onVideoStop() {
                    Log.d(TAG, "onVideoStop");
                }
                @Override public void onVideoClicked() {
                    Log.d(TAG, "onVideoClicked");
                }
                @Override public void onVideoError(AdError error) {
                    Log.d(TAG, "onVideoError: ");
                }
            });

            data.startVideo();
        } else if (data.getAdPatternType() == 1 ||
                data.getAdPatternType() == 4) {
            clickableViews.add(posterImage);
            posterImage.setVisibility(View.VISIBLE);

        }

        // 注册广告事件监听器

        final NativeUnifiedADData ad = data;
        // The callback captures ad, a final copy of data, so that onADStatusChanged can rewrite
        // actionView's label on each status change, for example to follow a rising download
        // percentage. The click log reads clickUrl from NativeUnifiedADData.ext, a map reached
        // through the class rather than this ad.
        data.setNativeAdEventListener(new NativeADEventListener() {
            @Override public void onADClicked() {
                Log.d(TAG, "onADClicked:  clickUrl: " + (String) NativeUnifiedADData.ext.get("clickUrl"));
            }
            @Override public void onADError(AdError error) {
                Log.d(TAG, "onADError error code :" + error.getErrorCode()
                        + "  error msg: " + error.getErrorMsg());
            }
            @Override public void onADExposed() {
                Log.d(TAG, "onADExposed: " );
            }
            @Override public void onADStatusChanged() { // 广告状态更新，比如：开始下载，下载完成，安装完成等。
                Log.d(TAG, "onADStatusChanged: " );
                setActionText(actionView, ad);
            }
        });

        // Sets the label right away, so it is correct before the first status callback arrives.
        setActionText(actionView, data);
    }
}
