/*
 * Adapts a NativeUnifiedADData to EmbeddedMaterial for feed layouts. The material type is derived
 * from the SDK ad pattern type and from how many images getImageList yields. registerView binds
 * the container and click views to the SDK, attaches a MediaView for video materials (type 5) and
 * turns SDK events into event-listener calls and download status updates. wrapMaterialView must
 * have placed the view in a NativeAdContainer before registerView, which casts the container.
 */
package com.dallara.shadow.branch.source.gdt;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dallara.shadow.base.ShadowServiceProxy;
import com.dallara.shadow.base.WeakReferent;
import com.dallara.shadow.mediation.api.AdLoadCallback;
import com.dallara.shadow.mediation.api.DownloadStatus;
import com.dallara.shadow.mediation.api.IDownloadListener;
import com.dallara.shadow.mediation.api.IMaterialInteractionListener;
import com.dallara.shadow.mediation.display.api.IMaterialView;
import com.dallara.shadow.mediation.source.EmbeddedMaterial;
import com.dallara.shadow.mediation.source.Image;
import com.sylavex.cooperativestorelib.R;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 广点通信息流广告素材
 */
public class GdtNativeFeedMaterial extends EmbeddedMaterial {
    /**
     * Exposed publicly; all SDK calls of this material go through it.
     */
    public NativeUnifiedADData adData;
    /**
     * Created lazily by getTemplateMediaView and reused afterwards, so one material has at most
     * one MediaView.
     */
    public MediaView mediaView;

    public GdtNativeFeedMaterial(NativeUnifiedADData adData) {
        super(GdtNativeParser.parse(adData));
        this.adData = adData;
    }

    /**
     * Removes the container's last child only when it is an ImageView. Example: children [text,
     * image] lose the image; [image, text] are left as they are. It runs after binding, so it sees
     * the container as binding left it.
     */
    private void removeTrailingImage(NativeAdContainer container) {
        final int childCount = container.getChildCount();
        if (childCount > 0) {
            View child = container.getChildAt(childCount - 1);
            if (child instanceof ImageView) {
                container.removeView(child);
            }
        }
    }

    @Override
    public int getMaterialType() {
        // Pattern 2 gives 5. Patterns 1 and 4 give 3 when getImageList yields an image, else -1.
        // Pattern 3 gives 4 with three images, 2 with one, and -1 with none. Any other pattern
        // gives 2. Because getImageList returns 3, 1 or 0 images for pattern 3, the size-2 case
        // never reaches the last branch.
        int adType = adData.getAdPatternType();
        if (adType == 2) {
            return 5;
        } else if (adType == 1 || adType == 4) {
            List<Image> imageList = getImageList();
            if (null == imageList || imageList.isEmpty()) {
                return -1;
            } else {
                return 3;
            }
        } else if (adType == 3) {
            List<Image> imageList = getImageList();
            if (null == imageList || imageList.isEmpty()) {
                return -1;
            } else if (imageList.size() >= 3) {
                return 4;
            } else {
                return 2;
            }
        } else {
            return 2;
        }
    }

    @Override
    public boolean isDownload() {
        // True for app ads, which is when the SDK's app status events feed the download listeners
        // below.
        return adData.isAppAd();
    }

    @Override
    public void onPause() {
        // Uses the SDK's stopVideo, while pauseVideo further down uses pauseVideo; lifecycle pause
        // and explicit pause are different calls.
        adData.stopVideo();
    }

    @Override
    public void onResume() {
        adData.resume();
    }

    /**
     * 获取广告标题
     */
    @Override
    public String getTitle() {
        // Both title and description come from the same two SDK strings; the proxy decides which
        // one becomes the title.
        return ShadowServiceProxy.getInstance().pickTitle(adData.getTitle(), adData.getDesc());
    }

    /**
     * 获取广告描述
     */
    @Override
    public String getDesc() {
        return ShadowServiceProxy.getInstance().pickDescription(adData.getTitle(), adData.getDesc());
    }

    @Override
    public void loadIcon(ImageView imageView, int type) {
        if (null != imageView) {
            imageView.setVisibility(View.VISIBLE);
            // Type 1 selects the round label; any other value selects the plain one.
            imageView.setImageResource(1 == type
                    ? R.drawable.xm_label_gdt_plus_round
                    : R.drawable.xm_label_gdt_plus);
        }
    }

    /**
     * 广点通要求素材视图包裹在 NativeAdContainer 中
     */
    @Override
    public void wrapMaterialView(IMaterialView view) {
        // Wraps only once; a view whose wrapper is already a NativeAdContainer is left untouched,
        // so repeated calls do nothing.
        if (!(view.getWrapper() instanceof NativeAdContainer)) {
            Context context = view.getRoot().getContext();
            view.wrappedIn(new NativeAdContainer(context));
        }
    }

    /**
     * 获取来源
     */
    @Override
    public String getSource() {
        return "广点通";
    }

    @Override
    public String getPackageName() {
        return null;
    }

    /**
     * 返回信息获取类型
     */
    @Override
    public int getAdvType() {
        return 3;
    }

    /**
     * 绑定点击区域视图
     */
    @Override
    public void registerView(Context context, ViewGroup adContainer, List<View> clickViewList, List<View> privacyViewList, final IMaterialInteractionListener listener) {
        // The interaction listener is set before the SDK binding, so it is in place before any SDK
        // event for this view.
        setInteractionListener(new EmbeddedMaterial.InteractionAdapter(GdtNativeFeedMaterial.this, listener));
        onRegisterView();
        // Throws ClassCastException unless wrapMaterialView wrapped the view first.
        NativeAdContainer nativeAdContainer = (NativeAdContainer) adContainer;
        adData.bindAdToView(context, nativeAdContainer, null, clickViewList);
        // Only video materials get a MediaView. It autoplays muted, allows the detail page and
        // disables user control.
        View templateMediaView = getTemplateMediaView(context);
        if (null != templateMediaView) {
            MediaView mv = (MediaView) templateMediaView;
            adData.bindMediaView(mv, new VideoOption.Builder()
                .setAutoPlayMuted(true)
                .setEnableDetailPage(true)
                .setAutoPlayPolicy(1)
                .setEnableUserControl(false)
                .build(), null);
        }
        // Runs after both bindings so that it inspects the container's final child.
        removeTrailingImage(nativeAdContainer);
        adData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADClicked() {
                // Clicks and exposures go to the base event listener only; nothing is reported
                // when none is set.
                AdLoadCallback callback = getEventListener();
                if (null != callback) {
                    callback.onAdClick();
                }
            }

            @Override
            public void onADError(AdError adError) {
            }

            @Override
            public void onADExposed() {
                AdLoadCallback callback = getEventListener();
                if (null != callback) {
                    callback.onAdShow();
                }
            }

            @Override
            public void onADStatusChanged() {
                // Each live download listener gets the SDK's current app status. 0 records (1, 0)
                // and calls onIdle; 1 records (4, 100) and calls onInstalled; 2 records (1, 0)
                // with no listener call; 4 records (2, progress) and calls onDownloadActive; 8
                // records (3, 100) and calls onDownloadFinished. Any other value changes nothing.
                // With no download listeners the status is not recorded at all.
                HashSet<WeakReferent<IDownloadListener>> downloadListeners = getDownloadListeners();
                if (null == downloadListeners) {
                    return;
                }
                for (WeakReferent<IDownloadListener> referent : downloadListeners) {
                    IDownloadListener listener = referent.get();
                    // Listeners already collected by the garbage collector are skipped.
                    if (null == listener) {
                        continue;
                    }
                    int appStatus = adData.getAppStatus();
                    if (0 == appStatus) {
                        DownloadStatus status = new DownloadStatus(1, 0);
                        setDownloadStatus(status);
                        listener.onIdle();
                    } else if (1 == appStatus) {
                        DownloadStatus status = new DownloadStatus(4, 100);
                        setDownloadStatus(status);
                        listener.onInstalled();
                    } else if (2 == appStatus) {
                        DownloadStatus status = new DownloadStatus(1, 0);
                        setDownloadStatus(status);
                    } else if (4 == appStatus) {
                        int progress = adData.getProgress();
                        DownloadStatus status = new DownloadStatus(2, progress);
                        setDownloadStatus(status);
                        listener.onDownloadActive(progress);
                    } else if (8 == appStatus) {
                        DownloadStatus status = new DownloadStatus(3, 100);
                        setDownloadStatus(status);
                        listener.onDownloadFinished();
                    }
                }
            }
        });
    }

    /**
     * 视频素材返回用于播放视频的 MediaView
     */
    @Override
    public View getTemplateMediaView(Context context) {
        // After the first call this returns the cached view, whatever context is passed later.
        if (null != mediaView) {
            return mediaView;
        }
        // Only video materials (type 5) get a MediaView; every other type gets null and
        // registerView skips media binding.
        if (getMaterialType() == 5) {
            mediaView = new MediaView(context);
            mediaView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return mediaView;
        }
        return null;
    }

    @Override
    public List<Image> getImageList() {
        int adType = adData.getAdPatternType();
        List<Image> result = new ArrayList<>();
        // A new list is built on each call, and an ad with no usable image gives an empty list,
        // never null. The sizes are fixed values, not measured from the images. Example: a pattern
        // 3 ad with five URLs gives three images and one with two URLs gives one; a pattern 1 ad
        // with no image URL and no icon URL gives an empty list.
        if (adType == 1 || adType == 4) {
            // 单图: 优先大图, 没有则用图标
            String imgUrl = adData.getImgUrl();
            if (TextUtils.isEmpty(imgUrl)) {
                imgUrl = adData.getIconUrl();
            }
            if (TextUtils.isEmpty(imgUrl)) {
                return result;
            }
            Image image = new Image(imgUrl, 1280, 720);
            result.add(image);
        } else if (adType == 3) {
            // 多图: 最多取三张, 不足三张时只取第一张
            List<String> imgList = adData.getImgList();
            if (null != imgList && imgList.size() >= 3) {
                for (int i = 0; i < imgList.size() && i < 3; ++i) {
                    Image image = new Image(imgList.get(i), 1200, 800);
                    result.add(image);
                }
            } else if (null != imgList && imgList.size() > 0) {
                Image image = new Image(imgList.get(0), 1200, 800);
                result.add(image);
            }
        }
        return result;
    }

    @Override
    public void pauseVideo() {
        // Pauses playback only; onPause above uses stopVideo instead.
        adData.pauseVideo();
    }

    @Override
    public void resumeVideo() {
        adData.resumeVideo();
    }
}
