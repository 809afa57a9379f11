/*
 * Takes a qq.e native unified ad load for one step of NewsDoneDialog's ad chain. A non-empty
 * result is bound into a GdtMaterialView, which replaces whatever is in the dialog's ad container,
 * and the delayed close button is then scheduled. An empty result or an onNoAD error passes the
 * list of remaining sources back to loadAdChain.
 */
package com.sylavex.adview;

import android.os.Handler;
import android.os.Looper;

import com.sylavex.ads2.GdtMaterialView;
import com.sylavex.cooperativestorelib.main.AdConfig;
import com.sylavex.cooperativestorelib.main.interfaces.MediationAdListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class GdtNativeLoadListener implements NativeADUnifiedListener {

    /**
     * 广告数据加载成功回调
     *
     * @param list 返回的广告数据列表{@link NativeUnifiedADData}
     */
    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        if (list != null && list.size() > 0) {
            // View changes are posted to the main looper so that they run on the UI thread,
            // whichever thread delivers this callback.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        // onLoad is given null instead of the ad data.
                        listener.onLoad(null);
                    }

                    GdtMaterialView gView = new GdtMaterialView(dialog.activity);
                    gView.bindAd(list.get(0));
                    gView.applyTitleStyle();
                    dialog.adContainer.removeAllViews();
                    dialog.adContainer.addView(gView);
                    NewsDoneDialog.showCloseButtonDelayed(dialog);

                }
            });
        } else {
            dialog.loadAdChain(adConfig, listener, list1);
        }


    }

    /**
     * 广告数据加载失败回调
     *
     * @param adError {@link AdError}
     */
    @Override
    public void onNoAD(AdError adError) {
        dialog.loadAdChain(adConfig, listener, list1);
    }


    public final NewsDoneDialog dialog;
    public final MediationAdListener listener;
    public final AdConfig adConfig;
    /**
     * The source names still to try. loadAdChain removes entries from this same list object as the
     * chain moves on.
     */
    public final List list1;

    public GdtNativeLoadListener(NewsDoneDialog dialog, MediationAdListener listener, AdConfig adConfig, List list) {
        this.dialog = dialog;
        this.listener = listener;
        this.adConfig = adConfig;
        this.list1 = list;
    }

}
