// Stand-in for the GDT (Tencent Youlianghui) ad SDK (not served): one self-rendered native ad.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface NativeUnifiedADData {
    Map<String, Object> ext = new HashMap<>();

    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickViews);

    void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener);

    int getAdPatternType();

    int getAppStatus();

    int getProgress();

    String getTitle();

    String getDesc();

    String getImgUrl();

    String getIconUrl();

    String getECPMLevel();

    List<String> getImgList();

    boolean isAppAd();

    void preloadVideo(VideoPreloadListener listener);

    void pauseVideo();

    void resumeVideo();

    void startVideo();

    void stopVideo();

    void resume();

    void setNativeAdEventListener(NativeADEventListener listener);
}
