/*
 * Loads one template interstitial, renders it and shows it once rendering succeeds, at most once
 * per calendar day unless forced. The day of the last showing is kept in SPStaticUtils. The
 * current ad lives in a static field that onDestroy releases, and each new load releases the
 * previous ad first.
 */
package com.jalbedor.lib.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.SPStaticUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.jalbedor.lib.ui.splash.ADConstant;
import com.jalbedor.lib.ui.splash.AdHttpHolderUtils;
import com.jalbedor.lib.ui.splash.DateUtil;
import com.jalbedor.lib.ui.splash.TTAdManagerHolder;
import com.jalbedor.login.ui.utils.SharedPUtils;

import java.util.List;

/**
 * 穿山甲插屏（模板）广告，每天最多展示一次
 */
public class InteractionExpressUtils {
    /**
     * Holds the date string of the last day an ad was shown.
     */
    private static final String KEY_SHOWN_DAY = "InteractionExpress_shown_day";
    private static TTNativeExpressAd mExpressAd;

    public interface OnClick {
        void onCloseClick();
    }

    /**
     * @param force true 时忽略"每天一次"的限制
     */
    public static void showExpressAdByDay(Activity activity, boolean force, OnClick onClick) {
        // Taken once per call and captured by the listeners, so the date stored on show is the
        // date of the request.
        String today = DateUtil.getCurrentDateStr(DateUtil.FORMAT_TYPE_DATE2);
        // Skipped for a null activity, when getIsVip is true, for a missing slot id, when the
        // "is_open_ad" switch is off or unset, or, unless forced, when the stored day equals
        // today.
        if (activity == null || SharedPUtils.getIsVip(activity) || TextUtils.isEmpty(ADConstant.CSJ_INTERACTION_CODE_ID)
                || !SPStaticUtils.getBoolean("is_open_ad", false)
                || (!force && today.equals(SPStaticUtils.getString(KEY_SHOWN_DAY)))) {
            return;
        }
        // One ad per request, with 300×450 as the accepted express view size.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(ADConstant.CSJ_INTERACTION_CODE_ID).setSupportDeepLink(true)
                .setAdCount(1).setExpressViewAcceptedSize(300, 450).build();
        TTAdManagerHolder.get().createAdNative(activity).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                AdHttpHolderUtils.report(3, 3, 2);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result or a finishing activity drops the load without a report.
                if (ads == null || ads.isEmpty() || activity.isFinishing()) {
                    return;
                }
                // Releases any earlier ad before keeping the new one, so only one ad is held at a
                // time.
                onDestroy();
                mExpressAd = ads.get(0);
                mExpressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        // onClick may be null, in which case dismissal is ignored.
                        if (onClick != null) {
                            onClick.onCloseClick();
                        }
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                        AdHttpHolderUtils.report(3, 3, 9);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        // The day is stored only when the ad actually shows, so load or render
                        // failures do not use up the day.
                        SPStaticUtils.put(KEY_SHOWN_DAY, today);
                        AdHttpHolderUtils.report(3, 3, 5);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        AdHttpHolderUtils.report(3, 3, 6);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Rendering is asynchronous, so by now onDestroy may have released the ad
                        // or the activity may be closing.
                        if (mExpressAd != null && !activity.isFinishing()) {
                            mExpressAd.showInteractionExpressAd(activity);
                        }
                    }
                });
                // Showing waits for onRenderSuccess.
                mExpressAd.render();
            }
        });
    }

    public static void onDestroy() {
        if (mExpressAd != null) {
            mExpressAd.destroy();
            mExpressAd = null;
        }
    }
}
