/*
 * Loads one GDT native express ad for the given activity and, once it renders, places it into the
 * given container, replacing whatever was there. Loading is skipped entirely for members flagged
 * as VIP and when the ad ID is empty. Click, exposure and no-fill events are reported through
 * AdHttpHolderUtils. The ad data is destroyed when rendering fails or the user closes the ad.
 */
package com.jalbedor.sm_fl.inlate;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.jalbedor.lib.ui.splash.ADConstant;
import com.jalbedor.lib.ui.splash.AdHttpHolderUtils;
import com.jalbedor.lib.utils.DpiUtils;
import com.jalbedor.login.ui.utils.SharedPUtils;
import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 页面内嵌的广点通模板广告：渲染成功后放进 container，关闭时移除
 */
public class GDTInterstitialUtils {
    public static void initGDT(Activity activity, FrameLayout container) {
        if (activity == null || container == null || SharedPUtils.getIsVip(activity)
                || TextUtils.isEmpty(ADConstant.GDT_CLOSE_ID)) {
            return;
        }
        NativeExpressAD2 ad = new NativeExpressAD2(activity, ADConstant.GDT_CLOSE_ID, new NativeExpressAD2.AdLoadListener() {
            @Override
            public void onLoadSuccess(List<NativeExpressADData2> ads) {
                // The activity may have finished while the request was in flight, so a late result
                // is dropped. Only the first returned ad is used.
                if (ads == null || ads.isEmpty() || activity.isFinishing()) {
                    return;
                }
                NativeExpressADData2 data = ads.get(0);
                data.setAdEventListener(new AdEventListener() {
                    @Override
                    public void onClick() {
                        // The numeric arguments here and in the other report calls are passed
                        // unchanged to AdHttpHolderUtils.
                        AdHttpHolderUtils.report(2, 2, 9);
                    }

                    @Override
                    public void onExposed() {
                        AdHttpHolderUtils.report(2, 2, 5);
                    }

                    @Override
                    public void onRenderSuccess() {
                        // Rendering is asynchronous, so the finishing check is repeated. The view
                        // is detached from any earlier parent because a View that has a parent
                        // cannot be added again.
                        if (!activity.isFinishing()) {
                            DpiUtils.removeFromParent(data.getAdView());
                            container.removeAllViews();
                            container.addView(data.getAdView());
                        }
                    }

                    @Override
                    public void onRenderFail() {
                        // Nothing has been added to the container yet, so only the ad data needs
                        // releasing.
                        data.destroy();
                    }

                    @Override
                    public void onAdClosed() {
                        // The view is removed before the data is destroyed, so the container does
                        // not keep a destroyed ad view.
                        container.removeAllViews();
                        data.destroy();
                    }
                });
                // Nothing appears until rendering completes; onRenderSuccess does the insertion.
                data.render();
            }

            @Override
            public void onNoAD(AdError error) {
                AdHttpHolderUtils.report(2, 2, 2);
            }
        });
        ad.setAdSize(340, 0);
        // Requests a single ad, matching the use of only the first result.
        ad.loadAd(1);
    }
}
