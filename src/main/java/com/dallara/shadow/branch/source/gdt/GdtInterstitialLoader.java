/*
 * Loads one interstitial ad through the SDK's UnifiedInterstitialAD and hands it to the mediation
 * layer as a one-item material list. loadMaterial does no work on the calling thread. It posts a
 * task to the front of the main handler queue, and that task picks the current top Activity,
 * builds the ad with a listener, and starts the load. An InterstitialHolder links the ad, which
 * exists only after the listener is built, with the material made on receive, so later exposure,
 * click and close events reach that material. A missing or invalid top Activity ends the request
 * with an error instead of a load.
 */
package com.dallara.shadow.branch.source.gdt;

import android.app.Activity;
import android.content.Context;

import com.dallara.shadow.base.ShadowServiceProxy;
import com.dallara.shadow.mediation.api.LoadCallback;
import com.dallara.shadow.mediation.api.MaterialLoader;
import com.dallara.shadow.mediation.source.AdRequest;
import com.dallara.shadow.mediation.source.IInterstitialMaterial;
import com.dallara.shadow.mediation.source.LoadMaterialError;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * 广点通插屏物料加载器
 *
 */
public class GdtInterstitialLoader implements MaterialLoader<IInterstitialMaterial> {

    @Override
    public void loadMaterial(final Context context, final AdRequest request, final LoadCallback<IInterstitialMaterial> callback) {
        // 插屏广告要求以 Activity 作为入参
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                Activity activity = ShadowServiceProxy.getInstance()
                        .getTopActivity();
                if (activity != null &&
                        ShadowServiceProxy.getInstance().isActivityValid(activity)) {
                    // The listener is created before the ad object it reports on, so it cannot
                    // capture the ad directly; it reads the holder, whose fields are filled in
                    // later.
                    final InterstitialHolder holder = new InterstitialHolder();
                    UnifiedInterstitialAD ad = new UnifiedInterstitialAD(
                            activity,
                            request.appId,
                            request.posId,
                            new UnifiedInterstitialADListener() {
                                @Override
                                public void onADReceive() {
                                    // holder.ad is assigned right after the constructor returns
                                    // and before loadAD, so it is normally set by the time a
                                    // receive event arrives; if it is not, the request fails with
                                    // code -1 and message "unknown".
                                    if (holder.ad != null) {
                                        List<IInterstitialMaterial> list = new ArrayList<>(1);
                                        // The material goes into the holder before onLoaded, so
                                        // exposure, click and close events from this point on
                                        // reach it.
                                        GdtInterstitialMaterial material = createMaterial(activity, holder.ad, request);
                                        holder.material = material;
                                        list.add(material);
                                        callback.onLoaded(list);
                                    } else {
                                        LoadMaterialError error = new LoadMaterialError(-1, "unknown");
                                        callback.onError(error);
                                    }
                                }

                                @Override
                                public void onNoAD(AdError e) {
                                    // A null SDK error still yields an error, with message
                                    // "unknown"; the code passed on is -1 in both cases.
                                    String msg = (e == null ? "unknown" : e.getErrorMsg());
                                    LoadMaterialError error = new LoadMaterialError(-1, msg);
                                    callback.onError(error);
                                }

                                @Override
                                public void onADOpened() {
                                    // 接受不做处理
                                }

                                @Override
                                public void onADExposure() {
                                    // Exposure, click and close events that arrive before
                                    // onADReceive find holder.material null and are dropped.
                                    if (holder.material != null) {
                                        holder.material.notifyShown();
                                    }
                                }

                                @Override
                                public void onADClicked() {
                                    if (holder.material != null) {
                                        holder.material.notifyClicked();
                                    }
                                }

                                @Override
                                public void onADLeftApplication() {
                                    // 可接受不做处理
                                }

                                @Override
                                public void onADClosed() {
                                    if (holder.material != null) {
                                        holder.material.notifyClosed();
                                    }
                                }

                                @Override
                                public void onVideoCached() {
                                    // 可接受不做处理
                                }
                            }
                    );
                    // Must be set before loadAD so that onADReceive can wrap the ad into a
                    // material.
                    holder.ad = ad;
                    // 加载广告
                    ad.loadAD();
                } else {
                    // Failure path when there is no top Activity or the service judges it invalid;
                    // the error uses code -1.
                    if (callback != null) {
                        LoadMaterialError error = new LoadMaterialError(-1, "activity not alive");
                        callback.onError(error);
                    }
                }
            }
        };
        // postAtFrontOfQueue runs the task ahead of other pending main-thread messages, so the
        // Activity lookup, ad creation and loadAD all happen on the main thread.
        ShadowServiceProxy.getInstance().getMainHandler().
                postAtFrontOfQueue(task);
    }

    /**
     * Mutable pair shared by the task and its listener. Each loadMaterial call makes a new holder,
     * so separate loads never share these fields.
     */
    public static class InterstitialHolder {
        public UnifiedInterstitialAD ad;
        public GdtInterstitialMaterial material;
    }

    /**
     * Wraps the loaded ad together with the Activity it was created for.
     */
    private GdtInterstitialMaterial createMaterial(Activity activity, UnifiedInterstitialAD ad,
                                                   AdRequest request) {
        return new GdtInterstitialMaterial(
                activity,
                ad
        );
    }
}
