/*
 * Runs a splash screen that fetches a remote ad order, queues one loader task per configured
 * splash-ad SDK, and tries them in turn until one is placed, then opens the main page. Accepting
 * the privacy dialog in onAttachedToWindow calls initAdConfig. That calls initHttp, whose result
 * feeds loadAdList, or a subclass calls yesAd or noAd; handlerInitSplash then starts nextAd. Each
 * ad gets its own RelativeLayout tagged with its queue position, and every loader compares tags so
 * that a lower position displaces a higher one inside container. A 5 second countdown, delayed
 * posts on handler and handlerInitSplash, and the isAdNextPage and restartPageRun flags decide
 * when callbacks leaves through gotoMain.
 */
package com.jalbedor.lib.ui.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.MetaDataUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.ISplashClickEyeListener;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.google.gson.Gson;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.jalbedor.baselibrary.activity.BaseActivity;
import com.jalbedor.baselibrary.activity.CommonWebViewActivity;
import com.jalbedor.baselibrary.utils.ApiUtils;
import com.jalbedor.baselibrary.utils.CommonUtils;
import com.jalbedor.lib.R;
import com.jalbedor.lib.bean.NewHttpResultBean;
import com.jalbedor.lib.bean.NewHttpResultBean.AdResult;
import com.jalbedor.lib.bean.NewHttpResultBean.IsOrderData;
import com.jalbedor.lib.bean.NewHttpResultBean.Isoreder;
import com.jalbedor.lib.utils.AdSettingHelper;
import com.branolio.calculator.util.SlVideoSDKCallBack;
import com.jalbedor.lib.utils.SplashClickEyeManager;
import com.branolio.calculator.ui.MemberDiyVipActivity;
import com.jalbedor.login.ui.utils.SharedPUtils;
import com.jalbedor.oaid.DevicesUtil;
import com.jalbedor.sdk.Ad;
import com.jalbedor.sdk.SplashADInfo;
import com.jalbedor.sdk.SplashFullScreenAD;
import com.jalbedor.sdk_3.Hs;
import com.tencent.klevin.KleinManager;
import com.tencent.klevin.base.callback.KleinResponseCallback;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.jessyan.autosize.internal.CancelAdapt;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 开屏页：按后台下发的顺序依次请求各家开屏广告，超时或失败后进入主页
 */
public abstract class SplashTestActivity extends BaseActivity implements CancelAdapt {

    /**
     * Static splash image from the layout; loaders hide it once their ad is presented, so the ad
     * is not covered by it.
     */
    ImageView imgSplash;

    /**
     * Message code sent by initHttp after a usable config response; handleMessage treats it
     * exactly like code 2.
     */
    private static final int SMCOMPLETED = 1;

    //开屏页打开时间
    public static long openTime;

    //是否已跳转到广告或其他页面
    public boolean isAdNextPage = false;

    /**
     * Built during field initialisation, which happens on the main thread, so handleMessage runs
     * there. After the config request it decides between starting the ad queue and a short delayed
     * jump to the main page.
     */
    @SuppressLint("HandlerLeak")
    private Handler handlerInitSplash = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // SMCOMPLETED has no break and falls into case 2, so success and failure take one
                // path; the is_open_ad flag stored by initHttp is what tells them apart.
                case SMCOMPLETED:

                case 2: {

                    // With AD_SPLASH_FIRST_SHOW set, ads may show on the very first launch;
                    // otherwise the first launch only records showAd and skips ads.
                    if (ADConstant.AD_SPLASH_FIRST_SHOW) {
                        if (SPStaticUtils.getBoolean("is_open_ad", false)) {
                            //这里可以进入请求广告
                            nextAd();
                        } else {
                            // No ads this time: the skip button is hidden and callbacks runs after
                            // getInitJump, 600 ms unless a subclass overrides it.
                            goneSkipBtn();
                            handler.postDelayed(callbacks, getInitJump());
                        }
                    } else {
                        //首次启动不显示广告，之后才显示
                        if (SPStaticUtils.getBoolean("showAd", false)) {
                            // With showAd already set but is_open_ad false nothing is scheduled
                            // here, so the countdown started in initAdConfig is what ends the page
                            // when it finishes.
                            if (SPStaticUtils.getBoolean("is_open_ad", false)) {
                                //这里可以进入请求广告
                                nextAd();
                            }
                        } else {
                            // Records that the first launch has passed, so the next launch reaches
                            // the ad branch above.
                            SPStaticUtils.put("showAd", true);
                            goneSkipBtn();
                            handler.postDelayed(callbacks, getInitJump());
                        }
                    }

                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 进入主页的回调
     */
    private Runnable callbacks = () -> {
        // Cancels the countdown and every pending post first, so a timer or delayed post cannot
        // run this runnable again afterwards.
        cleanLoop();
        // When a subclass disables the privacy dialog, the page opens the main page at once
        // without checking any flag.
        if (!showPrivacyDialog()) {
            //是否弹出隐私协议
            Log.d("drachfly", "noshow");
            gotoMain();
            finish();
        } else {
            //是否同意过隐私协议
            if (SPStaticUtils.getBoolean("KEY_IS_SHOW_PRIVACYDIALOG", false)) {

                // Nothing happens unless the privacy dialog was accepted before and isAdNextPage
                // is clear. While another page is open the flag is set; onResume later clears it
                // and runs restartPageRun, which is this runnable, so returning from that page
                // still reaches the main page.
                if (!isAdNextPage) {
                    //如果不是跳转下个页面
                    Log.d("mrs", "=====进入主页=========");
                    gotoMain();
                    finish();
                }
            }
        }
    };

    /**
     * 跳过按钮点击事件
     */
    private View.OnClickListener mTvSkipOnClickListener = view -> {
        // Reported before leaving, since callbacks finishes the activity.
        ApiUtils.report("ADLOADSKIP");
        callbacks.run();
    };

    //开通VIP免广告
    private Runnable vipCallbacks = () -> {
        // Timers are cancelled so the countdown cannot open the main page while the VIP page is
        // up. Setting isAdNextPage stops callbacks from leaving meanwhile, and onPause then arms
        // restartPageRun so coming back leads to the main page.
        cleanLoop();
        onVipNoAdClick();
        isAdNextPage = true;
    };

    /**
     * Same sequence as vipCallbacks, but opens the subclass's startAction instead of the VIP page.
     */
    private Runnable actionCallbacks = () -> {
        cleanLoop();
        startAction();
        isAdNextPage = true;
    };

    /**
     * 免广告/领奖励按钮点击事件
     */
    private View.OnClickListener mVipSkipOnClickListener = view -> {
        //用户自定义跳转方式
        if (ADConstant.startActionType == ADConstant.STARTACTION_TYPE_AD) {
            // Only the AD, TASK and FULI action types react; with STARTACTION_TYPE_NO_AD or any
            // other value a click does nothing, and initView hides the button for NO_AD.
            ApiUtils.report("VIPNOADBUTTONSKIP");
            vipCallbacks.run();
        } else if (ADConstant.startActionType == ADConstant.STARTACTION_TYPE_TASK) {
            ApiUtils.report("STARTACTION_TYPE_TASK");
            actionCallbacks.run();
        } else if (ADConstant.startActionType == ADConstant.STARTACTION_TYPE_FULI) {
            ApiUtils.report("STARTACTION_TYPE_FULI");
            actionCallbacks.run();
        }
    };

    /**
     * Static entry that calls the Hs and Ad configuration only while is_open_ad is stored true;
     * with ads off it does nothing.
     */
    public static void getAppSwitchConfig(Activity activity) {

        if (SPStaticUtils.getBoolean("is_open_ad")) {
            Log.d("snmitest", "adconfig  getAppSwitchConfig");
            Hs.config(activity, ADConstant.CONFIG_ID, ADConstant.CONFIG_ID, DevicesUtil.getOaid());
            Ad.configAD(activity);
            Ad.initLockerAd(activity, ADConstant.SM_APPID, ADConstant.LOCK_START_SCREEN);
        }
    }

    /**
     * Calls both clear methods and swallows any exception they throw, so callers never see a
     * failure from either.
     */
    public static void clean(Context context) {
        try {
            Hs.clear(context);
            Ad.clear(context);
        } catch (Exception ignored) {
        }
    }

    //计时器
    private final MyCountDownTimer mCountDownTimer = new MyCountDownTimer(AD_TIME_OUT, 1000);

    //广告任务
    private final LinkedList<Thread> AdTask = new LinkedList<>();

    /**
     * Replaced by csjAD and loadStreamAd on every call; only the latest instance is kept.
     */
    private TTAdNative mTTAdNative;

    //是否点击了广告
    boolean isClickedAD = false;
    //是否请求模板广告
    private boolean mIsExpress = true;

    //穿山甲开屏广告对象
    private TTSplashAd mCsjAd;
    /**
     * Read from the isAd intent extra in initAdConfig; once it is true, accepting the privacy
     * dialog no longer starts initAdConfig.
     */
    private boolean isAD = false;
    //页面是否在前台
    private boolean isShow = true;

    private SplashClickEyeListener mSplashClickEyeListener;
    private SplashClickEyeManager mSplashClickEyeManager;
    /**
     * Handed to SplashClickEyeListener as its isFromSplashClickEye flag, so the click-eye
     * animation and finish are enabled by default.
     */
    private boolean mIsSplashClickEye = true;

    /**
     * 开屏广告加载超时时间(毫秒)
     */
    private static final int AD_TIME_OUT = 5000;

    /**
     * 信息流广告容器
     */
    private volatile RelativeLayout adsRl;
    /**
     * Holds the placed ad container as child 0 followed by buttons; every loader reads child 0's
     * tag to rank a newly loaded ad against it.
     */
    private volatile RelativeLayout container;
    /**
     * Skip button; MyCountDownTimer also writes the remaining seconds into its text.
     */
    TextView mTvSkip;
    TextView mVipSkip;
    private TextView appname_text;
    /**
     * Skip and VIP row; each placement adds it after the ad, and a RelativeLayout draws later
     * children on top, so it stays visible above the ad.
     */
    private View buttons;

    /**
     * Player for the feed ad started by loadStreamAd; a new load clears the old player before
     * replacing it.
     */
    private StreamAdPlayer mStreamAdPlayer;
    private Timer timer;
    private TimerTask task;
    /**
     * Armed by onPause and by some ad events, then run once and cleared in onResume, so returning
     * to this page continues to the main page.
     */
    private Runnable restartPageRun;

    /**
     * initCode runs from the constructor, before a subclass's own field initialisers and long
     * before onCreate, so an override sees its own instance fields at their default values.
     */
    public SplashTestActivity() {
        initCode();
    }

    /**
     * 为初始化填写配置
     */
    protected void initCode() {

    }

    /**
     * Created once per activity instance; fetchSplashAD returns early while it is set.
     */
    private SplashAD splashADScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With isSuperBigAd, true by default, the static foreground flag is copied and the
        // lifecycle callbacks are registered on the Application each time onCreate runs.
        if (isSuperBigAd()) {
            SplashActivityLifecycleCallBack.useForegroundBackground = useForegroundBackground();
            SplashActivityLifecycleCallBack.register(getApplication());
        }
        // Clears the navigation flags before the privacy dialog can start loading ads; if a
        // previous visit had left, this also restarts the countdown.
        cleanAdState();
        //上报启动页面
        if (SPStaticUtils.getBoolean("KEY_IS_SHOW_PRIVACYDIALOG", false)) {

            // app_start is reported only when the privacy dialog was accepted on an earlier visit.
            ApiUtils.report("app_start");
        }
    }

    @Override
    public void onRequestPermissionsResult(
            final int requestCode,
            @NonNull final String[] permissions,
            @NonNull final int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to EasyPermissions, which dispatches them to this activity's permission
        // callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The privacy dialog is shown as soon as the window attaches. Declining finishes the
        // activity; accepting calls the subclass's initSDK and starts the ad flow unless isAD is
        // already true.
        CommonUtils.startPrivacyDialog(this, new CommonUtils.OnClick() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRight() {
                initSDK();
                if (!isAD) {
                    Log.d("drachfly", "isAD");
                    initAdConfig();
                }
            }
        });
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch into the same instance resets the flags exactly as onCreate does.
        cleanAdState();
    }

    /**
     * 清理广告状态
     */
    private void cleanAdState() {

        // When a previous visit had left for another page, the countdown restarts so this page
        // moves on within AD_TIME_OUT.
        if (isAdNextPage) {
            mCountDownTimer.start();
        }
        isAdNextPage = false;
        restartPageRun = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isShow = true;
        // On the first resume both flags are clear and only the skip listener is reattached. After
        // onPause both are set, so isAdNextPage is cleared and callbacks runs, which opens the
        // main page if the privacy dialog was accepted.
        if (!isAdNextPage && restartPageRun == null) {
            mTvSkip.setOnClickListener(mTvSkipOnClickListener);
        } else {
            isAdNextPage = false;
            restartPageRun.run();
            restartPageRun = null;
        }
    }

    @Override
    protected void onPause() {
        // Leaving the foreground cancels every timer and arms restartPageRun, so the page does not
        // switch while hidden and moves on when it returns.
        cleanLoop();
        isShow = false;
        isAdNextPage = true;
        restartPageRun = callbacks;
        super.onPause();
    }

    /**
     * 初始化SDK
     */
    protected abstract void initSDK();

    /**
     * 初始化广告配置
     */
    @SuppressLint("UseSparseArrays")
    protected void initAdConfig() {

        // Once KEY_IS_SHOW_PRIVACYDIALOGISFRIST is stored true, no ads are requested and callbacks
        // runs at once.
        if (SPStaticUtils.getBoolean("KEY_IS_SHOW_PRIVACYDIALOGISFRIST", false)) {
            callbacks.run();
            return;
        }

        isAdNextPage = false;
        // Clears timers from an earlier run before starting a new one.
        cleanLoop();
        // In test mode none of the steps below run: no config request is made and the countdown is
        // not started here.
        if (!isTest()) {
            AdvertisingUtils.initSmConifg();

            // myMap is rebuilt so that shown flags from an earlier queue cannot mark the new
            // containers as already shown.
            if (myMap != null) {
                myMap.clear();
            }
            myMap = new HashMap<>();

            //请求广告配置接口
            initHttp();

            isAD = getIntent().getBooleanExtra("isAd", false);
            // The countdown caps the wait for the config and the first ad at AD_TIME_OUT; its
            // onFinish posts callbacks. Placing an ad may restart it.
            openTime = System.currentTimeMillis();
            mCountDownTimer.start();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.sm_lib_activity_testsplash;
    }

    /**
     * Turns both stored ad flags off and opens the main page directly, bypassing the privacy and
     * isAdNextPage checks in callbacks.
     */
    protected void noAd() {
        Log.d("drachfly", "noad");
        SPStaticUtils.put("is_open_ad", false);
        SPStaticUtils.put("Close_App_isOpen_ad", false);
        gotoMain();
        finish();
    }

    /**
     * Each array entry is a task index in display order, queued with a default wait and its own
     * container. The first entry is also stored as is_ad_order, and an empty array queues nothing.
     */
    protected void yesAd(int... array) {
        SPStaticUtils.put("is_open_ad", true);
        SPStaticUtils.put("Close_App_isOpen_ad", true);
        if (array.length != 0) {
            SPStaticUtils.put("is_ad_order", array[0]);
        }

        // Today's counter key is set to 101, overwriting any count initHttp stored for the same
        // date.
        SPStaticUtils.put("Close_App_isOpen_ad_Num" + DateUtil.getCurrentDateStr(DateUtil.FORMAT_TYPE_DATE2), 101);

        // Clearing first means this call replaces any queue already built by loadAdList.
        AdTask.clear();
        for (int i = 0; i < array.length; i++) {
            IsOrderData data = new IsOrderData();
            data.setSdktype(array[i]);
            // Wait is in seconds: 5000 / 1000 = 5, which initHandlerAdTime turns back into a 5000
            // ms check.
            data.setWait(AD_TIME_OUT / 1000);
            RelativeLayout load = new RelativeLayout(this);
            load.setTag(i);
            if (myMap != null) {
                myMap.put(i, false);
            }
            // insertAdTask skips types whose ID is not configured, so the queue can be shorter
            // than array while tags keep their array positions. For yesAd(3, 1) with CSJ_CODEID
            // empty, only type 1 is queued, tagged 1.
            insertAdTask(array[i], data, load);
        }
        // Starts the head of the queue at once.
        nextAd();
    }

    @Override
    public void initView() {
        container = findViewById(R.id.web_menu);
        mTvSkip = findViewById(R.id.skipButton_sdk);
        mVipSkip = findViewById(R.id.vipButton_sdk);
        adsRl = findViewById(R.id.adsRl);
        imgSplash = findViewById(R.id.start_img);

        appname_text = findViewById(R.id.appname_text);

        // If the layout lacks appname_text the method stops here, and no click listeners, button
        // labels or padding are set.
        if (appname_text == null) {
            return;
        }
        appname_text.setText(AppUtils.getAppName());

        mTvSkip.setOnClickListener(mTvSkipOnClickListener);
        //设置免广告按钮
        mVipSkip.setOnClickListener(mVipSkipOnClickListener);
        // The VIP button label follows startActionType; STARTACTION_TYPE_NO_AD hides the button
        // instead.
        if (ADConstant.startActionType == ADConstant.STARTACTION_TYPE_AD) {
            mVipSkip.setText("免广告");
        } else if (ADConstant.startActionType == ADConstant.STARTACTION_TYPE_TASK) {
            mVipSkip.setText("领金币");
        } else if (ADConstant.startActionType == ADConstant.STARTACTION_TYPE_FULI) {
            mVipSkip.setText("领现金");
        } else if (ADConstant.startActionType == ADConstant.STARTACTION_TYPE_NO_AD) {
            mVipSkip.setVisibility(View.GONE);
        }

        buttons = findViewById(R.id.buttons);
        // getButtonPaddingTop is in dp and is converted to pixels for the top padding only.
        buttons.setPadding(0, SizeUtils.dp2px(getButtonPaddingTop()), 0, 0);

    }

    /**
     * Mirrors the stored is_open_ad flag; the skip-button helpers use it to decide whether the VIP
     * button may appear.
     */
    protected boolean isShowNoAd() {
        if (SPStaticUtils.getBoolean("is_open_ad")) {
            return true;
        }
        return false;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * 腾讯游戏广告
     */
    private void tencentGameAD() {

        //app_id为您的app id
        Map<String, String> map = new HashMap<>();
        // The map is serialised by GsonUtils into the JSON init string that KleinManager receives.
        map.put("app_id", ADConstant.TENCENT_GAME_APPID);
        // app_bundle为您的包名
        map.put("app_bunlde", AppUtils.getAppPackageName());
        //app_version为您的包版本号
        map.put("app_version", AppUtils.getAppVersionName());
        String json = GsonUtils.toJson(map);
        KleinManager.getInstance().initKleinAdSDK(this, json, new KleinResponseCallback() {
            @Override
            public void onSuccess(int code) {
                ApiUtils.report("tencentAd", "init", String.valueOf(code));
                Log.d("yxy", "init onSuccess :" + code);
                // Placement JSON asking for ad_count 1 at TENCENT_GAME_SPLASH_AD_ID.
                String placements = "{\"placements\":[" + "{\"pos_id\":\"" + ADConstant.TENCENT_GAME_SPLASH_AD_ID + "\",\"ad_count\":1" + "}]}";

                KleinManager.getInstance().prepareAD(SplashTestActivity.this, placements, 5000, true, new KleinResponseCallback() {

                    // isFail lets only the first onFail of this request call nextAd, so repeated
                    // failure callbacks cannot skip several queued ads.
                    boolean isFail = false;

                    @Override
                    public void onSuccess(int code) {
                        ApiUtils.report("tencentAd", "pre", String.valueOf(code));
                        Log.d("yxy", "onSuccess:" + code);
                        // Code 2000 sets isAdNextPage, so a callbacks run while it stays set does
                        // not open the main page.
                        if (code == 2000) {
                            isAdNextPage = true;
                        }
                    }

                    @Override
                    public void onFail(int code) {
                        ApiUtils.report("tencentAd", "pre", String.valueOf(code));
                        Log.d("yxy", "onFail:" + code);
                        // Failure clears isAdNextPage so a later callbacks run can leave.
                        isAdNextPage = false;
                        if (!isFail) {
                            isFail = true;
                            nextAd();
                        }
                    }

                    @Override
                    public void onEvent(int code) {
                        ApiUtils.report("tencentAd", "pre", String.valueOf(code));
                        Log.d("yxy", "onEvent:" + code);

                        // Each event code is mapped to its own report name; 3002 and 3003 arm
                        // restartPageRun so onResume moves on to the main page.
                        if (code == 3000) {

                            AdTracker(4, 5);

                            ApiUtils.report("TENCENTGAMEADLOADSUCCESS");
                        }

                        if (code == 3002) {
                            restartPageRun = callbacks;
                            ApiUtils.report("TENCENTGAMEADLOADFINISH");
                        }

                        if (code == 3003) {
                            AdTracker(4, 7);
                            restartPageRun = callbacks;
                            ApiUtils.report("TENCENTGAMEADLOADSKIP");
                        }

                        if (code == 3004) {
                            // Marks a click so the click-once guard in the touch listener of
                            // showSMSplashAd is also satisfied.
                            isClickedAD = true;
                            AdTracker(4, 9);
                            ApiUtils.report("TENCENTGAMEADLOADCLICK");
                        }

                    }
                });

            }


            @Override
            public void onFail(int code) {
                // Init failure moves to the next queued ad. This loader schedules no
                // initHandlerAdTime check, so its callbacks and the countdown are the only ways
                // onward.
                Log.d("yxy", "init onFail : $code" + code);
                nextAd();
            }

            @Override
            public void onEvent(int code) {

            }
        });

    }


    /**
     * 广点通开屏广告的入口
     *
     * @param isoreder    广告配置
     * @param adContainer 展示广告的容器
     */
    private void gdtAd(IsOrderData isoreder, RelativeLayout adContainer) {
        Log.d("mrs", "GDT");
        ApiUtils.report("GDTADHTTP");

        // mTvSkip is handed to the SDK as its skip view and AD_TIME_OUT as its fetch delay;
        // initHandlerAdTime then schedules the fallback check for the configured wait.
        fetchSplashAD(this, adContainer, mTvSkip, AD_TIME_OUT);

        initHandlerAdTime(isoreder.getWait(), adContainer);
    }

    private void fetchSplashAD(final Activity activity, final ViewGroup adContainer, final View skipView, final int fetchDelay) {
        // Only one SplashAD per activity instance; a second GDT task returns here without loading,
        // leaving the move-on to its wait check.
        if (splashADScreen != null) {

            return;
        }
        String appId = ADConstant.GDT_APPID;
        String posId = ADConstant.GDT_POSID;

        splashADScreen = new SplashAD(activity, skipView, posId, new SplashADListener() {
            @Override
            public void onADClicked() {
                ApiUtils.report("GDTADCLICK");
                AdTracker(2, 9);
                // Pending posts on handler are dropped, so a scheduled jump to the main page does
                // not cut in after the click.
                handler.removeCallbacksAndMessages(null);
                String clickurl = "";
                // Only a non-empty clickUrl in the ad's ext map opens CommonWebViewActivity;
                // otherwise the click is just reported.
                if (splashADScreen.getExt() != null && splashADScreen.getExt().containsKey("clickUrl")) {
                    clickurl = (String) splashADScreen.getExt().get("clickUrl");
                }

                if (!TextUtils.isEmpty(clickurl)) {
                    Intent intent = new Intent(SplashTestActivity.this, CommonWebViewActivity.class);
                    intent.putExtra("url", clickurl);
                    startActivity(intent);
                }
            }

            @Override
            public void onADDismissed() {
                Log.d("drachfly", "gdt onADDismissed");
                AdTracker(2, 8);
                cleanLoop();
                callbacks.run();
            }

            @Override
            public void onADLoaded(long l) {
                AdTracker(2, 1);

                Log.d("drachfly ", l + "long");
                // Ranking rule shared by every loader: child 0 of container is the placed ad,
                // tagged with its queue position. A new ad whose tag is greater than or equal is
                // dropped; a smaller tag replaces it. With tag 2 placed, a loading tag 0 gives 0
                // >= 2 false and takes its place; the reverse is dropped. An untagged or missing
                // child 0 means nothing is placed yet.
                RelativeLayout msgObject = (RelativeLayout) container.getChildAt(0);
                if (msgObject != null && msgObject.getTag() != null) {
                    int myobject = (int) msgObject.getTag();

                    int myOpenAdinteger = (int) adContainer.getTag();
                    if (myOpenAdinteger >= myobject) {
                        AdTracker(2, 21);
                        return;
                    } else {
                        AdTracker(2, 20);
                        container.removeAllViews();
                        container.addView(adContainer);
                        container.addView(buttons);
                    }
                } else {
                    AdTracker(2, 22);
                    container.removeAllViews();
                    container.addView(adContainer);
                    container.addView(buttons);
                }
                // Reached only when the ad was placed; a dropped ad returned above without showing
                // the skip button.
                visibleSkipBtn();
            }


            @Override
            public void onADPresent() {
                // Marks this container as shown, so its own wait check does not request another
                // ad.
                if (myMap != null && adContainer != null && adContainer.getTag() != null) {
                    myMap.put((int) adContainer.getTag(), true);
                }

                Log.d("drachfly", "gdt onADPresent");
                AdTracker(2, 5);
                imgSplash.setVisibility(View.INVISIBLE);
                //展示广告开始
                ApiUtils.report("GDTADSHOWSUCCESS");
            }

            @Override
            public void onNoAD(AdError adError) {
                // Only reported; the wait check from initHandlerAdTime is what starts the next ad.
                Log.d("drachfly", adError.getErrorCode() + "gdt onNoAD splash" + adError.getErrorMsg());
                //没有广告
                AdTracker(2, 2);
                ApiUtils.report("GDTNOAD");

            }


            @Override
            public void onADTick(final long l) {
                // Logs only; the skip button text is written by MyCountDownTimer.
                Log.d("drachfly1", l / 1000 + "s " + getResources().getString(R.string.jump_sdk));

            }

            @Override
            public void onADExposure() {

            }


        }, fetchDelay);

        // The ad renders into adContainer; onADLoaded then decides whether that container is
        // attached to container.
        splashADScreen.fetchAndShowIn(adContainer);
    }


    /**
     * 穿山甲广告请求
     */
    public void csjAD(IsOrderData isoreder, RelativeLayout load) {
        Log.d("mrs", "==============穿山甲开始请求=============" + System.currentTimeMillis());
        ApiUtils.report("CSJADHTTP");

        // A new native loader is created for every request.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(SplashTestActivity.this);

        // getExtraInfo runs first, so the splash_rit and is_express extras decide the code ID and
        // the template branch; is_express defaults to false when the intent lacks it.
        getExtraInfo();
        AdSlot adSlot;
        // Both branches ask for 1080 × 1920; template ads set it as the express view size, the
        // other branch as the image size.
        if (mIsExpress) {
            int width = ScreenUtils.getAppScreenWidth();
            final int height = ScreenUtils.getAppScreenHeight();
            adSlot = new AdSlot.Builder()
                    .setCodeId(ADConstant.CSJ_CODEID)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(1080, 1920)
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(ADConstant.CSJ_CODEID)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
        }

        //请求广告,对请求回调的广告做处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            // Errors and timeouts are only reported; moving on relies on the wait check scheduled
            // below.
            @Override
            public void onError(int code, String message) {
                Log.d("mrs", "==============穿山甲加载失败=============" + System.currentTimeMillis() + "失败信息:" + message + "广告位ID：" + ADConstant.CSJ_CODEID);
                ApiUtils.report("CSJADERROR");
                AdTracker(3, 2);
                LogUtils.d(code, message);
            }


            @Override
            public void onTimeout() {
                ApiUtils.report("CSJADTIMEOUT");
                AdTracker(3, 3);
            }


            @Override
            public void onSplashAdLoad(TTSplashAd ad) {

                // A null ad is ignored, leaving the move-on to the wait check.
                if (ad == null) {
                    return;
                }

                mCsjAd = ad;
                Log.d("mrs", "============穿山甲请求成功=============" + System.currentTimeMillis());
                //获取SplashView
                View adView = ad.getSplashView();

                //不开启开屏广告倒计时功能以及不显示跳过按钮
                ad.setNotAllowSdkCountdown();

                // showCsjAd hops to the UI thread and applies the same tag ranking as the other
                // loaders.
                showCsjAd(adView, load);


                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        // Drops pending posts on handler so a scheduled jump does not follow the
                        // click.
                        handler.removeCallbacksAndMessages(null);
                        AdTracker(3, 9);
                        ApiUtils.report("CSJADLOADCLICK");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("mrs", "==============穿山甲开屏回调展示成功=====================");
                        // Marks this container as shown so its wait check does not request another
                        // ad.
                        if (myMap != null && load != null && load.getTag() != null) {
                            myMap.put((int) load.getTag(), true);
                        }

                        AdTracker(3, 5);
                        ApiUtils.report("CSJADLOADSUCCESS");
                    }

                    @Override
                    public void onAdSkip() {
                        AdTracker(3, 7);
                        // Skipping leaves at once through callbacks.
                        callbacks.run();
                        ApiUtils.report("CSJADLOADSKIP");

                    }

                    @Override
                    public void onAdTimeOver() {
                        ApiUtils.report("CSJADLOADTIMEOVER");
                    }
                });
                //下载类广告
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        // hasShow makes only the first download progress act: it reports once and,
                        // if the page is in the foreground, leaves for the main page.
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                AdTracker(3, 10);
                                hasShow = true;
                                if (isShow) {
                                    callbacks.run();
                                }
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                            AdTracker(3, 11);
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                            AdTracker(3, 12);
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            LogUtils.d(totalBytes, fileName, appName);
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            LogUtils.d(fileName, appName);
                        }
                    });
                }

            }
        }, AD_TIME_OUT);
        // The wait check is scheduled right after the request starts, not after the ad loads.
        initHandlerAdTime(isoreder.getWait(), load);

    }


    /**
     * 等待时间到后广告仍未展示则请求下一个广告
     *
     * @param wait 等待时间(秒)
     */
    public void initHandlerAdTime(float wait, final RelativeLayout finalLoad) {

        // Seconds become milliseconds: a wait of 5 gives 5000f, cast to long when posting.
        float msgObject1 = wait * 1000f;
        // The Handler is created inside runOnUiThread so it binds to the main looper, because
        // nextAd starts each loader task on its own thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // When the wait expires, the next ad is requested only if child 0 of
                        // container exists with no tag, meaning no ranked ad is placed, and myMap
                        // does not mark this container as shown. If container has no child at all,
                        // nothing is requested here.
                        RelativeLayout msgObjects = (RelativeLayout) container.getChildAt(0);

                        boolean myOpenAd = false;
                        if (myMap != null && finalLoad != null) {
                            // The tag is passed as an Integer key, matching the int keys put
                            // earlier; Boolean.TRUE.equals treats a missing entry as not shown.
                            myOpenAd = Boolean.TRUE.equals(myMap.get(finalLoad.getTag()));
                        }

                        boolean finalMyOpenAd = myOpenAd;
                        if (msgObjects != null && msgObjects.getTag() == null && !finalMyOpenAd) {
                            Log.d("mrs", "======去请求下一位广告===========");
                            nextAd();
                        }

                    }

                }, (long) msgObject1);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the ad views from both holders before the timer fields are cancelled.
        if (adsRl != null) {
            adsRl.removeAllViews();
        }
        if (container != null) {
            container.removeAllViews();
        }

        destroyTimer();
    }

    /**
     * 清除定时器
     */
    public void destroyTimer() {

        // Each field is nulled after cancelling, so a repeated call does nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /**
     * 展示穿山甲广告
     *
     * @param SplashCsjView
     * @param finalLoad
     */
    public void showCsjAd(final View SplashCsjView, final RelativeLayout finalLoad) {
        // Runs on the UI thread because csjAD's callbacks can arrive from the loader task's
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // A null view or container ends the call before anything is reported.
                if (SplashCsjView == null || finalLoad == null) {
                    return;
                }

                AdTracker(3, 1);

                // A finishing activity gets the load reported but the ad is not placed.
                if (isFinishing()) {
                    return;
                }

                // Same tag ranking as onADLoaded in fetchSplashAD.
                RelativeLayout msgObject = (RelativeLayout) container.getChildAt(0);
                if (msgObject != null && msgObject.getTag() != null) {
                    int myobject = (int) msgObject.getTag();

                    int myOpenAdinteger = (int) finalLoad.getTag();
                    if (myOpenAdinteger >= myobject) {
                        AdTracker(3, 21);
                        return;
                    } else {
                        AdTracker(3, 20);
                        // finalLoad is emptied before the splash view goes in, so a view from an
                        // earlier placement is not kept.
                        finalLoad.removeAllViews();
                        container.removeAllViews();
                        container.addView(finalLoad);
                        finalLoad.addView(SplashCsjView);
                        // buttons is added last so it is drawn above the ad.
                        container.addView(buttons);
                    }
                } else {
                    AdTracker(3, 22);
                    finalLoad.removeAllViews();
                    container.removeAllViews();
                    container.addView(finalLoad);

                    finalLoad.addView(SplashCsjView);
                    container.addView(buttons);
                    // Only the first-placement branch shows the skip button, restarts the
                    // countdown and posts callbacks on handlerInitSplash after AD_TIME_OUT, so the
                    // page moves on 5 seconds after this ad appears. A replacing placement leaves
                    // the timers untouched.
                    visibleSkipBtn();
                    cleanLoop();
                    mCountDownTimer.start();
                    handlerInitSplash.postDelayed(callbacks, AD_TIME_OUT);

                }

            }
        });

    }


    /**
     * 获得广告参数
     */
    private void getExtraInfo() {

        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String adCodeId = intent.getStringExtra("splash_rit");
        if (!TextUtils.isEmpty(adCodeId)) {
            // A non-empty splash_rit overwrites the static CSJ_CODEID, so it applies to every
            // later request in the process, including insertAdTask's check.
            ADConstant.CSJ_CODEID = adCodeId;
        }

        mIsExpress = intent.getBooleanExtra("is_express", false);
    }


    /**
     * 穿山甲开屏点睛状态监听器
     */
    public static class SplashClickEyeListener implements ISplashClickEyeListener {
        /**
         * Held through a SoftReference so this listener does not keep the activity strongly; every
         * use checks get() for null first.
         */
        private SoftReference<Activity> mActivity;
        private TTSplashAd mSplashAd;
        private View mSplashContainer;
        private boolean mIsFromSplashClickEye = false;

        public SplashClickEyeListener(Activity activity, TTSplashAd splashAd, View splashContainer, boolean isFromSplashClickEye) {
            mActivity = new SoftReference<>(activity);
            this.mSplashAd = splashAd;
            this.mSplashContainer = splashContainer;
            this.mIsFromSplashClickEye = isFromSplashClickEye;
        }


        @Override
        public void onSplashClickEyeAnimationStart() {
            // The animation runs only when the listener was built with isFromSplashClickEye.
            if (mIsFromSplashClickEye) {
                startSplashAnimationStart();
            }
        }

        @Override
        public void onSplashClickEyeAnimationFinish() {
            SplashClickEyeManager splashClickEyeManager = SplashClickEyeManager.getInstance();
            boolean isSupportSplashClickEye = splashClickEyeManager.isSupportSplashClickEye();
            // The activity finishes only when this listener came from click-eye and the manager
            // reports support; the static data is cleared in every case.
            if (mIsFromSplashClickEye && isSupportSplashClickEye) {
                //结束activity
                finishActivity();
            }
            splashClickEyeManager.clearSplashStaticData();
        }


        @Override
        public boolean isSupportSplashClickEye(boolean val) {
            // Stores the SDK's flag in the manager and always answers false.
            SplashClickEyeManager.getInstance().setSupportSplashClickEye(val);
            return false;
        }


        private void finishActivity() {

            if (mActivity.get() == null) {
                return;
            }
            mActivity.get().finish();
        }

        private void startSplashAnimationStart() {
            if (mActivity.get() == null || mSplashAd == null || mSplashContainer == null) {
                return;
            }
            SplashClickEyeManager splashClickEyeManager = SplashClickEyeManager.getInstance();
            // The content view serves as both target views of the animation; animationEnd then
            // tells the ad that the animation finished.
            ViewGroup decorView = (ViewGroup) mActivity.get().findViewById(android.R.id.content);
            splashClickEyeManager.startSplashClickEyeAnimation(mSplashContainer, decorView, decorView, new SplashClickEyeManager.AnimationCallBack()
            {

                @Override
                public void animationStart(int animationTime) {

                }

                @Override
                public void animationEnd() {
                    if (mSplashAd != null) {
                        mSplashAd.splashClickEyeAnimationFinish();
                    }
                }
            });

        }
    }


    /**
     * 初始化穿山甲开屏点睛数据
     *
     * @param ad
     * @param splashView
     */
    private void initSplashClickEyeData(TTSplashAd ad, View splashView) {
        if (ad == null || splashView == null) {
            return;
        }
        // container is passed as the splash container that the animation will move.
        mSplashClickEyeListener =
                new SplashClickEyeListener(this, ad, container, mIsSplashClickEye);
        ad.setSplashClickEyeListener(mSplashClickEyeListener);
        mSplashClickEyeManager = SplashClickEyeManager.getInstance();
        // The manager keeps the ad, its splash view and the window's decor view for the click-eye
        // animation.
        mSplashClickEyeManager.setSplashInfo(ad, splashView, getWindow().getDecorView());

    }


    /**
     * Handler that can pause and resume one delayed runnable by remembering when it was due. For
     * example, sendPostDelayed(r, 3000) at t = 1000 stores 4000; pausing at 2500 leaves 1500, and
     * resuming re-posts r after 1500 ms.
     */
    static class TTHandler extends Handler {
        private Runnable mRunnable;
        private long mRemainTime;
        private long mOldAtTime;

        TTHandler(Looper looper) {
            super(looper);
        }

        /**
         * Remaining time is the stored due time minus now; the runnable is then removed until
         * resumed.
         */
        void postDelayedPause() {
            mRemainTime = mOldAtTime - System.currentTimeMillis();
            Log.d("mrs", "TTHandler pause remainTime: " + mRemainTime);
            removeCallbacks(mRunnable);
        }

        void postDelayedResume() {
            // Resume does nothing when the remaining time is 0 or less, as after clearCallback or
            // when the run was already due.
            if (mRemainTime > 0) {
                Log.d("mrs", "TTHandler resume remainTime: " + mRemainTime);
                sendPostDelayed(mRunnable, mRemainTime);
            }
        }

        void sendPostDelayed(Runnable runnable, long delayMillis) {
            // Resetting the remaining time keeps a stale pause value from being resumed later.
            mRemainTime = 0L;
            mRunnable = runnable;
            mOldAtTime = System.currentTimeMillis() + delayMillis;
            postDelayed(mRunnable, delayMillis);
        }

        void clearCallback() {
            mOldAtTime = 0L;
            mRemainTime = 0L;
            removeCallbacks(mRunnable);
        }
    }

    /**
     * 信息流广告带的播放器
     * 这个广告要用一个父容器，启动播放
     */
    class StreamAdPlayer {
        private ViewGroup mParent;
        private List<TTFeedAd> mAdList;
        private TTHandler mHandler;
        /**
         * Index of the next ad in mAdList; it is advanced before rendering and never reset, so
         * play continues past ads already shown.
         */
        private int mNowPlay = 0;

        public StreamAdPlayer(List<TTFeedAd> adList, ViewGroup parent) {
            // The handler is bound to the main looper, so each playback step runs on the main
            // thread whoever calls play.
            this.mHandler = new TTHandler(Looper.getMainLooper());
            this.mAdList = adList;
            this.mParent = parent;
        }

        public OneAd getAdView(TTFeedAd ad) {
            // Image modes 2, 3, 4 and 16 become image views and 5 and 15 video views; any other
            // mode returns null, which mPlayNext skips.
            int adType = ad.getImageMode();
            switch (adType) {
                //图片类广告
                case 2:
                case 3:
                case 4:
                case 16:
                    return getImageTypeView(ad);
                //视频类广告
                case 5:
                case 15:
                    return getVideoTypeView(ad);
                default:
                    return null;
            }
        }

        public OneAd getImageTypeView(TTFeedAd ad) {
            List<TTImage> images = ad.getImageList();
            // Only the first image is used; an empty list or an invalid first image yields null.
            if (images.size() == 0) {
                return null;
            }
            TTImage image = images.get(0);
            if (!image.isValid()) {
                return null;
            }
            ImageView iv = new ImageView(getApplicationContext());
            // Full width, fixed height of 1000 pixels.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1000);
            iv.setLayoutParams(lp);
            Glide.with(getApplicationContext())
                    .load(image.getImageUrl())
                    .into(iv);
            List<View> click = new LinkedList<>();
            click.add(iv);
            List<View> create = new LinkedList<>();
            create.add(iv);
            // adsRl is registered as the interaction container with the image as both click and
            // creative view; the listener only shows toasts.
            ad.registerViewForInteraction(adsRl, click, create, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    if (ad != null) {
                        ToastUtils.showShort("广告" + ad.getTitle() + "被点击");
                    }
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    if (ad != null) {
                        ToastUtils.showShort("广告" + ad.getTitle() + "被创意按钮被点击");
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    if (ad != null) {
                        ToastUtils.showShort("广告" + ad.getTitle() + "展示");
                    }
                }
            });
            // The display time is the image's duration in seconds.
            return new OneAd(iv, image.getDuration());
        }

        public OneAd getVideoTypeView(TTFeedAd ad) {
            View adVideoView = ad.getAdView();
            List<View> click = new LinkedList<>();
            click.add(ad.getAdView());
            List<View> create = new LinkedList<>();
            create.add(adVideoView);

            // Building a video view hides the splash image immediately, before the view is added
            // to the parent.
            imgSplash.setVisibility(View.INVISIBLE);

            ad.registerViewForInteraction(adsRl, click, create, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    if (ad != null) {
                        ToastUtils.showShort("广告" + ad.getTitle() + "被点击");
                    }
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    if (ad != null) {
                        ToastUtils.showShort("广告" + ad.getTitle() + "被创意按钮被点击");
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    if (ad != null) {
                        ToastUtils.showShort("广告" + ad.getTitle() + "展示");
                    }
                }
            });
            // Video ads stay for their video duration in seconds.
            return new OneAd(adVideoView, ad.getVideoDuration());
        }

        /**
         * Pairs a rendered ad view with how long to show it, in seconds.
         */
        class OneAd {
            View adView;
            double duration;

            public OneAd(View adView, double duration) {
                this.adView = adView;
                this.duration = duration;
            }
        }

        /**
         * 播放
         */
        public void play() {
            // A null parent makes play do nothing.
            if (mParent == null) {
                return;
            }
            mParent.removeAllViews();
            mPlayNext.run();
        }

        /**
         * 结束播放
         */
        public void clear() {
            // Only the pending step is cancelled; the current view stays in mParent.
            mHandler.clearCallback();
        }

        /**
         * 暂停播放
         */
        public void pauseHandler() {
            mHandler.postDelayedPause();
        }

        /**
         * 继续播放
         */
        public void resumeHandler() {
            mHandler.postDelayedResume();
        }

        private Runnable mPlayNext = new Runnable() {
            @Override
            public void run() {
                // The parent is emptied before each step, so when the list is exhausted it stays
                // empty.
                mParent.removeAllViews();
                if (mAdList.size() <= mNowPlay) {
                    return;
                }
                // The index is advanced before rendering, so an ad that yields no view is not
                // retried.
                TTFeedAd ad = mAdList.get(mNowPlay++);
                OneAd oneAd = getAdView(ad);
                // A null view runs the next entry at once by recursion.
                if (oneAd == null) {
                    run();
                    return;
                }
                Log.d("mrs", "开始播放 " + ad.getDescription() + mNowPlay);
                mParent.addView(oneAd.adView);
                // The next step is scheduled after duration × 1000 ms, so 5.0 seconds gives 5000
                // ms; the posted runnable is this same object.
                mHandler.sendPostDelayed(mPlayNext, (long) (oneAd.duration * 1000));
            }
        };
    }


    /**
     * Counts every countdown tick.
     */
    int tickCount = 0;

    //广告容器tag -> 是否已展示
    public Map<Integer, Boolean> myMap;

    @SuppressLint("ClickableViewAccessibility")
    private void SmAd(IsOrderData isoreder, RelativeLayout load) {
        // The view work is handed to SMShowAdhandler, which was created on the main thread,
        // because this runs inside a queued task started on its own thread; the wait check is
        // scheduled straight away.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = load;
        SMShowAdhandler.sendMessage(msg);
        initHandlerAdTime(isoreder.getWait(), load);

    }


    /**
     * 点击坐标：按下x、y，抬起x、y
     */
    private final String[] clickCoords = new String[4];

    /**
     * Main-thread handler used only for delayed callbacks posts; cleanLoop and the click handlers
     * clear it.
     */
    private final SmHandler handler = new SmHandler(this);

    /**
     * Has no handleMessage of its own, so it serves only to post and remove runnables; the
     * activity is held weakly.
     */
    static class SmHandler extends Handler {
        private WeakReference<Activity> weakReference;

        public SmHandler(Activity activity) {
            weakReference = new WeakReference<>(activity);
        }
    }

    /**
     * Raw touch-down coordinates, compared with the touch-up position to tell a tap from a drag.
     */
    private float ClickX, ClickY;
    private boolean isShowFrilstAd;

    private volatile int showAdIndex = 0;

    /**
     * Created on the main thread during field initialisation; message 1 carries the ad container
     * in obj.
     */
    @SuppressLint("HandlerLeak")
    private Handler SMShowAdhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                showSMSplashAd((RelativeLayout) msg.obj);
            }
        }
    };

    /**
     * 展示SM开屏广告
     *
     * @param load
     */
    @SuppressLint("ClickableViewAccessibility")
    public void showSMSplashAd(RelativeLayout load) {
        // Drops pending posts on handler, including an earlier scheduled jump, before loading.
        handler.removeCallbacksAndMessages(null);

        ApiUtils.report("SMADHTTP");
        SplashFullScreenAD mFullScreenAD = new SplashFullScreenAD(this);
        final SplashADInfo mAdInfo = mFullScreenAD.getSplashAD(ADConstant.START_SCREEN);
        // No ad: IS_SCREEN is cleared and the miss reported; moving on is left to the wait check.
        if (mAdInfo == null) {
            ADConstant.IS_SCREEN = false;
            AdTracker(1, 2);
            ApiUtils.report("SMNOAD");
        } else {
            AdTracker(1, 1);
            // Marks this container as shown so its wait check does not request another ad.
            if (myMap != null && load != null && load.getTag() != null) {
                myMap.put((int) load.getTag(), true);
            }
            //显示跳过按钮
            visibleSkipBtn();
            //广告延迟5秒消失
            cleanLoop();
            mCountDownTimer.start();
            // The page leaves AD_TIME_OUT after display unless something clears handler first.
            handler.postDelayed(callbacks, AD_TIME_OUT);
            ApiUtils.report("SMADISSHOW");
            ADConstant.IS_SCREEN = true;
            ImageView adsIv = new ImageView(this);
            final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            adsIv.setScaleType(ImageView.ScaleType.FIT_XY);
            adsIv.setLayoutParams(lp);
            // The picture is decoded from the local file path carried in mAdInfo.
            adsIv.setImageBitmap(BitmapFactory.decodeFile(mAdInfo.picLocalPath));
            adsIv.setClickable(true);
            //显示的上报
            mFullScreenAD.sendSplashADShowLog(mAdInfo, load);

            // Same tag ranking as the other loaders. A dropped ad has already restarted the
            // countdown and scheduled callbacks, and its return also skips the touch listener and
            // prepareSplashAd below.
            RelativeLayout msgObject = (RelativeLayout) container.getChildAt(0);
            if (msgObject != null && msgObject.getTag() != null) {
                int myobject = (int) msgObject.getTag();

                int myOpenAdinteger = (int) load.getTag();
                if (myOpenAdinteger >= myobject) {
                    AdTracker(1, 21);
                    return;
                } else {
                    AdTracker(1, 20);
                    load.removeAllViews();
                    container.removeAllViews();
                    load.addView(adsIv);
                    container.addView(load);
                    container.addView(buttons);
                }
            } else {
                AdTracker(1, 22);
                load.removeAllViews();
                container.removeAllViews();
                load.addView(adsIv);

                container.addView(load);
                container.addView(buttons);
            }


            //全局点击
            adsIv.setOnTouchListener((v, event) -> {
                // Touch-down stores the raw coordinates; touch-up counts as a click only within 20
                // px on both axes, so down at (100, 200) and up at (112, 215) qualifies. Other
                // actions are ignored, and returning true keeps the whole gesture.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ClickX = event.getRawX();
                        ClickY = event.getRawY();
                        clickCoords[0] = ClickX + "";
                        clickCoords[1] = ClickY + "";
                        break;
                    case MotionEvent.ACTION_UP:
                        if (Math.abs(event.getRawX() - ClickX) < 20 && Math.abs(event.getRawY() - ClickY) < 20) {
                            clickCoords[2] = event.getRawX() + "";
                            clickCoords[3] = event.getRawY() + "";
                            // isClickedAD limits clickSplashAD to one call per activity, while
                            // SMADCLICK and AdTracker are reported on every touch-up, tap or not.
                            if (!isClickedAD) {
                                isClickedAD = true;
                                mFullScreenAD.clickSplashAD(mAdInfo, clickCoords);
                            }
                        }
                        ApiUtils.report("SMADCLICK");

                        AdTracker(1, 9);
                        break;
                }
                //true消费事件
                return true;
            });
        }

        // Reached after both the no-ad and the placed case.
        Ad.prepareSplashAd(this, ADConstant.SM_APPID, ADConstant.START_SCREEN);

    }

    private boolean hasStartPrivacyDialog = true;

    /**
     * The VIP button appears only when is_open_ad is true and the action type is not NO_AD; the
     * fixed label is replaced by the countdown's next tick while it runs.
     */
    private void visibleSkipBtn() {
        if (mTvSkip != null) {
            mTvSkip.setVisibility(View.VISIBLE);
            if (isShowNoAd()) {
                mTvSkip.setOnClickListener(mTvSkipOnClickListener);

                if (ADConstant.startActionType != ADConstant.STARTACTION_TYPE_NO_AD) {
                    mVipSkip.setVisibility(View.VISIBLE);
                } else {
                    mVipSkip.setVisibility(View.GONE);
                }
            } else {
                mVipSkip.setVisibility(View.GONE);
            }
            mTvSkip.setText("4s 跳过");
        }

    }

    /**
     * Same rules as visibleSkipBtn except that the skip button itself is hidden; used when no ad
     * will be shown.
     */
    private void goneSkipBtn() {
        if (mTvSkip != null) {
            mTvSkip.setVisibility(View.GONE);
            if (isShowNoAd()) {
                mTvSkip.setOnClickListener(mTvSkipOnClickListener);
                if (ADConstant.startActionType != ADConstant.STARTACTION_TYPE_NO_AD) {
                    mVipSkip.setVisibility(View.VISIBLE);
                } else {
                    mVipSkip.setVisibility(View.GONE);
                }
            } else {
                mVipSkip.setVisibility(View.GONE);
            }
            mTvSkip.setText("4s 跳过");
        }

    }

    /**
     * 请求广告配置
     */
    private void initHttp() {
        // Sends the current time, OAID, Android ID and the UMENG_CHANNEL meta-data value along
        // with the config request.
        AdHttpHolderUtils.getOderList("YOUR_AD_CONFIG_APP_ID", System.currentTimeMillis(), DevicesUtil.getOaid(), DeviceUtils.getAndroidID(), MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL"), new AdHttpHolderUtils.OnApiResult() {
            @Override
            public void onResponse(String body) {

                // Only a non-empty body that parses into data with a non-empty isOreder list is
                // accepted. Anything else, including an exception thrown while parsing or storing,
                // ends in onFailure("body error").
                if (!TextUtils.isEmpty(body)) {
                    try {
                        NewHttpResultBean newHttpResultBean = new Gson().fromJson(body, NewHttpResultBean.class);
                        if (newHttpResultBean != null) {
                            AdResult data = newHttpResultBean.getData();
                            if (data != null) {

                                List<Isoreder> isOreder = data.getIsOreder();

                                if (isOreder != null && isOreder.size() > 0) {

                                    SPStaticUtils.put("is_open_ad", data.getIsopenad());
                                    SPStaticUtils.put("Close_App_isOpen_ad", data.isCloseAppAdResult());
                                    String currentDateStr = DateUtil.getCurrentDateStr(DateUtil.FORMAT_TYPE_DATE2);
                                    // The daily counter is keyed by today's date string. With
                                    // updatePrecept the server count overwrites the stored one;
                                    // otherwise -2 means no value yet, and only then is the server
                                    // count stored, so a count already saved today is kept.
                                    if (data.getTimesControl().isUpdatePrecept()) {
                                        //缓存最新策略
                                        SPStaticUtils.put("Close_App_isOpen_ad_Num" + currentDateStr, data.getTimesControl().getAdNumber());
                                    } else {
                                        int aNumber = SPStaticUtils.getInt("Close_App_isOpen_ad_Num" + currentDateStr, -2);
                                        if (aNumber == -2) {
                                            SPStaticUtils.put("Close_App_isOpen_ad_Num" + currentDateStr, data.getTimesControl().getAdNumber());
                                        }

                                    }

                                    // loadAdList fills the queue before SMCOMPLETED is sent, so
                                    // nextAd finds the tasks.
                                    loadAdList(data.getIsOreder());
                                    handlerInitSplash.sendEmptyMessage(SMCOMPLETED);
                                    return;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                onFailure("body error");
            }

            @Override
            public void onFailure(String msg) {
                Log.d("mrs", "initHttp:err:" + msg);
                //访问出错广告显示为false
                SPStaticUtils.put("is_open_ad", false);
                SPStaticUtils.put("Close_App_isOpen_ad", false);
                // Message 2 takes the same path as success, but with is_open_ad now false no ads
                // are requested.
                handlerInitSplash.sendEmptyMessage(2);
            }
        });
    }

    /**
     * 全屏广告配置
     */
    private List<IsOrderData> isOrderData = new ArrayList<>();
    private int FrilstOderIndex = 3;

    /**
     * 存储请求到的广告类型和ID
     *
     * @param beans
     */
    private void loadAdList(List<Isoreder> beans) {
        // A null list queues nothing, so the next nextAd call goes straight to callbacks.
        if (beans == null) {
            return;
        }

        // The queue is cleared once before the loop, so ads from all FullScreen entries add up.
        AdTask.clear();
        for (int i = 0; i < beans.size(); i++) {
            String adtype = beans.get(i).getAdtype();
            // FullScreen entries become the splash queue and also start the feed ad in adsRl.
            if ("FullScreen".equals(adtype)) {
                isOrderData = beans.get(i).getData();
                // each entry of the order is queued with its own container, as in yesAd
                for (int j = 0; isOrderData != null && j < isOrderData.size(); j++) {
                    RelativeLayout load = new RelativeLayout(this);
                    load.setTag(j);
                    if (myMap != null) {
                        myMap.put(j, false);
                    }
                    insertAdTask(isOrderData.get(j).getSdktype(), isOrderData.get(j), load);
                }
                loadStreamAd();
            } else if ("Interstitial".equals(adtype)) {
                if (beans.get(i).getData() != null && beans.get(i).getData().size() > 0) {
                    String jsonFrilstData = GsonUtils.toJson(beans.get(i).getData());
                    Log.d("mrs", "=======zzz===========" + jsonFrilstData);
                    SPUtils.getInstance().put("InterstitialData", jsonFrilstData);
                }
            } else if ("NewsFeed".equals(adtype)) {
                //信息流广告
                if (beans.get(i).getData() != null && beans.get(i).getData().size() > 0) {
                    String IncentiveVideoData = GsonUtils.toJson(beans.get(i).getData());
                    SPUtils.getInstance().put("NewsFeedData", IncentiveVideoData);
                }
            } else if ("IncentiveVideo".equals(adtype)) {
                //激励视频获取
                if (beans.get(i).getData() != null && beans.get(i).getData().size() > 0) {
                    String IncentiveVideoData = GsonUtils.toJson(beans.get(i).getData());
                    SPUtils.getInstance().put("IncentiveVideoData", IncentiveVideoData);
                }
            }
        }
    }

    /**
     * 声明添加广告的任务
     *
     * @param index
     */
    private void insertAdTask(final int index, final IsOrderData isoreder, final RelativeLayout load) {

        // index is the SDK type. Tasks are stored unstarted in queue order. Type 1 is always
        // queued, types 2 to 6 only when their ID constant is non-empty or non-zero, and any other
        // value is ignored. Each task first reports AdTracker(type, 0).
        switch (index) {
            case 1:
                AdTask.add(new Thread() {
                    @Override
                    public void run() {
                        //网络请求开始
                        AdTracker(1, 0);

                        SmAd(isoreder, load);

                    }
                });
                break;
            case 2:
                if (!TextUtils.isEmpty(ADConstant.GDT_APPID)) {
                    AdTask.add(new Thread() {
                        @Override
                        public void run() {
                            //网络请求开始
                            AdTracker(2, 0);
                            gdtAd(isoreder, load);

                        }
                    });
                }
                break;

            case 3:
                if (!TextUtils.isEmpty(ADConstant.CSJ_CODEID)) {
                    AdTask.add(new Thread() {
                        @Override
                        public void run() {
                            //网络请求开始
                            AdTracker(3, 0);
                            csjAD(isoreder, load);

                        }
                    });
                }
                break;


            case 4: //腾讯游戏广告
                if (!TextUtils.isEmpty(ADConstant.TENCENT_GAME_APPID)) {

                    AdTask.add(new Thread() {
                        @Override
                        public void run() {
                            //网络请求开始
                            AdTracker(4, 0);
                            tencentGameAD();
                        }
                    });
                }
                break;
            case 5:
                if (!TextUtils.isEmpty(ADConstant.BD_CODEID)) {
                    AdTask.add(new Thread() {
                        @Override
                        public void run() {
                            //网络请求开始
                            AdTracker(5, 0);
                            bdAd(isoreder, load);
                        }
                    });
                }
                break;
            case 6:
                if (ADConstant.KS_SPLASH_POSID != 0) {
                    AdTask.add(new Thread() {
                        @Override
                        public void run() {
                            //网络请求开始
                            AdTracker(6, 0);
                            ksAd(isoreder, load);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    private void ksAd(IsOrderData isoreder, RelativeLayout load) {
        long kuaishou_posId = ADConstant.KS_SPLASH_POSID;
        // Asks for a mini window after the splash ends, per the existing inline note.
        KsScene scene = new KsScene.Builder(kuaishou_posId)
                .needShowMiniWindow(true)  //开屏结束后是否展示小窗
                .build();
        // Errors are only reported; moving on relies on the wait check scheduled below.
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.d("ksad", "err:" + i + "_" + s);
                AdTracker(6, 4);
            }

            @Override
            public void onRequestResult(int i) {
                Log.d("ksad", "adNumber:" + i);

            }

            @Override
            public void onSplashScreenAdLoad(@NonNull KsSplashScreenAd ksSplashScreenAd) {
                Log.d("ksad", "load:" + ksSplashScreenAd);

                AdTracker(6, 1);

                // addKSView fills load before the ranking decides whether load is attached to
                // container.
                addKSView(ksSplashScreenAd, load);

                RelativeLayout msgObject = (RelativeLayout) container.getChildAt(0);
                if (msgObject != null && msgObject.getTag() != null) {
                    int myobject = (int) msgObject.getTag();

                    int myOpenAdinteger = (int) load.getTag();
                    if (myOpenAdinteger >= myobject) {
                        AdTracker(6, 21);
                        return;
                    } else {
                        AdTracker(6, 20);
                        container.removeAllViews();
                        container.addView(load);
                        container.addView(buttons);
                    }
                } else {
                    AdTracker(6, 22);
                    container.removeAllViews();
                    container.addView(load);
                    container.addView(buttons);
                }

            }
        });
        initHandlerAdTime(isoreder.getWait(), load);
    }

    private void addKSView(KsSplashScreenAd ksSplashScreenAd, final RelativeLayout lodeRl2) {
        // The listener posts callbacks on handlerInitSplash when the ad ends or is skipped, so it
        // runs later on the main thread instead of inside the SDK callback.
        View view = ksSplashScreenAd.getView(this, new KsSplashScreenAd.SplashScreenAdInteractionListener() {


            @Override
            public void onAdClicked() {
                Log.d("ksad", "click");
                AdTracker(6, 9);
            }

            @Override
            public void onAdShowError(int i, String s) {
                AdTracker(6, 6);
                Log.d("ksad", "showErr:" + i + "_" + s);
            }

            @Override
            public void onAdShowEnd() {
                Log.d("ksad", "showEnd");
                handlerInitSplash.post(callbacks);
                AdTracker(6, 8);

            }

            @Override
            public void onAdShowStart() {

                Log.d("ksad", "showStart");
                AdTracker(6, 31);
                // Marks this container as shown so its wait check does not request another ad.
                if (myMap != null && lodeRl2 != null && lodeRl2.getTag() != null) {
                    myMap.put((int) lodeRl2.getTag(), true);
                }

                View preloader = findViewById(R.id.ksad_preload_container);
                if (preloader != null) {
                    preloader.setVisibility(View.GONE);
                }
                visibleSkipBtn();
            }

            @Override
            public void onSkippedAd() {
                Log.d("ksad", "skip");
                handlerInitSplash.post(callbacks);

                AdTracker(6, 7);
            }


            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onDownloadTipsDialogCancel() {

            }

        });
        // A finishing activity gets nothing added. Otherwise load's old contents are replaced by
        // the full-size ad view and the countdown restarts.
        if (!isFinishing()) {
            lodeRl2.removeAllViews();
            // 添加视图
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            lodeRl2.addView(view);
            mCountDownTimer.start();
        }
    }

    private SplashAd splashAdByBd;

    /**
     * 百度开屏广告
     *
     * @param isoreder
     * @param load
     */
    private void bdAd(IsOrderData isoreder, RelativeLayout load) {

        //开屏广告回调监听
        SplashInteractionListener listener = new SplashInteractionListener() {
            @Override
            public void onLpClosed() {
                Log.d("mrs", "lp页面关闭");
                AdTracker(5, 5);
            }

            @Override
            public void onAdDismissed() {

                Log.d("mrs", "onAdDismissed");
                AdTracker(5, 8);
            }

            @Override
            public void onADLoaded() {

                Log.d("mrs", "onADLoaded");
                // Same tag ranking as the other loaders, without the AdTracker reports.
                RelativeLayout msgObject = (RelativeLayout) container.getChildAt(0);
                if (msgObject != null && msgObject.getTag() != null) {
                    int myobject = (int) msgObject.getTag();

                    int myOpenAdinteger = (int) load.getTag();
                    if (myOpenAdinteger >= myobject) {
                        return;
                    } else {
                        container.removeAllViews();
                        container.addView(load);
                        container.addView(buttons);
                    }
                } else {
                    container.removeAllViews();
                    container.addView(load);
                    container.addView(buttons);
                }

                visibleSkipBtn();
            }

            @Override
            public void onAdFailed(String reason) {
                // Failures are only reported; moving on relies on the wait check.
                Log.d("mrs", "onAdFailed:" + reason);
                AdTracker(5, 2);

            }

            @Override
            public void onAdPresent() {

                // Presenting makes load visible.
                load.setVisibility(View.VISIBLE);
                Log.d("bd_ad", "onAdPresent");
                Log.d("mrs", "onAdPresent");

            }

            @Override
            public void onAdClick() {
                Log.d("mrs", "onAdClick");
                AdTracker(5, 9);
            }

            @Override
            public void onAdCacheSuccess() {
                Log.d("mrs", "onAdCacheSuccess");
            }

            @Override
            public void onAdCacheFailed() {
                Log.d("mrs", "onAdCacheFailed");
            }


        };

        RequestParameters.Builder builder = new RequestParameters.Builder();
        // Requests 360 × 640 and passes each boolean from AdSettingHelper as the string "true" or
        // "false".
        builder.setHeight(640).setWidth(360)
                .addExtra("fetchAd", "true")
                .addExtra("shake_logo_size", "80")
                .addExtra("displayDownloadInfo", String.valueOf(AdSettingHelper.getInstance().getBooleanFromSetting("splash_display_download", true)))
                .addExtra("use_dialog_frame", String.valueOf(AdSettingHelper.getInstance().getBooleanFromSetting("splash_use_dialog_frame", false)))
                .addExtra("display_region", String.valueOf(AdSettingHelper.getInstance().getBooleanFromSetting("splash_display_region", false)))
                .addExtra("region_click", String.valueOf(AdSettingHelper.getInstance().getBooleanFromSetting("splash_region_click", false)));

        splashAdByBd = new SplashAd(
                getApplicationContext(),
                ADConstant.BD_CODEID,
                builder.build(),
                listener
        );
        // The ad is loaded and rendered into load; onADLoaded decides whether load is attached to
        // container.
        splashAdByBd.loadAndShow(load);


        initHandlerAdTime(isoreder.getWait(), load);
    }


    /**
     * 执行下一个广告任务
     */
    private void nextAd() {
        // VIP users get no ads and leave through callbacks.
        if (SharedPUtils.getIsVip(this)) {
            //VIP用户不显示广告
            callbacks.run();
        } else {
            //是否还有广告需要播放
            if (AdTask.size() != 0) {
                // pop takes the head, so tasks run in the order insertAdTask added them, each on a
                // new thread. An empty queue ends the ad phase.
                AdTask.pop().start();
            } else {
                //没有广告
                callbacks.run();
            }
        }
    }


    /**
     * 清除倒计时和handler所有任务
     */
    private void cleanLoop() {
        // SMShowAdhandler is not cleared here, so an SM display message already queued still runs.
        mCountDownTimer.cancel();
        handler.removeCallbacksAndMessages(null);
        handlerInitSplash.removeCallbacksAndMessages(null);
    }


    /**
     * 去开通VIP的页面
     */
    protected void onVipNoAdClick() {
        // Opens the VIP page with login and contact extras and the class name of
        // SlVideoSDKCallBack as clsName.
        Intent intent = new Intent(this, MemberDiyVipActivity.class);
        intent.putExtra("user_WxAppid", ADConstant.WE_CHAT_ID);
        intent.putExtra("AuthSDKInfoStr", ADConstant.ONE_LOGIN);
        intent.putExtra("kfNumber", ADConstant.KF_NUMBER);
        intent.putExtra("clsName", SlVideoSDKCallBack.class.getName());
        startActivity(intent);
    }


    /**
     * 追踪广告流程
     */
    public void AdTracker(int adId, int event) {
        // The first argument matches the type numbers used in insertAdTask; the middle value is
        // always 1.
        AdHttpHolderUtils.report(adId, 1, event);
    }


    /**
     * 加载信息流广告并播放
     */
    private void loadStreamAd() {
        // Loads one feed ad at 640 × 320; the outcome is shown as a toast.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_CSJ_STREAM_CODE_ID")
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        mTTAdNative.loadStream(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                if (ads != null && !ads.isEmpty()) {
                    ToastUtils.showShort("广告加载完成");
                    // The previous player's pending step is cancelled before it is replaced.
                    if (mStreamAdPlayer != null) {
                        mStreamAdPlayer.clear();
                    }
                    mStreamAdPlayer = new StreamAdPlayer(ads, adsRl);
                    mStreamAdPlayer.play();
                    return;
                }
                ToastUtils.showShort("广告加载失败");
            }
        });
    }


    /**
     * 是否显示隐私弹框
     */
    protected boolean showPrivacyDialog() {
        // Only callbacks reads this; returning false makes it open the main page without checking
        // the privacy flag or isAdNextPage.
        return true;
    }

    /**
     * 按钮区域顶部内边距(dp)
     */
    protected int getButtonPaddingTop() {
        // Top padding of the button row in dp.
        return 0;
    }

    protected boolean isSuperBigAd() {
        // When true, onCreate registers SplashActivityLifecycleCallBack on the Application.
        return true;
    }

    protected boolean useForegroundBackground() {
        // Copied into SplashActivityLifecycleCallBack.useForegroundBackground by onCreate.
        return true;
    }


    /**
     * 无广告时跳转主页的延迟(毫秒)
     */
    protected long getInitJump() {
        // Delay in milliseconds before leaving when no ad will be shown.
        return 600;
    }

    /**
     * 是否测试模式，测试模式不请求广告
     */
    protected boolean isTest() {
        // When true, initAdConfig skips the config request and the countdown.
        return false;
    }


    /**
     * Called just before finish by callbacks and by noAd.
     */
    protected abstract void gotoMain();

    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tickCount++;
            // Integer division floors the seconds, so 4987 ms left shows as 4s.
            final long msgObject = millisUntilFinished / 1000;
            Log.d("mrs", msgObject + "s " + getResources().getString(R.string.jump_sdk));
            mTvSkip.setText(msgObject + "s " + getResources().getString(R.string.jump_sdk));
        }


        @Override
        public void onFinish() {
            mTvSkip.setText("0s " + getResources().getString(R.string.jump_sdk));
            //进入主页面
            Log.d("mrs", "====onFinish=============");
            // Posted rather than run, so cleanLoop can still remove it if something cancels before
            // it executes.
            handlerInitSplash.post(callbacks);

        }

    }

    /**
     * 自定义启动动作
     */
    protected void startAction() {

    }

}
