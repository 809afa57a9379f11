/*
 * A singleton that loads one interstitial per showAd call and shows it when it arrives. The closed
 * flag and the interstitialAD field together decide whether a late ad is still shown: closeAd sets
 * closed and clears the field, and failure and close events clear the field.
 */
package com.jalbedor.lib.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.jalbedor.lib.ui.splash.ADConstant;
import com.jalbedor.lib.ui.splash.AdHttpHolderUtils;
import com.jalbedor.login.ui.utils.SharedPUtils;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

/**
 * 插屏广告（回到前台时展示，会员不展示）；closeAd 丢弃尚未展示或正在展示的插屏
 */
public class InsertAdUtils {
    private static final InsertAdUtils INSTANCE = new InsertAdUtils();
    private UnifiedInterstitialAD interstitialAD;
    /**
     * Set by closeAd and reset at each showAd, so an ad that arrives after closeAd is not shown.
     */
    private boolean closed;

    public static InsertAdUtils getInstance() {
        return INSTANCE;
    }

    /**
     * 加载并展示一次插屏
     */
    public void showAd(Activity activity) {
        // No ad is loaded for a missing or finishing activity, when getIsVip is true, or when
        // there is no interstitial slot id.
        if (activity == null || activity.isFinishing() || SharedPUtils.getIsVip(activity)
                || TextUtils.isEmpty(ADConstant.GDT_INTERSTITIAL_ID)) {
            return;
        }
        closed = false;
        AdHttpHolderUtils.report(2, 3, 0);
        interstitialAD = new UnifiedInterstitialAD(activity, ADConstant.GDT_APPID, ADConstant.GDT_INTERSTITIAL_ID,
                new UnifiedInterstitialADListener() {
                    @Override
                    public void onADReceive() {
                        AdHttpHolderUtils.report(2, 3, 1);
                        // Each check matters: closeAd may have run, the field may have been
                        // cleared, or the activity may be finishing by the time the ad arrives.
                        if (!closed && interstitialAD != null && !activity.isFinishing()) {
                            interstitialAD.show(activity);
                        }
                    }

                    @Override
                    public void onNoAD(AdError error) {
                        AdHttpHolderUtils.report(2, 3, 2);
                        // Clearing the field lets a later closeAd skip close and destroy.
                        interstitialAD = null;
                    }

                    @Override
                    public void onADOpened() {
                    }

                    @Override
                    public void onADExposure() {
                        AdHttpHolderUtils.report(2, 3, 5);
                    }

                    @Override
                    public void onADClicked() {
                        AdHttpHolderUtils.report(2, 3, 9);
                    }

                    @Override
                    public void onADLeftApplication() {
                    }

                    @Override
                    public void onADClosed() {
                        AdHttpHolderUtils.report(2, 3, 8);
                        interstitialAD = null;
                    }

                    @Override
                    public void onVideoCached() {
                    }
                });
        interstitialAD.loadAD();
    }

    public void closeAd() {
        closed = true;
        // The ad is taken into a local and the field cleared first, so a callback arriving during
        // close finds no ad to show.
        UnifiedInterstitialAD ad = interstitialAD;
        interstitialAD = null;
        if (ad != null) {
            ad.close();
            ad.destroy();
        }
    }
}
