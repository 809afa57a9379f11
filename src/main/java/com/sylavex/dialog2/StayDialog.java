/*
 * Full-screen, non-cancelable dialog that lists tasks from an FLSStayConfig, offers leave and
 * continue buttons, and fills a slot with one native ad. setup runs window configuration,
 * inflation, view binding, task setup and then loadAds, in that order. loadAds consumes one source
 * entry per attempt and hands the rest of the list to a GDT, KS or TT listener. Each listener
 * calls loadAds again on failure, so sources are tried in turn until one loads or the list runs
 * out.
 */
package com.sylavex.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.sylavex.ads2.ScreenUtil;
import com.sylavex.callback.OnItemClickListener;
import com.sylavex.cooperativestorelib.R;
import com.sylavex.cooperativestorelib.main.AdConfig;
import com.sylavex.cooperativestorelib.main.FLSManager;
import com.sylavex.cooperativestorelib.main.entity.FLSStayConfig;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.qq.e.ads.nativ.NativeUnifiedAD;

import java.util.List;

public class StayDialog extends Dialog {

    /**
     * The fields are assigned before setup because bindViews and initTasks read the listeners,
     * config and activity.
     */
    public StayDialog(@NonNull Activity context,
                      FLSStayConfig config,
                      OnItemClickListener clickListener,
                      View.OnClickListener leaveClickListener,
                      View.OnClickListener continueClickListener) {
        super(context);
        listener = clickListener;
        this.config = config;
        this.leaveClickListener = leaveClickListener;
        this.continueClickListener = continueClickListener;
        activity = context;
        setup();
    }


    public ImageView headerImage;
    public RecyclerView taskRecycler;
    public ImageView leaveButton;
    public ImageView continueButton;

    public View.OnClickListener leaveClickListener, continueClickListener;
    public Activity activity;
    public OnItemClickListener listener;

    /**
     * Its advertConfigAll.sort list is emptied in place as loadAds consumes sources.
     */
    public FLSStayConfig config;

    public TaskAdapter taskAdapter;
    /**
     * replaceContainer receives TT express ads; adContainer receives GDT and KS ads.
     */
    public FrameLayout replaceContainer, adContainer;


    public void setup() {
        initWindow();
        setContentView(R.layout.layout_stay_flsdialog);

        bindViews();
        initTasks();

        // Passes the config's own sort list, not a copy, so each source tried is removed from it.
        loadAds(config.advertConfigAll, config.advertConfigAll.sort);
    }

    /**
     * Needs bindViews to have run first, since it uses taskRecycler, headerImage and both buttons.
     * The continue button's pulse starts 500 ms after this call.
     */
    public final void initTasks() {
        taskAdapter = new TaskAdapter(getContext(), config.tasks, false);
        taskRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        taskRecycler.setAdapter(taskAdapter);
        taskAdapter.itemClickListener = listener;

        FLSManager.getInstance().getImageLoader().loadImage(getContext(), headerImage, config.imgTop);
        FLSManager.getInstance().getImageLoader().loadImage(getContext(), leaveButton, config.imgBtnGoLeave);
        FLSManager.getInstance().getImageLoader().loadImage(getContext(), continueButton, config.imgBtnGoContinue);

        final Animation animation = AnimationUtils.loadAnimation(activity, R.anim.hh_double_animation);
        animation.setInterpolator(new LinearInterpolator());
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                continueButton.startAnimation(animation);
            }
        }, 500);
    }

    /**
     * Each call handles at most one recognised entry. It removes that entry, then either starts
     * that SDK's load with a listener holding the same list, or recurses when the config is
     * missing or the entry is df or pj. Example: with [df, gdt, ks], df is removed and the call
     * recurses on [gdt, ks]; gdt is then removed and a GDT load starts, and if it fails its
     * listener calls back with [ks]. Unrecognised entries are skipped without removal.
     */
    public final void loadAds(AdConfig config, List<String> source) {
        if (source == null || source.size() <= 0) return;

        // Every branch breaks right after its remove, so the for-each iterator never advances over
        // the list it has just changed.
        for (Object o : source) {
            String sdk = (String) o;

            if ("ks".equals(sdk)) {
                source.remove(sdk);
                // Long.parseLong throws on a non-numeric advertId. The catch then moves on to the
                // next source, as it does for any exception thrown by the KS load call.
                try {
                    if (config != null && config.ks != null && config.ks.configFlow != null) {
                        KsScene scene = new KsScene.Builder(Long.parseLong(config.ks.configFlow.advertId)).adNum(1).build();
                        scene.setAdNum(1);
                        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsAdListener(this, config, source));
                    } else {
                        loadAds(config, source);
                    }
                } catch (Exception e) {
                    loadAds(config, source);
                }
                break;
            }

            if ("gdt".equals(sdk)) {
                source.remove(sdk);
                // A GDT attempt also needs a non-empty advertId, which becomes the NativeUnifiedAD
                // id; loadData(1) requests a single ad.
                if (config != null && config.gdt != null && config.gdt.configFlow != null && !TextUtils.isEmpty(config.gdt.configFlow.advertId)) {
                    String appId = config.gdt.configFlow.advertId;
                    NativeUnifiedAD unifiedAD = new NativeUnifiedAD(activity, appId, new GdtAdListener(this, config, source));
                    unifiedAD.setVideoPlayPolicy(1);
                    unifiedAD.setVideoADContainerRender(1);
                    unifiedAD.loadData(1);
                } else {
                    loadAds(config, source);
                }

                break;
            }
            if ("csj".equals(sdk)) {
                source.remove(sdk);

                if (config != null && config.cjs != null && config.cjs.configFlow != null) {
                    Activity activity = this.activity;
                    String id = config.cjs.configFlow.advertId;
                    // The screen width from ScreenUtil.px2dp less 100 (a result of 360 gives 260)
                    // is sent with a height of 200, both in dp as the inline note says.
                    int width = ScreenUtil.px2dp(activity, ScreenUtil.getScreenWidth(activity)) - 100;

                    TTAdSdk.getAdManager().createAdNative(activity).loadNativeExpressAd(new AdSlot.Builder()
                            .setCodeId(id)
                            .setSupportDeepLink(true)
                            .setAdCount(1)
                            .setExpressViewAcceptedSize(width, 200)//单位dp
                            .build(), new TtAdListener(this, config, source));
                } else {
                    loadAds(config, source);
                }

                break;
            }
            // These entries have no loader here, so they are dropped and the next source is tried
            // at once.
            if ("df".equals(sdk) || "pj".equals(sdk)) {
                source.remove(sdk);
                loadAds(config, source);
                break;
            }

        }

    }

    /**
     * Must follow setContentView. The click listeners are the ones passed to the constructor; a
     * null one leaves its button without a handler.
     */
    public final void bindViews() {
        replaceContainer = findViewById(R.id.fv_replace);
        adContainer = findViewById(R.id.fv_ad_container);
        headerImage = findViewById(R.id.fls_stay_header);
        taskRecycler = findViewById(R.id.fls_recyclerview);
        leaveButton = findViewById(R.id.fls_stay_go);
        continueButton = findViewById(R.id.fls_stay_earn);

        leaveButton.setOnClickListener(leaveClickListener);
        continueButton.setOnClickListener(continueClickListener);
    }

    /**
     * Also applies the SlideAnimBottom window animation style. The back key and outside touches
     * cannot close this dialog.
     */
    public void initWindow() {
        View topPanel = findViewById(android.R.id.title);
        if (topPanel != null) topPanel.setVisibility(View.GONE);
        View dividers = findViewById(getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
        if (dividers != null)
            dividers.setVisibility(View.GONE);
        Window mWindow = getWindow();
        mWindow.setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));
        mWindow.getDecorView().setPadding(0, 0, 0, 0);
        mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mWindow.getAttributes().windowAnimations = R.style.SlideAnimBottom;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
