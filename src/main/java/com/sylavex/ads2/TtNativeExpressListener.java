/*
 * Handles the csj native express ad result for the reward dialog. On a load it reports to the
 * listener, attaches an interaction listener to the first ad and starts rendering; the ad view
 * enters the dialog's container only after a successful render. An error or an empty result calls
 * RewardAdLoader.loadChain with the shared, already shortened channel list.
 */
package com.sylavex.ads2;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.sylavex.cooperativestorelib.R;
import com.sylavex.cooperativestorelib.main.AdConfig;
import com.sylavex.cooperativestorelib.main.interfaces.MediationAdListener;
import com.sylavex.dialog2.AdDialogParams;
import com.sylavex.dialog2.BaseAdDialog;
import com.sylavex.dialog2.DialogContract;

import java.util.List;

/**
 * 插屏弹窗中穿山甲模板信息流广告的加载监听类
 */
public final class TtNativeExpressListener implements TTAdNative.NativeExpressAdListener {
    public final AdConfig config;
    public final AdDialogParams dialogParam;
    public final DialogContract dialog;
    public final MediationAdListener listener;
    public final List keyList;

    public TtNativeExpressListener(AdConfig config, AdDialogParams dialogParam, DialogContract dialog, MediationAdListener listener, List keyList) {
        this.config = config;
        this.dialogParam = dialogParam;
        this.dialog = dialog;
        this.listener = listener;
        this.keyList = keyList;
    }

    @Override
    public void onError(int code, String msg) {
        RewardAdLoader.loadChain(config, dialogParam, dialog, listener, keyList);
        Log.d("RewardAd", "pxError code = " + code + "   message = " + msg);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty list continues the chain like an error.
        if (ads == null || ads.isEmpty()) {
            RewardAdLoader.loadChain(config, dialogParam, dialog, listener, keyList);
            return;
        }
        // onLoad gets null instead of the ad, as in the other dialog listeners, and is called
        // before rendering has finished.
        MediationAdListener listener1 = listener;
        if (listener != null) {
            listener1.onLoad(null);
        }
        // Only the first ad is used.
        Log.d("RewardAd", "pxError load " + ads.size());
        // Set before render() is called below, so the render callbacks have a listener to reach.
        ads.get(0).setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            // Only here does the dialog change: it uses the true container, clears it, sets
            // background resource bg_circle_10_white and adds the express view.
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                ((BaseAdDialog)dialog).showCloseDelayed();
                ((BaseAdDialog)dialog).selectContainer(true).removeAllViews();
                ((BaseAdDialog)dialog).selectContainer(true).setBackgroundResource(R.drawable.bg_circle_10_white);
                // A MATCH_PARENT width with wrap height and CENTER gravity keeps the rendered view
                // centred across the container.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                ((BaseAdDialog)dialog).selectContainer(true).addView(ads.get(0).getExpressAdView(), params);
            }
        });
        //调用render开始渲染广告
        ads.get(0).render();
    }
}
