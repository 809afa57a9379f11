/*
 * Full-screen dialog that cannot be cancelled. It shows reward text and images from a
 * CallbackEntity and fills an ad slot by trying ad sources in the order of the config's sort list.
 * The constructor builds the views, binds the ad container and starts loadAdChain straight away.
 * Each chain step removes its source from the shared list and hands that list to a load listener,
 * which either shows the ad or calls back into loadAdChain. When an ad is shown, and when the
 * sources run out, the close button is made visible after callback.twoCloseTime milliseconds.
 */
package com.sylavex.adview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sylavex.cooperativestorelib.R;
import com.sylavex.cooperativestorelib.main.AdConfig;
import com.sylavex.cooperativestorelib.main.CallbackEntity;
import com.sylavex.cooperativestorelib.main.FLSManager;
import com.sylavex.cooperativestorelib.main.interfaces.LoadMaterialError;
import com.sylavex.cooperativestorelib.main.interfaces.MediationAdListener;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.qq.e.ads.nativ.NativeUnifiedAD;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NewsDoneDialog extends Dialog {

    public Activity activity;
    public CallbackEntity callback;
    public AdConfig adConfig;


    public NewsDoneDialog(@NonNull Activity activity, CallbackEntity callback) {
        super(activity);
        this.activity = activity;
        this.callback = callback;
        this.adConfig = callback.adConfig;
        // setupViews must run after the fields above are assigned, because it reads activity,
        // callback and adConfig.
        setupViews();
    }

    public final void setupViews() {
        // 加载布局
        setContentView(R.layout.dialog_news_done);

        // 隐藏标题栏
        View title = findViewById(android.R.id.title);
        if (title != null) {
            title.setVisibility(View.GONE);
        }
        // 隐藏分隔线
        View divider = findViewById(getContext().getResources()
                .getIdentifier("android:id/titleDivider", null, null));
        if (divider != null) {
            divider.setVisibility(View.GONE);
        }


        // 设置窗口全屏
        Window window = getWindow();
        // A transparent background and a MATCH_PARENT window let the layout fill the screen
        // without the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        // Back presses and outside touches do not close the dialog, which leaves the close button
        // as its own way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Must run before loadAdChain below, because the load listeners write into adContainer.
        bindAdContainer();

        // 加载背景和顶部图片
        FLSManager.getInstance().getImageLoader()
                .loadImage(activity, findViewById(R.id.iv_news_done_bg), callback.p2OneImgMainBg);
        FLSManager.getInstance().getImageLoader()
                .loadImage(activity, findViewById(R.id.iv_news_done_header), callback.p2OneImgTop);
        // 加载底部左右图片
        FLSManager.getInstance().getImageLoader()
                .loadImage(activity, findViewById(R.id.iv_news_done_left), callback.p2OnebelowLeftImg);
        FLSManager.getInstance().getImageLoader()
                .loadImage(activity, findViewById(R.id.iv_news_done_right), callback.p2OneBelowRightImg);


        // 设置金额
        TextView tvTitle = findViewById(R.id.tv_hh_money);
        tvTitle.setText(callback.money);

        // 设置金额提示
        TextView tvDescription = findViewById(R.id.tv_hh_money_tip);
        tvDescription.setText(callback.twoMoneyTip);

        // 设置金额单位
        TextView tvMoneyUnit = findViewById(R.id.tv_hh_money_unit);
        tvMoneyUnit.setText(callback.twoMoneyUnit);

        // 设置底部提示文字
        TextView tvHhGuess = findViewById(R.id.tv_hh_guess);
        tvHhGuess.setText(callback.p2OneBelowMiddleMsg);


        List<String> sort = new ArrayList<>();
        // sort now points to adConfig.sort itself, so the chain's removals empty the config's own
        // list. adConfig must not be null here.
        sort = adConfig.sort;

        // The listener passed here ignores both load and error events.
        loadAdChain(adConfig,new MediationAdListener() {
            @Override
            public boolean onLoad(Object obj) {
                return false;
            }

            @Override
            public void onError(LoadMaterialError error) {

            }
        },sort);


        // 设置关闭按钮
        findViewById(R.id.hh_iv_close).setOnClickListener(v -> {
            dismiss();
        });
    }

    /**
     * 广告容器
     */
    public FrameLayout adContainer;

    /**
     * Must run after setContentView, since fv_ad comes from the inflated layout.
     */
    public final void bindAdContainer() {
        adContainer = findViewById(R.id.fv_ad);
    }


    // 按顺序尝试各广告平台，全部失败后延时显示关闭按钮
    public final void loadAdChain(AdConfig adConfig, MediationAdListener listener, List<String> adList) {
        // An empty list means no source is left, so the close button is scheduled and nothing is
        // loaded. For example, sort ["csj"] removes csj, recurses with [] and ends here.
        if (adList.size() <= 0) {


            Handler handler = new Handler(Looper.getMainLooper());
            CloseButtonTask closeButtonTask = new CloseButtonTask(this);
            handler.postDelayed(closeButtonTask, this.callback.twoCloseTime);

            return;
        } else {
            // Each call starts at most one source and then breaks. The next source runs only from
            // a failure callback or a direct recursive call. If every remaining entry is
            // unrecognised, the loop ends after scheduling the close button.
            Iterator<String> iterator = adList.iterator();

            while (iterator.hasNext()) {
                String ad = iterator.next();
                if ("ks".equals(ad)) {
                    // The entry is removed before any load starts, so later listeners and
                    // recursive calls see only the sources still to try.
                    adList.remove(ad);

                    try {
                        if (adConfig != null && adConfig.ks != null && adConfig.ks.configFlow != null) {
                            // Long.parseLong throws when advertId is null or not numeric, and the
                            // catch below then moves on to the next source.
                            KsScene mScene = new KsScene.Builder(Long.parseLong(adConfig.ks.configFlow.advertId)).adNum(1).build();
                            mScene.setAdNum(1);
                            KsLoadManager loadManager = KsAdSDK.getLoadManager();
                            // Gets the same list object, so its fallback carries on from the
                            // sources left after ks.
                            KsNativeLoadListener listener1 = new KsNativeLoadListener(this,adConfig,listener,adList);
                            loadManager.loadNativeAd(mScene, listener1);
                        } else {
                            this.loadAdChain(adConfig, listener, adList);
                        }
                    } catch (Exception e) {
                        // An exception from parsing or from the SDK calls skips ks and carries on
                        // with the rest.
                        this.loadAdChain(adConfig, listener, adList);
                    }
                    break;
                }


                if ("gdt".equals(ad)) {
                    adList.remove(ad);
                    // Unlike the ks branch, this one checks the id for emptiness and has no try
                    // block around the SDK calls.
                    if (adConfig != null && adConfig.gdt != null && adConfig.gdt.configFlow != null && !TextUtils.isEmpty(adConfig.gdt.configFlow.advertId)) {
                        String advertId = adConfig.gdt.configFlow.advertId;
                        Activity activity = this.activity;
                        GdtNativeLoadListener nativeAdListener = new GdtNativeLoadListener(this,listener,adConfig,adList);
                        NativeUnifiedAD mNativeUnifiedAD = new NativeUnifiedAD(activity, advertId, nativeAdListener);
                        mNativeUnifiedAD.setVideoPlayPolicy(1);
                        mNativeUnifiedAD.setVideoADContainerRender(1);
                        // Requests one ad. GdtNativeLoadListener receives the result and carries
                        // on with the chain on empty data or onNoAD.
                        mNativeUnifiedAD.loadData(1);
                    } else {
                        this.loadAdChain(adConfig, listener, adList);
                    }
                    break;
                }

                // csj, df and pj are recognised but load nothing here. Each is removed and the
                // chain moves on.
                if ("csj".equals(ad)) {
                    adList.remove(ad);
                    this.loadAdChain(adConfig, listener, adList);

                    break;
                }

                if ("df".equals(ad)) {
                    adList.remove(ad);
                    this.loadAdChain(adConfig, listener, adList);
                    break;
                }


                if ("pj".equals(ad)) {
                    adList.remove(ad);
                    this.loadAdChain(adConfig, listener, adList);

                    break;
                }

                // Reached when the current entry matched no source. If it is the last entry, the
                // close button is scheduled and the loop ends; otherwise the next entry is tried.
                // For example, ["xx"] schedules at once, while ["xx","gdt"] skips xx and starts
                // gdt, leaving ["xx"] for the fallback.
                if (!iterator.hasNext()) {
                    showCloseButtonDelayed(this);
                }


            }


        }

    }


    /**
     * Both load listeners use this after showing an ad. It posts a new CloseButtonTask to the main
     * looper with the dialog's twoCloseTime delay.
     */
    public static void showCloseButtonDelayed(@NonNull NewsDoneDialog dialog) {
        Handler handler = new Handler(Looper.getMainLooper());
        CloseButtonTask closeButtonTask = new CloseButtonTask(dialog);
        handler.postDelayed(closeButtonTask, dialog.callback.twoCloseTime);
    }
}
