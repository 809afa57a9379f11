/*
 * Shows one native feed ad in a caller's container by trying ad networks in the order of the list
 * stored under "NewsFeedData", moving on when a load or render fails. initNoContentAd records the
 * activity, view callback and scene flag in static fields, closes the other ad helpers, then
 * builds a queue of runnables from that list. nextAd pops and runs them one at a time on the UI
 * thread. Each network's loader reports its events through report and, on success, hands the ad
 * view to the OnClick callback, the container, or both. Because every field is static, a later
 * call replaces the state left by an earlier one.
 */
package com.jalbedor.lib.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.reflect.TypeToken;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.MediaEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.comm.util.AdError;
import com.jalbedor.lib.bean.NewHttpResultBean;
import com.jalbedor.lib.ui.splash.ADConstant;
import com.jalbedor.lib.ui.splash.AdHttpHolderUtils;
import com.jalbedor.lib.ui.splash.TTAdManagerHolder;
import com.jalbedor.login.ui.utils.SharedPUtils;

import java.util.LinkedList;
import java.util.List;

public class MessageADMemberUtils {
    public static boolean isOpenVip = true;

    private static MessageADMemberUtils messageADUtils;

    /**
     * The type-2 ad currently rendered; destroyAd and onAdClosed call destroy on it but keep the
     * reference.
     */
    private static NativeExpressADData2 mNativeExpressADData2;

    /**
     * Container for the type-3 ad, set by loadExpressAd and read later by its render and dislike
     * callbacks.
     */
    private static FrameLayout mExpressContainer;

    /**
     * Container for the type-2 ad, set by initGDTById and used by every callback in renderSuccess.
     */
    private static ViewGroup container;

    /**
     * When true, report sends scene 4 in place of the scene argument.
     */
    private static boolean mIsMessAgeaAD = false;


    /**
     * Receives the rendered ad view; the type-6 path gives the view only to this callback when it
     * is set, the type-2 and type-3 paths also add it to their container.
     */
    public interface OnClick{
        void onAdCahe(View view);
    }

    private static OnClick mOnClick;

    /**
     * Lazy singleton; only the instance methods closeView and onDestroy need it, since all ad
     * state lives in static fields.
     */
    public static MessageADMemberUtils getInstance() {
        if (messageADUtils == null) {
            synchronized (MessageADMemberUtils.class) {
                if (messageADUtils == null) {
                    messageADUtils = new MessageADMemberUtils();
                }
            }
        }

        return messageADUtils;
    }


    /**
     * Set by initNoContentAd and used by nextAd, the type-6 and type-3 loaders and the dislike
     * callback, so initNoContentAd must run before any of them.
     */
    private static Activity mContext;

    /**
     * @param context 上下文
     * @param container 父控件
     */
    public static void initNoContentAd(Activity context, final FrameLayout container, boolean isMessAge, OnClick onClick) {
        if (context == null) return;
        // Callback and scene flag are stored before the switch and container checks, so they stay
        // replaced even when no ad is loaded.
        mOnClick = onClick;
        mIsMessAgeaAD = isMessAge;
        mContext = context;
        // Loading happens only when the is_open_ad preference is true; a key that was never
        // written reads as false.
        if (!SPStaticUtils.getBoolean("is_open_ad")) return;
        if (container == null) return;
        // Closes any interstitial ad and destroys the exit ad helper before this ad starts
        // loading.
        InsertAdUtils.getInstance().closeAd();
        ExitADUtils.getInstance().onDestroy();

        //优先请求后台返回的信息流
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("NewsFeedData"))) {
            String jsonStr = SPUtils.getInstance().getString("NewsFeedData");
            Log.d("mrs", "=============jsonStr========" +jsonStr);
            List<NewHttpResultBean.IsOrderData> list = GsonUtils.fromJson(jsonStr, new TypeToken<List<NewHttpResultBean.IsOrderData>>() {
            }.getType());
            loadAdList(list, container);
            return;
        }

    }




    /**
     * Pending network attempts; nextAd removes the head each time it runs one, so the list shrinks
     * by one per attempt.
     */
    private static final LinkedList<Thread> AdTask = new LinkedList<>();

    private static void loadAdList(List<NewHttpResultBean.IsOrderData> adlist, FrameLayout container){
        // Clears runnables left over from an earlier call so an old queue is not continued.
        AdTask.clear();
        if (adlist == null || adlist.size()<=0 ) return;
        for (int i = 0; i < adlist.size(); i++) {
            // A positive test type overrides every entry, so the same network is queued once per
            // entry; for example, ad_type_test 3 with a two-entry list queues the type-3 loader
            // twice, provided its ad ID is set.
            if(ADConstant.ad_type_test>0){
                adlist.get(i).setSdktype(ADConstant.ad_type_test);
            }
            Log.d("mrs","=============下发的退插屏信息流顺序是============"+adlist.get(i).getSdktype()) ;

            // Entries of an unknown type, and known types whose ad ID is empty or zero, add
            // nothing to the queue.
            switch (adlist.get(i).getSdktype()){
                case 1://服务
                    AdTask.add(new Thread() {
                        @Override
                        public void run() {
                        }
                    });
                    break;
                case 2://广点通
                    if(!TextUtils.isEmpty(ADConstant.GDT_CLOSE_ID)){
                        AdTask.add(new Thread() {
                            @Override
                            public void run() {
                                // Each loader runnable reports code 0 before starting its request;
                                // the scene argument 5 becomes 4 when the message flag is set.
                                report(2,5,0);
                                initGDT(mContext, container, null,false);
                            }
                        });
                    }
                    break;
                case 3://穿山甲
                    if (!TextUtils.isEmpty(ADConstant.CSJ_MESSAGE_CODE_ID)) {
                        AdTask.add(new Thread() {
                            @Override
                            public void run() {
                                report(3,5,0);
                                loadExpressAd(mContext, ADConstant.CSJ_MESSAGE_CODE_ID, container, 0, 0);
                            }
                        });
                    }
                    break;
                case 6://快手
                    if(ADConstant.KS_MESSAGE_CODE_ID !=0L){
                        AdTask.add(new Thread() {
                            @Override
                            public void run() {
                                report(6,5,0);
                                initKS(container);
                            }
                        });
                    }
                    break;
            }
        }
        // Only the first runnable runs now; later ones run only when a loader's failure path calls
        // nextAd again.
        if (!AdTask.isEmpty()) {
            nextAd();
        }
    }




    private static void nextAd() {
        // VIP users stop the chain here, both on the first attempt and on every fallback.
        if (SharedPUtils.getIsVip(mContext)) return;
        // pop takes the head, so networks are tried in list order and each queued runnable runs at
        // most once; the Thread objects are only used as Runnables and are never started.
        if (AdTask.size() != 0) {
            // SDK objects and their views are built on the main thread.
            mContext.runOnUiThread(AdTask.pop());
        }
    }

    /**
     * Dialog shown after type-6 and type-2 ads render; only initGDTById sets it, and initGDT
     * always passes null, so the type-2 queue path leaves it null.
     */
    private static Dialog mdialog;

    /*-------------------------------------------快手------------------------------------------------------*/
    public static void initKS(final FrameLayout feedLayout) {
        try {
            // Asks the type-6 network for one feed ad under its configured ad ID.
            KsScene scene = new KsScene.Builder(ADConstant.KS_MESSAGE_CODE_ID).adNum(1).build();
            if (scene != null) {
                KsAdSDK.getLoadManager().loadFeedAd(scene, new KsLoadManager.FeedAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        // Reports code 2, then falls back to the next queued network.
                        report(6,5,2);
                        nextAd();
                    }

                    @Override
                    public void onFeedAdLoad(@Nullable List<KsFeedAd> adList) {
                        // A null or empty result moves on to the next network before any report is
                        // sent.
                        if (adList == null || adList.isEmpty()) {
                            nextAd();
                            return;
                        }
                        // Null entries are skipped; if more than one ad arrives, each later one
                        // clears the container again before its view is delivered.
                        for (KsFeedAd ad : adList) {
                            if (null == ad) {
                                continue;
                            }
                            report(6,5,1);

                            // Video plays with sound off and does not start by itself on mobile
                            // data.
                            ad.setVideoPlayConfig(new KsAdVideoPlayConfig.Builder().videoSoundEnable(false).dataFlowAutoStart(false).build());

                            ad.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                                @Override
                                public void onAdClicked() {
                                    // Click and show report codes 9 and 5, the same codes the
                                    // other networks use for these events.
                                    report(6,5,9);
                                }

                                @Override
                                public void onDislikeClicked() {

                                }

                                @Override
                                public void onDownloadTipsDialogShow() {

                                }

                                @Override
                                public void onDownloadTipsDialogDismiss() {

                                }

                                @Override
                                public void onAdShow() {
                                    report(6,5,5);
                                }
                            });

                            View videoView = ad.getFeedView(mContext);
                            // A null view or one that already has a parent is skipped, since
                            // adding a parented view would throw; neither case calls nextAd.
                            if (videoView != null && videoView.getParent() == null) {
                                try {
                                    // The container is cleared even when the view goes to the
                                    // callback, so in that case it ends up empty.
                                    feedLayout.removeAllViews();
                                    // Hand the ad to the caller's dialog like the other networks do.
                                    if (mOnClick != null) {
                                        mOnClick.onAdCahe(videoView);
                                    } else {
                                        feedLayout.addView(videoView);
                                    }
                                    if (mdialog != null) {
                                        mdialog.show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*-------------------------------------------穿山甲--------------------------------------------------------------*/


    private static TTAdNative mTTAdNative;

    //加载express广告

    public static void loadExpressAd(final Context context, String codeid, FrameLayout feedLayout, final int expressViewWidth, final int expressViewHeight) {
        Log.d("mrs", "========开始请求信息流退插屏穿山甲=============");
        // The work runs through mContext, so mContext must already be set; the context parameter
        // is used only to create the ad native.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //step4:创建AdNative
                mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
                mExpressContainer = feedLayout;

                mExpressContainer.removeAllViews();

                // Sizes are in dp and default to 250 when a dimension is zero or negative; the
                // queue passes 0 and 0, so it requests 250 x 250.
                float expressViewWidth2 = 250;
                float expressViewHeight2 = 250;
                if (expressViewWidth > 0) {
                    expressViewWidth2 = expressViewWidth;
                }
                if (expressViewHeight > 0) {
                    expressViewHeight2 = expressViewHeight;
                }

                Log.d("mrs", "==============信息流ID是============="+codeid);
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(codeid) //广告位id
                        .setAdCount(1) //请求广告数量为1到3条
                        .setExpressViewAcceptedSize(expressViewWidth2, expressViewHeight2) //期望模板广告view的size,单位dp
                        .build();
                //step5:请求广告，对请求回调的广告作渲染处理
                mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        Log.d("csjad", "load error : " + code + ", " + message);
                        // nextAd runs before code 2 is reported, so the next network's request
                        // starts first.
                        nextAd();
                        report(3,5,2);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {

                        // An empty load result moves on to the next network before any report or
                        // render.
                        if (ads == null || ads.size() == 0) {
                            nextAd();
                            return;
                        }
                        Log.d("csjad", "load onNativeExpressAdLoad : ");


                        // The previously held ad is destroyed before it is replaced, so mTTAd
                        // keeps at most one live express ad.
                        if (mTTAd != null) {
                            mTTAd.destroy();
                        }

                        mTTAd = ads.get(0);

                        // Listeners are set before render is called, because the render result
                        // arrives through them.
                        bindAdListener(mTTAd);


                        // Lets the render callbacks log how many milliseconds rendering took.
                        startTime = System.currentTimeMillis();
                        // Render is posted to the UI thread and re-checks mTTAd, which a later
                        // load may have replaced by then.
                        ThreadUtils.runOnUiThread(() -> {
                            if (mTTAd != null) {
                                mTTAd.render();
                            }
                        });

                        // Code 1 is reported as soon as render is posted, before any render result
                        // arrives.
                        report(3,5,1);
                    }
                });
            }
        });
    }

    private static TTNativeExpressAd mTTAd;
    private static long startTime = 0;
    /**
     * Never reset, so the download-active message is logged once per process.
     */
    private static boolean mHasShowDownloadActive = false;
    private static Dialog mAdDialog;
    /**
     * Always true here, so a rendered type-3 ad shows mAdDialog whenever it is non-null.
     */
    private static boolean mAutoShow = true;

    private static void bindAdListener(TTNativeExpressAd ad) {

        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.d("csjad", "onAdClicked");

                // A click dismisses and drops the dialog, then reports code 9.
                if (mAdDialog != null) {
                    Log.d("csjad", "dismiss");
                    mAdDialog.dismiss();
                }

                disView();
                report(3,5,9);

                //此时应该关闭弹窗
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.d("csjad", "onAdShow");
                report(3,5,5);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.d("csjad", "render fail:" + (System.currentTimeMillis() - startTime) + "   " + msg+" code:"+code);
                // Reports code 6 and falls back; the load path has already reported code 1 for
                // this network.
                report(3,5,6);
                nextAd();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Code 31 is reported before the view is delivered to the callback and container.
                report(3,5,31);
                Log.d("csjad", "render suc:" + (System.currentTimeMillis() - startTime));
                try {

                    // The host callback gets the view before it is added to the container. If the
                    // callback throws, the catch also skips
                    // adding the view and showing the dialog.
                    if (mOnClick != null) {
                        mOnClick.onAdCahe(view);
                    }

                    //返回view的宽高 单位 dp
                    mExpressContainer.removeAllViews();
                    mExpressContainer.addView(view);
                    if (mAutoShow) {
                        if (mAdDialog != null) {
                            mAdDialog.show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        //dislike设置
        bindDislike(ad, false);
        // 仅下载类广告（交互类型 4）设置下载监听
        if (ad.getInteractionType() != 4) {
            return;
        }
        //可选，下载监听设置
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Log.d("csjad", "点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    Log.d("csjad", "下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d("csjad", "下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d("csjad", "下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Log.d("csjad", "安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.d("csjad", "点击安装");
            }
        });
    }

    /**
     * Dismisses mAdDialog if present and drops the reference; calling it again then does nothing
     * more.
     */
    private static void disView() {
        if (mAdDialog != null) {
            Log.d("csjad", "dismiss");
            mAdDialog.dismiss();

        }
        mAdDialog = null;

    }

    private static void bindDislike(TTNativeExpressAd ad, boolean customStyle) {

        // The dislike dialog is attached to the stored activity, so mContext must be set when this
        // binds.
        ad.setDislikeCallback(mContext, new TTAdDislike.DislikeInteractionCallback() {

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                //用户选择不喜欢原因后，移除广告展示
                mExpressContainer.removeAllViews();

                disView();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }
        });
    }


    public void closeView() {
        disView();
    }

    /**
     * Destroys the held type-3 ad and closes its dialog; the type-2 and type-6 ads are not touched
     * here.
     */
    public void onDestroy() {
        if (mTTAd != null) {
            mTTAd.destroy();
        }

        disView();

    }


    /*-------------------------------------------广点通--------------------------------------------------------------*/


    private static NativeExpressAD2 mNativeExpressAD2;

    /**
     * 加载并展示广告
     */
    public static void initGDT(final Activity context, final FrameLayout container, Dialog dialog, boolean isAddAndShow) {
        Log.d("mrs", "========开始请求信息流退插屏广点通=============");
        // Always requests the GDT_CLOSE_ID ad at width 300 with wrap-content height and no dialog,
        // whatever dialog and isAddAndShow hold.
        initGDTById(context, container, ADConstant.GDT_CLOSE_ID, null, 300, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static void initGDTById(final Activity context, final FrameLayout container, String posID, Dialog dialog, int adWidth, int adHeight) {

        // mdialog is replaced before the null checks, so even a call that returns early changes
        // the dialog the type-6 path shows.
        if (dialog != null) {
            mdialog = dialog;
        } else {
            mdialog = null;
        }

        if (context == null) return;

        if (container == null) return;

        if (TextUtils.isEmpty(posID)) return;

        // Each call creates a new loader; every loader reports to the one shared adListener.
        mNativeExpressAD2 = new NativeExpressAD2(context,posID, adListener);
        MessageADMemberUtils.container = container;

        //设置广告宽高
        mNativeExpressAD2.setAdSize(adWidth, adHeight);
        VideoOption2.Builder builder = new VideoOption2.Builder();
        // Video autoplays only on Wi-Fi and starts muted, while the detail page plays with sound.
        builder.setAutoPlayPolicy(VideoOption2.AutoPlayPolicy.WIFI)
                .setAutoPlayMuted(true)
                .setDetailPageMuted(false)
                .setMaxVideoDuration(0)
                .setMinVideoDuration(0);

        mNativeExpressAD2.setVideoOption2(builder.build());
        // Requests one ad; the result arrives later through adListener.
        mNativeExpressAD2.loadAd(1);

        // Releases whatever mNativeExpressADData2 holds when the post runs; the new ad is stored
        // there only in renderSuccess.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                destroyAd();
            }
        });

    }


    //释放广告的方法
    private static void destroyAd() {

        if (mNativeExpressADData2 != null) {
            Log.d("mtta", "destroyAD");
            mNativeExpressADData2.destroy();
        }
    }


    //广告加载监听器
    private static NativeExpressAD2.AdLoadListener adListener = new NativeExpressAD2.AdLoadListener() {
        // Load success reports code 1 and renders the result; no ad reports code 2 and falls back
        // to the next network.
        @Override
        public void onLoadSuccess(List<NativeExpressADData2> adList) {
            Log.d("mtta", "onLoadSuccess");
            report(2,5,1);
            renderSuccess(adList);
        }

        @Override
        public void onNoAD(AdError error) {

            Log.d("mrs", "========退插屏广点通请求失败=============");
            report(2,5,2);
            Log.d("mtta", "onNoAD gdtinter " + error.getErrorMsg());
            nextAd();
        }

    };


    //渲染信息流广告
    private static void renderSuccess(List<NativeExpressADData2> adList) {
        // Only the first ad is rendered. An empty list moves the queue on to the next network.
        int adSize = adList.size();
        if (adSize > 0) {

            // Clears the container before the new ad's view is added.
            container.removeAllViews();
            // Kept in a static field so the event, media and close callbacks and destroyAd all
            // work on this ad.
            mNativeExpressADData2 = adList.get(0);
            //输出 eCPM 等级与视频时长
            Log.d("mtta",
                    "renderAd:   eCPM level = "
                            + mNativeExpressADData2.getECPMLevel()
                            + "  Video duration: "
                            + mNativeExpressADData2.getVideoDuration());

            //广告的交互监听
            mNativeExpressADData2.setAdEventListener(new AdEventListener() {
                @Override
                public void onClick() {
                    // A click reports code 9 and dismisses mdialog when one is set.
                    report(2,5,9);
                    Log.d("mtta", "onClick: " + mNativeExpressADData2);
                    if (mdialog != null) {
                        mdialog.dismiss();
                    }
                }

                @Override
                public void onExposed() {
                    //广告曝光成功回调
                    Log.d("mtta", "onExposed: " + mNativeExpressADData2);
                }

                @Override
                public void onRenderSuccess() {
                    //广告渲染成功
                    report(2,5,5);
                    Log.d("mtta", "onRenderSuccess: " + mNativeExpressADData2);
                    try {
                        container.removeAllViews();
                        // The ad view takes the container's layout params, then goes to the
                        // callback and into the container, in that order.
                        if (mNativeExpressADData2.getAdView() != null && container != null) {

                            mNativeExpressADData2.getAdView().setLayoutParams(container.getLayoutParams());
                            if (mOnClick != null) {
                                mOnClick.onAdCahe(mNativeExpressADData2.getAdView());
                            }
                            container.addView(mNativeExpressADData2.getAdView());
                        }
                        // The dialog is shown 500 ms later on the UI thread, after the view has
                        // been added.
                        ThreadUtils.runOnUiThreadDelayed(() -> {
                            if (mdialog != null) {
                                mdialog.show();
                            }
                        }, 500);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRenderFail() {
                    // Reports code 4 and falls back to the next queued network.
                    report(2,5,4);
                    nextAd();
                    Log.d("mtta", "onRenderFail: " + mNativeExpressADData2.toString());
                }

                @Override
                public void onAdClosed() {
                    // Closing reports code 7, empties the container, destroys the ad, dismisses
                    // the dialog and tears down the exit ad helper.
                    report(2,5,7);
                    Log.d("mtta", "onAdClosed: " + mNativeExpressADData2);
                    container.removeAllViews();
                    //释放当前广告数据
                    mNativeExpressADData2.destroy();
                    if (mdialog != null) {
                        mdialog.dismiss();
                    }

                    ExitADUtils.getInstance().onDestroy();

                }
            });


            //广点通也需要添加视频监听器
            mNativeExpressADData2.setMediaListener(new MediaEventListener() {
                @Override
                public void onVideoCache() {
                    //视频素材加载完成
                    Log.d("mtta", "onVideoCache: " + mNativeExpressADData2);
                }

                @Override
                public void onVideoStart() {
                    //视频播放开始
                    Log.d("mtta", "onVideoStart: " + mNativeExpressADData2);
                }

                @Override
                public void onVideoResume() {
                    //视频播放继续
                    Log.d("mtta", "onVideoResume: " + mNativeExpressADData2);
                }

                @Override
                public void onVideoPause() {
                    //视频播暂停
                    Log.d("mtta", "onVideoPause: " + mNativeExpressADData2);
                }

                @Override
                public void onVideoComplete() {
                    //视频播放完毕
                    Log.d("mtta", "onVideoComplete: " + mNativeExpressADData2);
                }

                @Override
                public void onVideoError() {
                    //视频播放出错
                    Log.d("mtta", "onVideoError: " + mNativeExpressADData2);
                }
            });


            // Rendering finishes in onRenderSuccess or onRenderFail, bound above.
            mNativeExpressADData2.render();

        } else {
            nextAd();
        }
    }


    /**
     * Sends one ad event through AdHttpHolderUtils; with the message flag set, report(3,5,1) sends
     * (3,4,1), otherwise it sends (3,5,1) unchanged.
     */
    public static void report(int type, int scene, int platform){
        AdHttpHolderUtils.report(type,mIsMessAgeaAD?4:scene,platform);
    }



}
