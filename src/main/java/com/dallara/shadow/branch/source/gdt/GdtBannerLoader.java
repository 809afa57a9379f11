/*
 * Loads one banner ad through UnifiedBannerView and reports it to a LoadCallback. The work is
 * posted to the front of the main handler queue, so loadMaterial returns at once and every result
 * arrives later through the callback. The view's listener turns a received ad into a single
 * GdtBannerMaterial and forwards later exposure, close and click events to it. BannerHolder is the
 * state shared between the listener and the posting code: the view goes into it before loadAD, and
 * the material only once the ad arrives.
 */
package com.dallara.shadow.branch.source.gdt;

import android.app.Activity;
import android.content.Context;

import com.dallara.shadow.base.ShadowServiceProxy;
import com.dallara.shadow.mediation.api.LoadCallback;
import com.dallara.shadow.mediation.api.MaterialLoader;
import com.dallara.shadow.mediation.source.AdRequest;
import com.dallara.shadow.mediation.source.LoadMaterialError;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class GdtBannerLoader implements MaterialLoader<GdtBannerMaterial> {
    /**
     * Mutable box captured by the anonymous listener. The listener is built as a constructor
     * argument before the view variable exists, and the material is only made later in
     * onADReceive, so both are filled in afterwards.
     */
    public static class BannerHolder {
        public UnifiedBannerView bannerView;
        public GdtBannerMaterial material;
    }

    /**
     * The request is not used; each call wraps the given view in a new material.
     */
    private GdtBannerMaterial createMaterial(UnifiedBannerView bannerView, final AdRequest request) {
        return new GdtBannerMaterial(bannerView);
    }

    @Override
    public void loadMaterial(Context context, final AdRequest request, final LoadCallback<GdtBannerMaterial> callback) {
        // Runs ahead of messages already queued on the main handler, so the view is created and
        // loaded on the main thread.
        ShadowServiceProxy.getInstance().getMainHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                Activity activity = ShadowServiceProxy.getInstance().getTopActivity();
                // UnifiedBannerView needs an Activity, so without a valid top activity nothing is
                // loaded and the callback gets code -1, "activity not alive".
                if (activity != null
                        && ShadowServiceProxy.getInstance().isActivityValid(activity)) {
                    final BannerHolder bannerHolder = new BannerHolder();
                    final UnifiedBannerView bannerView = new UnifiedBannerView(activity, request.appId, request.posId, new UnifiedBannerADListener() {
                        @Override
                        public void onNoAD(AdError error) {
                            // A null SDK error is reported as "unknown"; every failure in this
                            // loader uses code -1.
                            String message = null != error ? error.getErrorMsg() : "unknown";
                            LoadMaterialError materialError = new LoadMaterialError(-1, message);
                            callback.onError(materialError);
                        }

                        @Override
                        public void onADReceive() {
                            // The view is stored in the holder just after construction. If the SDK
                            // reported an ad before that, there is no view to wrap and the load
                            // fails instead.
                            if (null != bannerHolder.bannerView) {
                                // The success list always holds exactly one material.
                                List<GdtBannerMaterial> materials = new ArrayList<>(1);
                                GdtBannerMaterial material = createMaterial(bannerHolder.bannerView, request);
                                bannerHolder.material = material;
                                materials.add(material);
                                callback.onLoaded(materials);
                            } else {
                                LoadMaterialError materialError = new LoadMaterialError(-1, "unknown");
                                callback.onError(materialError);
                            }
                        }

                        @Override
                        public void onADExposure() {
                            // Exposure, close and click events that arrive before onADReceive
                            // created the material are dropped.
                            if (null != bannerHolder.material) {
                                bannerHolder.material.notifyShown();
                            }
                        }

                        @Override
                        public void onADClosed() {
                            if (null != bannerHolder.material) {
                                bannerHolder.material.notifyClosed();
                            }
                        }

                        @Override
                        public void onADClicked() {
                            if (null != bannerHolder.material) {
                                bannerHolder.material.notifyClicked();
                            }
                        }

                        @Override
                        public void onADLeftApplication() {
                        }

                        @Override
                        public void onADOpenOverlay() {
                        }

                        @Override
                        public void onADCloseOverlay() {
                        }
                    });
                    // Must happen before loadAD so that onADReceive can find the view.
                    bannerHolder.bannerView = bannerView;
                    bannerView.setRefresh(0);
                    bannerView.loadAD();
                } else {
                    if (null != callback) {
                        LoadMaterialError materialError = new LoadMaterialError(-1, "activity not alive");
                        callback.onError(materialError);
                    }
                }
            }
        });
    }
}
