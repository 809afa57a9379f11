/*
 * Runs an app's launch screen: once privacy is accepted it fetches an ad order list, queues one
 * loader per ad SDK type, and plays them in order inside one shared container before moving to the
 * main screen. In the isSplashType path, each slot's RelativeLayout is tagged with its queue
 * index; an ad placed earlier wins over a later one, and a per-slot wait timer moves on if nothing
 * showed. In the other path the queue is a fixed GDT-then-CSJ pair that advances only on SDK
 * callbacks. The callbacks Runnable is the single exit: it cancels the countdown and pending
 * posts, then calls gotoMain and finish, unless another page opened from the splash (isAdNextPage)
 * is covering it. Subclasses supply initSDK and gotoMain and may override the protected hooks.
 */
package com.jalbedor.lib.ui.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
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

import com.baidu.mobads.sdk.api.AdSettings;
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
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.ISplashClickEyeListener;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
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
import com.branolio.calculator.ui.MemberDiyVipActivity;
import com.branolio.calculator.util.SlVideoSDKCallBack;
import com.jalbedor.lib.R;
import com.jalbedor.lib.ad.InteractionExpressUtils;
import com.jalbedor.lib.bean.NewHttpResultBean;
import com.jalbedor.lib.utils.SplashClickEyeManager;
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
 * 开屏页：按下发顺序轮播各家开屏广告，广告展示结束、跳过或全部失败后进入App
 */
public abstract class SplashNew1Activity extends BaseActivity implements CancelAdapt {

    /**
     * 展示SM开屏广告的消息
     */
    private static final int SMCOMPLETED = 1;
    /**
     * Milliseconds: the countdown length, the SDK fetch timeouts, and the delay before the SM ad
     * leaves. yesAd divides it by 1000 to get a wait of 5 seconds.
     */
    private static final int AD_TIME_OUT = 5000;
    /**
     * Filled by the SM image's touch listener as raw X and Y on press (0, 1) and on release (2,
     * 3), then passed to clickSplashAD.
     */
    private final String[] clickCoords = new String[4];
    /**
     * Only used to post and remove runnables; cleanLoop and every ad-click callback clear it, so a
     * pending delayed callbacks post cannot fire while a landing page is opening.
     */
    private final SmHandler handler = new SmHandler(this);
    /**
     * Five-second countdown ticking each second to refresh the skip text; each ad that takes the
     * screen restarts it. Its onFinish leaves only in the modes it checks.
     */
    private final MyCountDownTimer mCountDownTimer = new MyCountDownTimer(AD_TIME_OUT, 1000);
    /**
     * Queue of loaders. The Thread objects are never started; nextAd pops the head and passes it
     * to runOnUiThread as a Runnable. yesAd, loadAdList and initTypeAd each clear it before
     * refilling.
     */
    private final LinkedList<Thread> AdTask = new LinkedList<>();
    /**
     * Set to the current time in initAdConfig, when ad configuration begins.
     */
    public static long openTime;
    /**
     * Slot index to whether that slot's ad has shown. Entries are seeded false when queued and set
     * true by show callbacks. initHandlerAdTime reads them to decide whether to advance;
     * initAdConfig replaces the map on each run.
     */
    public Map<Integer, Boolean> myMap;
    /**
     * Makes the SM click report to the SDK happen once per activity; a Klein event also sets it.
     */
    boolean isClickedAD = false;
    ImageView imgSplash;
    /**
     * Picks the express or the image size for the CSJ slot. getExtraInfo overwrites it from the
     * is_express extra, default false, before every CSJ load.
     */
    private boolean mIsExpress = true; //模板广告
    /**
     * Read from the launching intent's isAd extra in initAdConfig; while true, accepting the
     * privacy dialog skips initAdConfig.
     */
    private boolean isAD = false;
    private TTSplashAd mCsjAd;
    /**
     * True between onResume and onPause; the CSJ download listener leaves the splash only while
     * this is true.
     */
    private boolean isShow = true;
    private boolean hasStartPrivacyDialog = true;
    /**
     * ///////////////////////////////////需要再次显示的逻辑//////////////////////////////////////////
     */
    public boolean isAdNextPage = false;
    /**
     * Single GDT SplashAD per activity. Both fetch methods return at once when it is already set,
     * so a second GDT slot requests nothing.
     */
    private SplashAD splashADScreen;
    private Timer timer;
    private TimerTask task;
    /**
     * Work to run on the next onResume. onPause and some Klein events set it to callbacks;
     * cleanAdState and onResume clear it.
     */
    private Runnable restartPageRun;
    /**
     * Raw press position of the SM image, compared with the release position to tell a tap from a
     * swipe.
     */
    private float ClickX;
    private float ClickY;
    private TTAdNative mTTAdNative;
    private SplashAd splashAdByBd;
    /**
     * Layout slot from the XML. Loaders receive fresh tagged RelativeLayouts as parameters, which
     * shadow this field inside them.
     */
    private volatile RelativeLayout adsRl;
    /**
     * Host for the displayed ad. Its child 0 is the current slot layout; a non-null tag on that
     * child means an ad slot is showing and gives its queue index.
     */
    private volatile RelativeLayout container;
    private View buttons;
    private TextView appname_text;
    private volatile int showAdIndex;
    /**
     * False when the GDT loader of the non-splash path starts and true when its CSJ loader starts;
     * the countdown's onFinish leaves in that path only when it is true.
     */
    private boolean isIntoCsjAd;
    /**
     * Holds the FullScreen entries from the last parsed order list.
     */
    private List<NewHttpResultBean.IsOrderData> isOrderData = new ArrayList<>();
    private boolean isShowFrilstAd;
    private int FrilstOderIndex = 3;
    /**
     * Kept on a field so the listener given to the CSJ ad stays referenced as long as the
     * activity.
     */
    private SplashClickEyeListener mSplashClickEyeListener;
    private SplashClickEyeManager mSplashClickEyeManager;
    /**
     * Passed as isFromSplashClickEye, so the listener's animation start and finish handlers act.
     */
    private boolean mIsSplashClickEye = true;

    /**
     * Calls the initCode hook during construction. An override runs before the subclass's own
     * field initializers and before onCreate, so it cannot rely on subclass fields or on views.
     */
    public SplashNew1Activity() {
        initCode();
    }

    protected void initCode() {

    }

    /**
     * When true, onCreate registers SplashActivityLifecycleCallBack on the application, using
     * useForegroundBackground as its flag.
     */
    protected boolean isSuperBigAd() {
        return true;
    }

    protected boolean useForegroundBackground() {
        return true;
    }

    /**
     * A true result makes initAdConfig stop after cancelling timers: no request, no queue and no
     * countdown, so the screen stays until something else leaves it.
     */
    protected boolean isTest() {
        return false;
    }

    /**
     * 广告SDK的初始化
     */
    public static void getAppSwitchConfig(Activity activity) {
        if (SPStaticUtils.getBoolean("is_open_ad")) {
            Log.d("ad_test", "adconfig  getAppSwitchConfig");
            Hs.config(activity, ADConstant.CONFIG_ID, ADConstant.CONFIG_ID, DevicesUtil.getOaid());
            Ad.configAD(activity);
            Ad.initLockerAd(activity, ADConstant.SM_APPID, ADConstant.LOCK_START_SCREEN);
        }
    }

    /**
     * 清理广告SDK
     */
    public static void clean(Context applicationContext) {
        // Any exception is swallowed. If Hs.clear throws, Ad.clear is skipped because both share
        // one try block.
        try {
            Hs.clear(applicationContext);
            Ad.clear(applicationContext);
        } catch (Exception exception) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isSuperBigAd()) {
            SplashActivityLifecycleCallBack.useForegroundBackground = useForegroundBackground();
            SplashActivityLifecycleCallBack.register(getApplication());
        }
        cleanAdState();
        if (SPStaticUtils.getBoolean("KEY_IS_SHOW_PRIVACYDIALOG", false)) {
            ApiUtils.report("app_start");
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        CommonUtils.startPrivacyDialog(this, new CommonUtils.OnClick() {
            @Override
            public void onLeftClick() {
                SplashNew1Activity.this.finish();
            }

            @Override
            public void onRight() {
                initSDK();
                if (!isAD) {
                    Log.d("splash_log", "isAD");
                    initAdConfig();
                }
            }
        });
    }

    /**
     * Subclasses start their SDKs here; it runs before any ad loader is queued.
     */
    protected abstract void initSDK();

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        cleanAdState();
    }

    /**
     * Restarts the countdown if the last pause came from leaving for another page, then clears
     * both return flags so a later onResume takes the normal path.
     */
    private void cleanAdState() {
        if (isAdNextPage) {
            //从广告跳转的页面返回之后重新开始计时
            mCountDownTimer.start();
        }
        isAdNextPage = false;
        restartPageRun = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isShow = true;
        if (isAdNextPage || restartPageRun != null) {
            isAdNextPage = false;
            restartPageRun.run();
            restartPageRun = null;
        } else {
            mTvSkip.setOnClickListener(mTvSkipOnClickListener);
        }
    }

    @Override
    protected void onPause() {
        cleanLoop();
        isShow = false;
        isAdNextPage = true;
        restartPageRun = callbacks;
        super.onPause();
    }

    @SuppressLint("UseSparseArrays")
    protected void initAdConfig() {
        if (SPStaticUtils.getBoolean("KEY_IS_SHOW_PRIVACYDIALOGISFRIST", false)) {
            callbacks.run();
            return;
        }
        isAdNextPage = false;
        cleanLoop();

        if (isTest()) {
            return;
        }
        AdvertisingUtils.initSmConifg();
        // Clears the old map before replacing it, so loaders that still hold the old instance see
        // no shown slots.
        if (myMap != null) {
            myMap.clear();
        }
        myMap = new HashMap<>();
        initHttp();
        isAD = getIntent().getBooleanExtra("isAd", false);
        openTime = System.currentTimeMillis();
        mCountDownTimer.start();
    }

    /**
     * Returns the stored is_open_ad flag, default false. visibleSkipBtn and goneSkipBtn use it to
     * decide whether the VIP button may show.
     */
    protected boolean isShowNoAd() {
        if (SPStaticUtils.getBoolean("is_open_ad")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * //////////////////////////////////////////统一处理/////////////////////////////////////////
     **/
    @Override
    protected int getLayout() {
        return R.layout.sm_lib_activity_splash;
    }

    /**
     * Stores both ad switches as off and calls gotoMain directly, bypassing callbacks and so its
     * privacy and isAdNextPage checks.
     */
    protected void noAd() {
        Log.d("splash_log", "noad");
        SPStaticUtils.put("is_open_ad", false);
        SPStaticUtils.put("Close_App_isOpen_ad", false);
        gotoMain();
        finish();
    }

    /**
     * Queues loaders for the given SDK types, each with a default wait and its own container, then
     * starts the first. The first id is stored as is_ad_order, and today's count is set to 101.
     */
    protected void yesAd(int... ids) {
        SPStaticUtils.put("is_open_ad", true);
        SPStaticUtils.put("Close_App_isOpen_ad", true);
        if (ids.length != 0) {
            SPStaticUtils.put("is_ad_order", ids[0]);
        }
        // The key gets today's date as a suffix, so each day has its own count.
        SPStaticUtils.put("Close_App_isOpen_ad_Num" + DateUtil.getCurrentDateStr(DateUtil.FORMAT_TYPE_DATE2), 101);
        // Loaders for SDK types with no configured id are skipped, so the queue can be shorter
        // than ids. Slot tags still use the position in ids, so with ids {2,3} and GDT skipped,
        // the CSJ slot keeps tag 1.
        AdTask.clear();
        for (int i = 0; i < ids.length; i++) {
            NewHttpResultBean.IsOrderData data = new NewHttpResultBean.IsOrderData();
            data.setSdktype(ids[i]);
            // Every queued slot waits AD_TIME_OUT / 1000, which is 5 seconds.
            data.setWait(AD_TIME_OUT / 1000);
            RelativeLayout rl = new RelativeLayout(this);
            rl.setTag(i);
            // Slots are recorded as not shown only when initAdConfig has already built the map.
            if (myMap != null) {
                myMap.put(i, false);
            }
            insertAdTask(ids[i], data, rl);
        }
        nextAd();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    protected boolean showPrivacyDialog() {
        return true;
    }

    @Override
    public void initView() {
        // If the layout has no appname_text, the method returns before binding the skip and VIP
        // listeners and before setting up the buttons view.
        container = findViewById(R.id.web_menu);
        mTvSkip = findViewById(R.id.skipButton_sdk);
        mVipSkip = findViewById(R.id.vipButton_sdk);
        adsRl = findViewById(R.id.adsRl);
        imgSplash = findViewById(R.id.start_img);
        appname_text = findViewById(R.id.appname_text);
        if (appname_text == null) {
            return;
        }
        appname_text.setText(AppUtils.getAppName());
        mTvSkip.setOnClickListener(mTvSkipOnClickListener);
        mVipSkip.setOnClickListener(mVipSkipOnClickListener);
        // The VIP button label follows startActionType; for STARTACTION_TYPE_NO_AD the button is
        // hidden instead.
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
        // The buttons view is removed and re-added after each ad slot so it draws above the ad.
        buttons.setPadding(0, SizeUtils.dp2px(getButtonPaddingTop()), 0, 0);
    }

    protected int getButtonPaddingTop() {
        return 0;
    }

    /**
     * Initializes the Klein SDK, then prepares one splash placement with a 5000 ms limit. This
     * loader arms no wait timer, so the queue moves on only through onFail of either step.
     */
    private void tencentGameAD() {
        Map<String, String> map = new HashMap<>();
        map.put("app_id", ADConstant.TENCENT_GAME_APPID);
        map.put("app_bunlde", AppUtils.getAppPackageName());
        map.put("app_version", AppUtils.getAppVersionName());
        String json = GsonUtils.toJson(map);
        KleinManager.getInstance().initKleinAdSDK(this, json, new KleinResponseCallback() {
            @Override
            public void onSuccess(int s) {
                ApiUtils.report("tencentAd", "init", String.valueOf(s));
                Log.d("klein_log", "init onSuccess :" + s);
                // Placement JSON with one entry for the configured position id and ad_count 1.
                String splash = "{\"placements\":[{\"pos_id\":\"" + ADConstant.TENCENT_GAME_SPLASH_AD_ID + "\",\"ad_count\":1}]}";
                KleinManager.getInstance().prepareAD(SplashNew1Activity.this, splash, 5 * 1000, true, new KleinResponseCallback() {
                    // Lets a repeated onFail call nextAd only once, so the queue is not skipped
                    // twice for one failure.
                    boolean isFail = false;

                    @Override
                    public void onSuccess(int s) {
                        ApiUtils.report("tencentAd", "pre", String.valueOf(s));
                        Log.d("klein_log", "onSuccess:" + s);
                        // Code 2000 sets isAdNextPage, so callbacks returns early until the
                        // activity resumes.
                        if (s == 2000) {
                            isAdNextPage = true;
                        }
                    }

                    @Override
                    public void onFail(int s) {
                        ApiUtils.report("tencentAd", "pre", String.valueOf(s));
                        Log.d("klein_log", "onFail:" + s);
                        // Clears the covering flag so a later callbacks can leave.
                        isAdNextPage = false;
                        if (!isFail) {
                            isFail = true;
                            nextAd();
                        }

                    }

                    @Override
                    public void onEvent(int s) {
                        ApiUtils.report("tencentAd", "pre", String.valueOf(s));
                        Log.d("klein_log", "onEvent:" + s);
                        // Events 3002 and 3003 store callbacks as restartPageRun, so the next
                        // onResume leaves the splash; 3004 sets isClickedAD.
                        if (s == 3000) {
                            AdTracker(4, 5);
                            ApiUtils.report("TENCENTGAMEADLOADSUCCESS");
                        } else if (s == 3002) {
                            restartPageRun = callbacks;
                            ApiUtils.report("TENCENTGAMEADLOADFINISH");
                        } else if (s == 3003) {
                            AdTracker(4, 7);
                            restartPageRun = callbacks;
                            ApiUtils.report("TENCENTGAMEADLOADSKIP");
                        } else if (s == 3004) {
                            isClickedAD = true;
                            AdTracker(4, 9);
                            ApiUtils.report("TENCENTGAMEADLOADCLICK");
                        }
                    }
                });
            }

            @Override
            public void onFail(int s) {
                // An init failure advances the queue without trying prepareAD.
                Log.d("klein_log", "init onFail : $code" + s);
                nextAd();
            }

            @Override
            public void onEvent(int i) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Fetches with the AD_TIME_OUT timeout and arms the slot's wait timer from the server's wait,
     * so a slot that never shows moves the queue on.
     */
    private void gdtAd(NewHttpResultBean.IsOrderData mData, RelativeLayout adContainer) {
        Log.d("ad_log", "GDT");
        ApiUtils.report("GDTADHTTP");
        fetchSplashAD(this, adContainer, mTvSkip, AD_TIME_OUT);
        initHandlerAdTime(mData.getWait(), adContainer);
    }

    /**
     * 拉取开屏广告
     * @param activity      展示广告的activity
     * @param adContainer   展示广告的大容器
     * @param skipContainer 自定义的跳过按钮
     * @param fetchDelay    拉取广告的超时时间
     */
    private void fetchSplashAD(Activity activity, ViewGroup adContainer, View skipContainer, final int fetchDelay) {
        // A second GDT slot in the same queue returns here without loading, and only its wait
        // timer advances it.
        if (splashADScreen != null) {
            return;
        }
        final String appId = ADConstant.GDT_APPID;
        final String posId = ADConstant.GDT_POSID;
        splashADScreen = new SplashAD(activity, skipContainer, posId, new SplashADListener() {
            @Override
            public void onADDismissed() {
                // Dismissal ends the splash rather than moving to the next queued ad.
                Log.d("splash_log", "gdt onADDismissed");
                AdTracker(2, 8);
                cleanLoop();
                callbacks.run();
            }

            @Override
            public void onNoAD(AdError error) {
                Log.d("splash_log", error.getErrorCode() + "gdt onNoAD" + " splash" + error.getErrorMsg());
                AdTracker(2, 2);
                ApiUtils.report("GDTNOAD");
            }

            @Override
            public void onADPresent() {
                // Marks this slot as shown so its wait timer will not skip it, and hides the
                // static launch image under it.
                if (myMap != null && adContainer != null && adContainer.getTag() != null) {
                    myMap.put((int) adContainer.getTag(), true);
                }
                Log.d("splash_log", "gdt onADPresent");
                AdTracker(2, 5);
                imgSplash.setVisibility(View.INVISIBLE);
                ApiUtils.report("GDTADSHOWSUCCESS");
            }

            @Override
            public void onADClicked() {
                ApiUtils.report("GDTADCLICK");
                AdTracker(2, 9);
                // Drops pending posts such as the SM leave timer, then opens the ad's clickUrl
                // extra in CommonWebViewActivity when it is non-empty.
                handler.removeCallbacksAndMessages(null);
                String url = "";
                if (splashADScreen.getExt() != null && splashADScreen.getExt().containsKey("clickUrl")) {
                    url = (String) splashADScreen.getExt().get("clickUrl");
                }
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(SplashNew1Activity.this,
                            CommonWebViewActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            }

            @Override
            public void onADTick(long l) {
                Log.d("splash_log1", (l / 1000) + "s " + getResources().getString(R.string.jump_sdk));
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADLoaded(long l) {
                AdTracker(2, 1);
                Log.d("splash_log ", l + "long");
                RelativeLayout web_menu = (RelativeLayout) container.getChildAt(0);
                if (web_menu != null && web_menu.getTag() != null) {
                    int temp = (int) web_menu.getTag();
                    int thisTime = (int) adContainer.getTag();
                    if (thisTime >= temp) {
                        AdTracker(2, 21);
                        return;
                    }
                    AdTracker(2, 20);
                    container.removeAllViews();
                    container.addView(adContainer);
                    container.addView(buttons);
                } else {
                    AdTracker(2, 22);
                    container.removeAllViews();
                    container.addView(adContainer);
                    container.addView(buttons);
                }
                visibleSkipBtn();
            }
        }, fetchDelay);
        splashADScreen.fetchAndShowIn(adContainer);
    }

    /**
     * Turns off click-eye support before loading, then loads with the AD_TIME_OUT limit. Errors
     * and timeouts only report; the slot's wait timer moves the queue on.
     */
    public void csjAD(NewHttpResultBean.IsOrderData mData, RelativeLayout adsRl) {
        Log.d("ad_log", "==============穿山甲开始请求=============" + System.currentTimeMillis());
        ApiUtils.report("CSJADHTTP");
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        getExtraInfo();
        SplashClickEyeManager.getInstance().setSupportSplashClickEye(false);
        AdSlot adslot;
        if (mIsExpress) {
            //模板广告，需要设置期望的广告大小
            int width = ScreenUtils.getAppScreenWidth();
            int height = ScreenUtils.getAppScreenHeight();
            adslot = new AdSlot.Builder()
                    .setCodeId(ADConstant.CSJ_CODEID)
                    .setSupportDeepLink(true).setExpressViewAcceptedSize(1080, 1920)
                    .build();
        } else {
            //非模板广告类型，使用以下方式加载
            adslot = new AdSlot.Builder()
                    .setCodeId(ADConstant.CSJ_CODEID)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
        }

        mTTAdNative.loadSplashAd(adslot, new TTAdNative.SplashAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.d("ad_log", "==============穿山甲加载失败=============" + System.currentTimeMillis() + "失败信息:" + message + "广告位ID：" + ADConstant.CSJ_CODEID);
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
                // A null ad is ignored; the wait timer then advances the slot.
                if (ad == null) {
                    return;
                }
                mCsjAd = ad;

                Log.d("ad_log", "============穿山甲请求成功=============" + System.currentTimeMillis());
                //获取SplashView
                View csjsplView = ad.getSplashView();

                // Click-eye data is wired before the view is shown, and the SDK countdown is
                // turned off so the activity's own countdown and skip button control the time.
                initSplashClickEyeData(mCsjAd, csjsplView);
                ad.setNotAllowSdkCountdown();
                //把csjsplView添加到指定容器
                showCsjAd(csjsplView, adsRl);
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        // Clears pending posts so the delayed leave set in showCsjAd cannot fire
                        // while the click opens its target.
                        handler.removeCallbacksAndMessages(null);
                        AdTracker(3, 9);
                        ApiUtils.report("CSJADLOADCLICK");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("ad_log", "==============穿山甲开屏回调展示成功=====================");
                        if (myMap != null && adsRl != null && adsRl.getTag() != null) {
                            myMap.put((int) adsRl.getTag(), true);
                        }
                        AdTracker(3, 5);
                        ApiUtils.report("CSJADLOADSUCCESS");
                    }

                    // Skipping the CSJ ad leaves the splash, not just this slot.
                    @Override
                    public void onAdSkip() {
                        AdTracker(3, 7);
                        callbacks.run();
                        ApiUtils.report("CSJADLOADSKIP");
                    }

                    @Override
                    public void onAdTimeOver() {
                        ApiUtils.report("CSJADLOADTIMEOVER");
                    }
                });
                // For interaction type 4 a download listener is attached. The first
                // active-download callback leaves the splash if it is visible; hasShow keeps this
                // to one attempt per ad.
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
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

        initHandlerAdTime(mData.getWait(), adsRl);
    }

    /**
     * Converts the wait to milliseconds, so a wait of 5 gives 5000 and 2.5 gives 2500. The post
     * uses a new Handler on the main thread rather than a field handler, so cleanLoop does not
     * cancel it.
     */
    public void initHandlerAdTime(float wait, RelativeLayout rl) {
        float timeTxt = wait * 1000;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Shadows the activity's isShow field; it holds whether this slot has
                        // shown.
                        boolean isShow = false;
                        RelativeLayout web_menu = (RelativeLayout) container.getChildAt(0);
                        if (myMap != null && rl != null) {
                            isShow = myMap.get(rl.getTag());
                        }
                        // Advances only when the container still holds its untagged initial view
                        // and this slot is not marked shown. Once any ad slot is placed, a later
                        // timer leaves the queue alone.
                        if (web_menu != null && web_menu.getTag() == null && !isShow) {
                            Log.d("ad_log", "======去请求下一位广告===========");
                            nextAd();
                        }
                    }
                }, (long) timeTxt);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adsRl != null) {
            adsRl.removeAllViews();
        }
        if (container != null) {
            container.removeAllViews();
        }
        if (splashAdByBd != null) {
            splashAdByBd.destroy();
            splashAdByBd = null;
        }
        destroyTimer();
    }

    /**
     * Cancels and drops the Timer and TimerTask fields when they are set.
     */
    public void destroyTimer() {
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
     * Runs on the main thread and ignores calls once the activity is finishing. The first ad
     * placed also restarts the countdown and posts callbacks after 5000 ms; a replacement over an
     * earlier-shown slot does neither.
     */
    public void showCsjAd(View csjsplView, RelativeLayout adsRl) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (csjsplView != null && adsRl != null) {
                    AdTracker(3, 1);
                    if (isFinishing()) {
                        return;
                    }
                    RelativeLayout web_menu = (RelativeLayout) container.getChildAt(0);
                    if (web_menu != null && web_menu.getTag() != null) {
                        // Same index rule as the GDT loader: a higher or equal tag than the shown
                        // slot keeps the shown ad.
                        int temp = (int) web_menu.getTag();
                        int thisTime = (int) adsRl.getTag();
                        if (thisTime >= temp) {
                            AdTracker(3, 21);
                            return;
                        }
                        AdTracker(3, 20);
                        adsRl.removeAllViews();
                        container.removeAllViews();
                        container.addView(adsRl);
                        adsRl.addView(csjsplView);
                        container.addView(buttons);
                    } else {
                        AdTracker(3, 22);
                        adsRl.removeAllViews();
                        container.removeAllViews();
                        container.addView(adsRl);
                        adsRl.addView(csjsplView);
                        container.addView(buttons);
                        visibleSkipBtn();
                        cleanLoop();
                        mCountDownTimer.start();
                        handlerInitSplash.postDelayed(callbacks, 5000);
                    }
                }
            }
        });
    }

    /**
     * The splash_rit extra replaces the static CSJ code id, so it also applies to later CSJ loads.
     * is_express falls back to false when absent.
     */
    private void getExtraInfo() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String codeId = intent.getStringExtra("splash_rit");
        if (!TextUtils.isEmpty(codeId)) {
            ADConstant.CSJ_CODEID = codeId;
        }
        mIsExpress = intent.getBooleanExtra("is_express", false);
    }

    /**
     * //////////////////////////////////////////SM广告开始////////////////////////////////////////////////
     **/
    @SuppressLint("ClickableViewAccessibility")
    private void SmAd(NewHttpResultBean.IsOrderData mData, RelativeLayout adsRl) {
        Message message = new Message();
        message.what = SMCOMPLETED;
        RelativeLayout rl = adsRl;
        message.obj = rl;
        SMShowAdhandler.sendMessage(message);
        initHandlerAdTime(mData.getWait(), rl);
    }

    //开屏消息
    @SuppressLint("HandlerLeak")
    private Handler SMShowAdhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SMCOMPLETED) {
                RelativeLayout adsRl = (RelativeLayout) msg.obj;
                showSMSplashAd(adsRl);
            }
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    public void showSMSplashAd(RelativeLayout adsRl) {
        handler.removeCallbacksAndMessages(null);
        ApiUtils.report("SMADHTTP");
        SplashFullScreenAD splashFullScreenAD = new SplashFullScreenAD(this);
        final SplashADInfo splashAdInfo = splashFullScreenAD.getSplashAD(ADConstant.START_SCREEN);
        final ImageView splashImageView;
        if (splashAdInfo == null) {
            ADConstant.IS_SCREEN = false;
            AdTracker(1, 2);
            ApiUtils.report("SMNOAD");
        } else {
            AdTracker(1, 1);
            if (myMap != null && adsRl != null && adsRl.getTag() != null) {
                myMap.put((int) adsRl.getTag(), true);
            }
            visibleSkipBtn();
            cleanLoop();
            mCountDownTimer.start();
            handler.postDelayed(callbacks, AD_TIME_OUT);
            ApiUtils.report("SMADISSHOW");
            ADConstant.IS_SCREEN = true;
            splashImageView = new ImageView(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            splashImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            splashImageView.setLayoutParams(layoutParams);
            // The bitmap is decoded from the local path the SM info provides, and FIT_XY stretches
            // it to fill the slot.
            Bitmap bitmap = BitmapFactory.decodeFile(splashAdInfo.picLocalPath);
            splashImageView.setImageBitmap(bitmap);
            splashImageView.setClickable(true);
            // 上报
            splashFullScreenAD.sendSplashADShowLog(splashAdInfo, adsRl);
            //已有排序更靠前的广告在显示时，不再显示该广告
            RelativeLayout web_menu = (RelativeLayout) container.getChildAt(0);
            if (web_menu != null && web_menu.getTag() != null) {
                int temp = (int) web_menu.getTag();
                int thisTime = (int) adsRl.getTag();
                // On this return the touch listener and the Ad.prepareSplashAd call below are
                // skipped.
                if (thisTime >= temp) {
                    AdTracker(1, 21);
                    return;
                }
                AdTracker(1, 20);
                adsRl.removeAllViews();
                container.removeAllViews();
                adsRl.addView(splashImageView);
                container.addView(adsRl);
                container.addView(buttons);

            } else {
                AdTracker(1, 22);
                adsRl.removeAllViews();
                container.removeAllViews();
                adsRl.addView(splashImageView);
                container.addView(adsRl);
                container.addView(buttons);
            }
            // Consumes every event. A release within 20 px on both axes of the press counts as a
            // click: press (100,200) and release (110,215) is a click, release (125,200) is not.
            splashImageView.setOnTouchListener((view, event) -> {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ClickX = event.getRawX();
                        ClickY = event.getRawY();
                        clickCoords[0] = "" + ClickX;
                        clickCoords[1] = "" + ClickY;
                        break;
                    case MotionEvent.ACTION_UP:
                        //手指在X,Y轴上移动不少于20个像素则认为滑动了，不算点击
                        if (Math.abs(event.getRawX() - ClickX) < 20 && Math.abs(event.getRawY() - ClickY) < 20) {
                            clickCoords[2] = "" + event.getRawX();
                            clickCoords[3] = "" + event.getRawY();
                            // The SDK click is sent once per activity; SMADCLICK and the tracker
                            // are reported on every release, tap or swipe.
                            if (!isClickedAD) {
                                isClickedAD = true;
                                splashFullScreenAD.clickSplashAD(splashAdInfo, clickCoords);
                            }
                        }
                        ApiUtils.report("SMADCLICK");
                        AdTracker(1, 9);
                        break;
                }
                return true;
            });
        }
        // Runs whether or not an SM ad was found.
        Ad.prepareSplashAd(this, ADConstant.SM_APPID, ADConstant.START_SCREEN);
    }

    //////////////////////////////////////按钮逻辑//////////////////////////////////////////////
    TextView mTvSkip;
    /**
     * VIP button; its label and visibility follow startActionType.
     */
    TextView mVipSkip;
    /**
     * Copied from the server result; true selects the loadAdList queue and makes skip and
     * countdown end leave the splash.
     */
    private boolean isSplashType = false;
    /**
     * In the fixed-order path, skip moves to the next queued ad and leaves only when the queue is
     * empty.
     */
    private final View.OnClickListener mTvSkipOnClickListener = v -> {
        ApiUtils.report("ADLOADSKIP");
        if (isSplashType) {
            this.callbacks.run();
        } else {
            nextAd();
        }
    };
    /**
     * STARTACTION_TYPE_AD opens the VIP page; TASK and FULI run startAction. Any other type does
     * nothing.
     */
    private final View.OnClickListener mVipSkipOnClickListener = v -> {
        if (ADConstant.startActionType == ADConstant.STARTACTION_TYPE_AD) {
            ApiUtils.report("VIPNOADBUTTONSKIP");
            this.vipCallbacks.run();
        } else if (ADConstant.startActionType == ADConstant.STARTACTION_TYPE_TASK) {
            ApiUtils.report("STARTACTION_TYPE_TASK");
            this.actionCallbacks.run();
        } else if (ADConstant.startActionType == ADConstant.STARTACTION_TYPE_FULI) {
            ApiUtils.report("STARTACTION_TYPE_FULI");
            this.actionCallbacks.run();
        }
    };

    /**
     * Shows skip, and the VIP button unless ads are off or the action type is NO_AD. The text
     * resets to 4s until the next countdown tick overwrites it.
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
     * Same as visibleSkipBtn except that the skip button is hidden; used when leaving without ads.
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

    //////////////////////////////////////开屏处理逻辑//////////////////////////////////////////////
    protected abstract void gotoMain();

    /**
     * Delay in milliseconds before leaving when no ad will be shown.
     */
    protected long getInitJump() {
        return 600L;
    }

    /**
     * Requests the order list with time, OAID, Android ID and the UMENG_CHANNEL metadata. A
     * non-empty order list stores the ad switches, sets today's count, builds the queue for the
     * chosen path, and sends message 1. An empty body, missing data, empty list or any exception
     * goes to onFailure.
     */
    private void initHttp() {
        AdHttpHolderUtils.getOderList("YOUR_AD_APP_ID", System.currentTimeMillis(), DevicesUtil.getOaid(), DeviceUtils.getAndroidID(), MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL"), new AdHttpHolderUtils.OnApiResult() {
            @Override
            public void onResponse(String body) {
                if (!TextUtils.isEmpty(body)) {
                    try {
                        NewHttpResultBean newHttpResultBean = new Gson().fromJson(body, NewHttpResultBean.class);
                        if (newHttpResultBean != null) {
                            NewHttpResultBean.AdResult result = newHttpResultBean.getData();
                            if (result != null && result.getIsOreder() != null && result.getIsOreder().size() > 0) {
                                SPStaticUtils.put("is_open_ad", result.getIsopenad());
                                SPStaticUtils.put("Close_App_isOpen_ad", result.isCloseAppAdResult());
                                InteractionExpressUtils.showExpressAdByDay(SplashNew1Activity.this, false, new InteractionExpressUtils.OnClick() {
                                    @Override
                                    public void onCloseClick() {
                                    }
                                });
                                String currentTime = DateUtil.getCurrentDateStr(DateUtil.FORMAT_TYPE_DATE2);
                                //要求更新时覆盖当天的次数，否则只在当天还没有存过时写入
                                if (result.getTimesControl().isUpdatePrecept()) {
                                    SPStaticUtils.put("Close_App_isOpen_ad_Num" + currentTime, result.getTimesControl().getAdNumber());
                                } else {
                                    int number = SPStaticUtils.getInt("Close_App_isOpen_ad_Num" + currentTime, -2);
                                    if (number == -2) {
                                        SPStaticUtils.put("Close_App_isOpen_ad_Num" + currentTime, result.getTimesControl().getAdNumber());
                                    }
                                }
                                isSplashType = result.isSplashType();
                                if (result.isSplashType()) {
                                    loadAdList(result.getIsOreder());
                                    handlerInitSplash.sendEmptyMessage(SMCOMPLETED);
                                } else {
                                    // The non-splash path ignores the server list and queues GDT
                                    // (type 2) then CSJ (type 3), each waiting 5 seconds.
                                    // Interstitial, NewsFeed and IncentiveVideo data are therefore
                                    // not stored in this path.
                                    List<NewHttpResultBean.Isoreder> orderList = new ArrayList<>();
                                    List<NewHttpResultBean.IsOrderData> dataList = new ArrayList<>();
                                    NewHttpResultBean.Isoreder fullScreenOrder = new NewHttpResultBean.Isoreder();

                                    NewHttpResultBean.IsOrderData gdt = new NewHttpResultBean.IsOrderData();
                                    NewHttpResultBean.IsOrderData csj = new NewHttpResultBean.IsOrderData();
                                    gdt.setSdktype(2);
                                    gdt.setWait(5);
                                    csj.setSdktype(3);
                                    csj.setWait(5);

                                    dataList.add(gdt);
                                    dataList.add(csj);

                                    fullScreenOrder.setData(dataList);
                                    fullScreenOrder.setAdtype("FullScreen");
                                    orderList.add(fullScreenOrder);
                                    initTypeAd(orderList);
                                    handlerInitSplash.sendEmptyMessage(SMCOMPLETED);
                                }
                            } else {
                                onFailure("body error");
                            }
                        } else {
                            onFailure("body error");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailure("body error");
                    }
                } else {
                    onFailure("body error");
                }
            }

            @Override
            public void onFailure(String err) {
                Log.d("ad_log", "initHttp:err:" + err);
                SPStaticUtils.put("is_open_ad", false);
                SPStaticUtils.put("Close_App_isOpen_ad", false);
                handlerInitSplash.sendEmptyMessage(2);
            }
        });
    }

    //下发广告之后，区分状态显示广告
    @SuppressLint("HandlerLeak")
    private final Handler handlerInitSplash = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SMCOMPLETED || msg.what == 2) {
                if (ADConstant.AD_SPLASH_FIRST_SHOW) {
                    boolean isOpenAd = SPStaticUtils.getBoolean("is_open_ad", false);
                    if (isOpenAd) {
                        nextAd();
                    } else {
                        goneSkipBtn();
                        handler.postDelayed(callbacks, getInitJump());
                    }
                } else {
                    boolean isOpenAd = SPStaticUtils.getBoolean("showAd", false);
                    if (isOpenAd) {
                        boolean isAd = SPStaticUtils.getBoolean("is_open_ad", false);
                        if (isAd) {
                            nextAd();
                        } else {
                            // Ads off: leave as when AD_SPLASH_FIRST_SHOW is set, instead of waiting for a tap.
                            goneSkipBtn();
                            // Removed by cleanLoop, so a later pause or exit cancels this delayed
                            // leave.
                            handler.postDelayed(callbacks, getInitJump());
                        }
                    } else {
                        // Example: first launch with showAd absent stores true and leaves after
                        // 600 ms; the next launch with is_open_ad true starts the queue.
                        SPStaticUtils.put("showAd", true);
                        goneSkipBtn();
                        handler.postDelayed(callbacks, getInitJump());
                    }
                }
            }
        }
    };

    /**
     * Needs myMap to be set (initAdConfig creates it), because slots are recorded without a null
     * check. Other ad types are saved as JSON under their own keys.
     */
    public void initTypeAd(List<NewHttpResultBean.Isoreder> list) {
        if (list == null) {
            return;
        }
        AdTask.clear();
        for (int i = 0; i < list.size(); i++) {
            if ("FullScreen".equals(list.get(i).getAdtype())) {
                isOrderData = list.get(i).getData();
                if (isOrderData != null && isOrderData.size() > 0) {
                    for (int j = 0; j < isOrderData.size(); j++) {
                        Log.d("ad_log", "=======下发顺序是=====:" + isOrderData.get(j).getSdktype() + "======对应时间======:" + isOrderData.get(j).getWait());
                        RelativeLayout adsRl = new RelativeLayout(this);
                        // The tag is the slot's index in the FullScreen list; the priority checks
                        // compare these tags.
                        adsRl.setTag(j);
                        myMap.put(j, false);
                        insertAdTask1(isOrderData.get(j).getSdktype(), isOrderData.get(j), adsRl);
                    }
                }
            } else if ("Interstitial".equals(list.get(i).getAdtype())) {
                if (list.get(i).getData() != null && list.get(i).getData().size() > 0) {
                    String json = GsonUtils.toJson(list.get(i).getData());
                    Log.d("ad_log", "=======zzz===========" + json);
                    SPUtils.getInstance().put("InterstitialData", json);
                }
            } else if ("NewsFeed".equals(list.get(i).getAdtype())) {
                if (list.get(i).getData() != null && list.get(i).getData().size() > 0) {
                    String json = GsonUtils.toJson(list.get(i).getData());
                    SPUtils.getInstance().put("NewsFeedData", json);
                }
            } else if ("IncentiveVideo".equals(list.get(i).getAdtype())) {
                if (list.get(i).getData() != null && list.get(i).getData().size() > 0) {
                    String json = GsonUtils.toJson(list.get(i).getData());
                    SPUtils.getInstance().put("IncentiveVideoData", json);
                }
            }
        }
    }

    /**
     * Maps SDK type 1 to 6 onto loaders for the fixed-order path. Types 2 to 6 are queued only
     * when their id constant is set, and unknown types are dropped.
     */
    private void insertAdTask1(int sdktype, NewHttpResultBean.IsOrderData mData, final RelativeLayout adsRl) {
        switch (sdktype) {
            case 1:
                AdTask.add(new Thread() {
                    @Override
                    public void run() {
                        AdTracker(1, 0);
                        SmAd(mData, adsRl);
                    }
                });
                break;
            case 2:
                //id不为空，才会带上SDK
                if (!TextUtils.isEmpty(ADConstant.GDT_APPID)) {
                    AdTask.add(new Thread() {
                        @Override
                        public void run() {
                            Log.d("ad_log", "=======进来了========");
                            AdTracker(2, 0);
                            gdtAdType1(mData, adsRl);
                        }
                    });
                }
                break;
            case 3:
                if (!TextUtils.isEmpty(ADConstant.CSJ_CODEID)) {
                    AdTask.add(new Thread() {
                        @Override
                        public void run() {
                            AdTracker(3, 0);
                            csjAD1(mData, adsRl);
                        }
                    });
                }
                break;
            case 4:
                if (!TextUtils.isEmpty(ADConstant.TENCENT_GAME_APPID)) {
                    AdTask.add(new Thread() {
                        @Override
                        public void run() {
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
                            AdTracker(5, 0);
                            bdAd(mData, adsRl);
                        }
                    });
                }
                break;
            case 6:
                if (ADConstant.KS_SPLASH_POSID != 0) {
                    AdTask.add(new Thread() {
                        @Override
                        public void run() {
                            AdTracker(6, 0);
                            ksAd(mData, adsRl);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fetches with a 5000 ms timeout and arms no wait timer; the queue advances only through
     * dismiss or no-ad callbacks.
     */
    private void gdtAdType1(NewHttpResultBean.IsOrderData mData, RelativeLayout adContainer) {
        Log.d("ad_log", "GDT");
        Log.d("ad_log", "==============广点通开始请求=============" + System.currentTimeMillis());
        ApiUtils.report("GDTADHTTP");
        fetchSplashAD1(this, adContainer, mTvSkip, 5000);
    }

    /**
     * 拉取开屏广告，失败或关闭后轮播下一个广告
     * @param activity      展示广告的activity
     * @param adContainer   展示广告的大容器
     * @param skipContainer 自定义的跳过按钮
     * @param fetchDelay    拉取广告的超时时间
     */
    private void fetchSplashAD1(Activity activity, ViewGroup adContainer, View skipContainer, final int fetchDelay) {
        // Cleared before the early return, so the countdown's onFinish will not leave while GDT is
        // current.
        isIntoCsjAd = false;
        if (splashADScreen != null) {
            return;
        }
        final String appId = ADConstant.GDT_APPID;
        final String posId = ADConstant.GDT_POSID;
        Log.d("ad_log", "===========posId==========" + posId);
        splashADScreen = new SplashAD(activity, skipContainer, posId, new SplashADListener() {
            @Override
            public void onADDismissed() {
                Log.d("splash_log", "gdt onADDismissed");
                AdTracker(2, 8);
                // Dismissal moves to the next queued ad, for example CSJ; with the queue empty,
                // nextAd leaves.
                nextAd();
            }

            @Override
            public void onNoAD(AdError error) {
                Log.d("splash_log1", "==============广点通加载失败=============" + error.getErrorCode() + "gdt onNoAD" + " splash" + error.getErrorMsg());
                Log.d("splash_log", error.getErrorCode() + "gdt onNoAD" + " splash" + error.getErrorMsg());
                AdTracker(2, 2);
                ApiUtils.report("GDTNOAD");
                nextAd();
            }

            @Override
            public void onADPresent() {
                Log.d("splash_log", "gdt onADPresent");
                AdTracker(2, 5);
                imgSplash.setVisibility(View.INVISIBLE);
                ApiUtils.report("GDTADSHOWSUCCESS");
            }

            @Override
            public void onADClicked() {
                ApiUtils.report("GDTADCLICK");
                AdTracker(2, 9);
                handler.removeCallbacksAndMessages(null);
                String url = "";
                if (splashADScreen.getExt() != null && splashADScreen.getExt().containsKey("clickUrl")) {
                    url = (String) splashADScreen.getExt().get("clickUrl");
                }
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(SplashNew1Activity.this,
                            CommonWebViewActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            }

            @Override
            public void onADTick(long l) {
                Log.d("splash_log1", (l / 1000) + "s " + getResources().getString(R.string.jump_sdk));
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADLoaded(long l) {
                AdTracker(2, 1);
                Log.d("splash_log ", l + "long");
                container.removeAllViews();
                container.addView(adContainer);
                container.addView(buttons);
                visibleSkipBtn();
                cleanLoop();
                mCountDownTimer.start();
            }
        }, fetchDelay);
        splashADScreen.fetchAndShowIn(adContainer);
    }

    /**
     * Sets isIntoCsjAd so the countdown end may leave. Errors and timeouts leave the splash
     * directly, and no wait timer or click-eye setup is used.
     */
    public void csjAD1(NewHttpResultBean.IsOrderData mData, RelativeLayout adsRl) {
        isIntoCsjAd = true;
        Log.d("ad_log", "==============穿山甲开始请求=============" + System.currentTimeMillis());
        ApiUtils.report("CSJADHTTP");
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        getExtraInfo();
        AdSlot adslot;
        if (mIsExpress) {
            //模板广告，需要设置期望的广告大小
            int width = ScreenUtils.getAppScreenWidth();
            int height = ScreenUtils.getAppScreenHeight();
            adslot = new AdSlot.Builder()
                    .setCodeId(ADConstant.CSJ_CODEID)
                    .setSupportDeepLink(true).setExpressViewAcceptedSize(1080, 1920)
                    .build();
        } else {
            //非模板广告类型，使用以下方式加载
            adslot = new AdSlot.Builder()
                    .setCodeId(ADConstant.CSJ_CODEID)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
        }

        mTTAdNative.loadSplashAd(adslot, new TTAdNative.SplashAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.d("ad_log", "==============穿山甲加载失败=============" + System.currentTimeMillis() + "失败信息:" + message + "广告位ID：" + ADConstant.CSJ_CODEID);
                ApiUtils.report("CSJADERROR");
                AdTracker(3, 2);
                LogUtils.d(code, message);
                callbacks.run();
            }

            @Override
            public void onTimeout() {
                ApiUtils.report("CSJADTIMEOUT");
                AdTracker(3, 3);
                callbacks.run();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                if (ad == null) {
                    return;
                }
                mCsjAd = ad;
                Log.d("ad_log", "============穿山甲请求成功=============" + System.currentTimeMillis());
                //获取SplashView
                View csjsplView = ad.getSplashView();
                //把csjsplView添加到指定容器
                showCsjAd1(csjsplView, adsRl);
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        handler.removeCallbacksAndMessages(null);
                        AdTracker(3, 9);
                        ApiUtils.report("CSJADLOADCLICK");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("ad_log", "==============穿山甲开屏回调展示成功=====================");
                        if (myMap != null && adsRl != null && adsRl.getTag() != null) {
                            myMap.put((int) adsRl.getTag(), true);
                        }
                        AdTracker(3, 5);
                        ApiUtils.report("CSJADLOADSUCCESS");
                    }

                    @Override
                    public void onAdSkip() {
                        AdTracker(3, 7);
                        callbacks.run();
                        ApiUtils.report("CSJADLOADSKIP");
                    }

                    // Unlike csjAD, the end of the ad's time leaves the splash.
                    @Override
                    public void onAdTimeOver() {
                        ApiUtils.report("CSJADLOADTIMEOVER");
                        callbacks.run();
                    }
                });
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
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
    }

    /**
     * Places the CSJ view over anything shown and cancels the countdown and pending posts, so
     * leaving depends on the CSJ callbacks.
     */
    public void showCsjAd1(View csjsplView, RelativeLayout adsRl) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (csjsplView != null && adsRl != null) {
                    AdTracker(3, 1);
                    if (isFinishing()) {
                        return;
                    }
                    adsRl.removeAllViews();
                    container.removeAllViews();
                    container.addView(adsRl);
                    adsRl.addView(csjsplView);
                    container.addView(buttons);
                    cleanLoop();
                }
            }
        });
    }

    /**
     * Builds the splash-type queue from FullScreen entries and saves other ad types as JSON. If
     * several FullScreen entries arrive, all are queued, each restarting tags at 0, and
     * isOrderData keeps the last.
     */
    private void loadAdList(List<NewHttpResultBean.Isoreder> list) {
        if (list == null) {
            return;
        }
        AdTask.clear();
        for (int i = 0; i < list.size(); i++) {
            if ("FullScreen".equals(list.get(i).getAdtype())) {
                isOrderData = list.get(i).getData();
                if (isOrderData != null && isOrderData.size() > 0) {
                    for (int j = 0; j < isOrderData.size(); j++) {
                        Log.d("ad_log", "=======下发顺序是=====:" + isOrderData.get(j).getSdktype() + "======对应时间======:" + isOrderData.get(j).getWait());
                        RelativeLayout adsRl = new RelativeLayout(this);
                        adsRl.setTag(j);
                        myMap.put(j, false);
                        insertAdTask(isOrderData.get(j).getSdktype(), isOrderData.get(j), adsRl);
                    }
                } else {
                    // An empty FullScreen list still leaves the splash after 2000 ms unless it has
                    // already left. initTypeAd has no such fallback.
                    new Handler().postDelayed(new Runnable() {
                        // The isFinishing check stops a second gotoMain when another path has
                        // already left.
                        @Override
                        public void run() {
                            if (isFinishing()) {
                                return;
                            }
                            gotoMain();
                            finish();
                        }
                    }, 2000);
                }
            } else if ("Interstitial".equals(list.get(i).getAdtype())) {
                if (list.get(i).getData() != null && list.get(i).getData().size() > 0) {
                    String json = GsonUtils.toJson(list.get(i).getData());
                    Log.d("ad_log", "=======zzz===========" + json);
                    SPUtils.getInstance().put("InterstitialData", json);
                }
            } else if ("NewsFeed".equals(list.get(i).getAdtype())) {
                if (list.get(i).getData() != null && list.get(i).getData().size() > 0) {
                    String json = GsonUtils.toJson(list.get(i).getData());
                    SPUtils.getInstance().put("NewsFeedData", json);
                }
            } else if ("IncentiveVideo".equals(list.get(i).getAdtype())) {
                if (list.get(i).getData() != null && list.get(i).getData().size() > 0) {
                    String json = GsonUtils.toJson(list.get(i).getData());
                    SPUtils.getInstance().put("IncentiveVideoData", json);
                }
            }
        }
    }


    /**
     * Splash-type version of insertAdTask1. Its GDT and CSJ loaders arm wait timers and follow the
     * slot priority rule.
     */
    private void insertAdTask(int sdktype, NewHttpResultBean.IsOrderData mData, final RelativeLayout adsRl) {
        switch (sdktype) {
            case 1:
                AdTask.add(new Thread() {
                    @Override
                    public void run() {
                        AdTracker(1, 0);
                        SmAd(mData, adsRl);
                    }
                });
                break;
            case 2:
                //id不为空，才会带上SDK
                if (!TextUtils.isEmpty(ADConstant.GDT_APPID)) {
                    AdTask.add(new Thread() {
                        @Override
                        public void run() {
                            AdTracker(2, 0);
                            gdtAd(mData, adsRl);
                        }
                    });
                }
                break;
            case 3:
                if (!TextUtils.isEmpty(ADConstant.CSJ_CODEID)) {
                    AdTask.add(new Thread() {
                        @Override
                        public void run() {
                            AdTracker(3, 0);
                            csjAD(mData, adsRl);
                        }
                    });
                }
                break;
            case 4:
                if (!TextUtils.isEmpty(ADConstant.TENCENT_GAME_APPID)) {
                    AdTask.add(new Thread() {
                        @Override
                        public void run() {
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
                            AdTracker(5, 0);
                            bdAd(mData, adsRl);
                        }
                    });
                }
                break;
            case 6:
                if (ADConstant.KS_SPLASH_POSID != 0) {
                    AdTask.add(new Thread() {
                        @Override
                        public void run() {
                            AdTracker(6, 0);
                            ksAd(mData, adsRl);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requests a KS splash with the mini window enabled. Errors only report, and the slot's wait
     * timer moves the queue on.
     */
    private void ksAd(NewHttpResultBean.IsOrderData mData, RelativeLayout adsRl) {
        KsScene scene = new KsScene.Builder(ADConstant.KS_SPLASH_POSID).needShowMiniWindow(true).build();
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        loadManager.loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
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
                // The view is built and the countdown restarted before the priority check, even
                // when this slot is not placed.
                addKSView(ksSplashScreenAd, adsRl);
                RelativeLayout web_menu = (RelativeLayout) container.getChildAt(0);
                if (web_menu != null && web_menu.getTag() != null) {
                    int temp = (int) web_menu.getTag();
                    int thisTime = (int) adsRl.getTag();
                    if (thisTime >= temp) {
                        AdTracker(6, 21);
                        return;
                    }
                    AdTracker(6, 20);
                    container.removeAllViews();
                    container.addView(adsRl);
                    container.addView(buttons);
                } else {
                    AdTracker(6, 22);
                    container.removeAllViews();
                    container.addView(adsRl);
                    container.addView(buttons);
                }
            }
        });
        initHandlerAdTime(mData.getWait(), adsRl);
    }

    /**
     * Builds the KS view with its listener and, unless finishing, fills the slot with it (-1 is
     * MATCH_PARENT for both sizes) and restarts the countdown.
     */
    private void addKSView(KsSplashScreenAd ksSplashScreenAd, RelativeLayout adsRl) {
        View view = ksSplashScreenAd.getView(this, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                Log.d("ksad", "click");
                AdTracker(6, 9);
            }

            @Override
            public void onAdShowError(int p0, String p1) {
                AdTracker(6, 6);
                Log.d("ksad", "showErr:" + p0 + "_" + p1);
            }

            @Override
            public void onAdShowEnd() {
                Log.d("ksad", "showEnd");
                // Posting defers the exit until this callback returns; a cleanLoop before it runs
                // would drop it.
                handlerInitSplash.post(callbacks);
                AdTracker(6, 8);
            }

            @Override
            public void onAdShowStart() {
                Log.d("ksad", "showStart");
                AdTracker(6, 31);
                // Marks the slot shown when display starts, hides the SDK's preload container if
                // it exists, and shows the skip button.
                if (myMap != null && adsRl != null && adsRl.getTag() != null) {
                    myMap.put((int) adsRl.getTag(), true);
                }
                View loadingView = findViewById(R.id.ksad_preload_container);
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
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
        if (!isFinishing()) {
            adsRl.removeAllViews();
            view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            adsRl.addView(view);
            mCountDownTimer.start();
        }
    }

    /**
     * Loads and shows a Baidu splash in the slot with the request extras below, then arms the wait
     * timer. Failures only report.
     */
    private void bdAd(NewHttpResultBean.IsOrderData mData, final RelativeLayout adsRl) {
        Log.d("ad_log", "===========我是百度开屏=============");
        Log.e("ad_log", "广告SDK的版本号为：" + AdSettings.getSDKVersion());
        SplashInteractionListener listener = new SplashInteractionListener() {
            @Override
            public void onAdDismissed() {
                Log.d("ad_log", "百度onAdDismissed");
                AdTracker(5, 8);
            }

            @Override
            public void onAdPresent() {
                Log.d("ad_log", "百度onAdPresent");
            }

            @Override
            public void onAdClick() {
                Log.d("ad_log", "百度onAdClick");
                AdTracker(5, 9);
            }

            @Override
            public void onADLoaded() {
                Log.d("ad_log", "百度onADLoaded");
                // The slot is marked shown only after it is placed, so on the priority return its
                // wait timer can still advance.
                RelativeLayout web_menu = (RelativeLayout) container.getChildAt(0);
                if (web_menu != null && web_menu.getTag() != null) {
                    int temp = (int) web_menu.getTag();
                    int thisTime = (int) adsRl.getTag();
                    if (thisTime >= temp) {
                        return;
                    }
                    container.removeAllViews();
                    container.addView(adsRl);
                    container.addView(buttons);
                } else {
                    container.removeAllViews();
                    container.addView(adsRl);
                    container.addView(buttons);
                }
                myMap.put((int) adsRl.getTag(), true);
                visibleSkipBtn();
            }

            @Override
            public void onAdFailed(String s) {
                Log.d("ad_log", "百度onAdFailed:" + s);
                AdTracker(5, 2);
            }

            @Override
            public void onLpClosed() {
                Log.d("ad_log", "百度lp页面关闭");
                AdTracker(5, 5);
            }

            @Override
            public void onAdCacheSuccess() {
                Log.d("ad_log", "百度onAdCacheSuccess");
            }

            @Override
            public void onAdCacheFailed() {
                Log.d("ad_log", "百度onAdCacheFailed");
            }
        };
        // Extras are passed as strings, including the 5000 ms timeout.
        RequestParameters requestParameters = new RequestParameters.Builder()
                .addExtra("timeout", "5000")
                .addExtra("displayDownloadInfo", "true")
                .addExtra("region_click", "false")
                .addExtra("display_region", "true")//显示倒计时按钮
                .addExtra("use_dialog_frame", "true")
                .build();
        Log.d("ad_log", "===========百度开屏===========:" + ADConstant.BD_CODEID);
        splashAdByBd = new SplashAd(this, ADConstant.BD_CODEID, requestParameters, listener);
        splashAdByBd.loadAndShow(adsRl);
        initHandlerAdTime(mData.getWait(), adsRl);
    }

    /**
     * 轮播下一个广告，VIP或没有剩余广告时进入App
     */
    private void nextAd() {
        // The VIP check runs on every call, so a VIP leaves at once. The queue is popped from its
        // head, keeping the server's order; an empty queue leaves.
        boolean isVip = SharedPUtils.getIsVip(this);
        if (isVip) {
            callbacks.run();
        } else {
            if (AdTask.size() != 0) {
                // Loaders build SDK objects and views, so they run on the main thread.
                runOnUiThread(AdTask.pop());
            } else {
                callbacks.run();
            }
        }
    }

    /**
     * Single exit to the main screen; cleanLoop runs first so no timer fires after it. With the
     * privacy dialog enabled, it leaves only once privacy is stored as accepted and no page covers
     * the splash. Otherwise it stays put until a later call.
     */
    private final Runnable callbacks = () -> {
        cleanLoop();
        if (showPrivacyDialog()) {
            if (SPStaticUtils.getBoolean("KEY_IS_SHOW_PRIVACYDIALOG", false)) {
                if (isAdNextPage) return;
                Log.d("ad_log", "=====进入主页=========");
                gotoMain();
                finish();
            }
        } else {
            Log.d("splash_log", "noshow");
            gotoMain();
            finish();
        }

    };

    /**
     * Cancels the countdown and pending posts on handler and handlerInitSplash. Posts on
     * SMShowAdhandler and on the anonymous Handlers used for wait timers are not affected.
     */
    private void cleanLoop() {
        mCountDownTimer.cancel();
        handler.removeCallbacksAndMessages(null);
        handlerInitSplash.removeCallbacksAndMessages(null);
    }

    /**
     * Counts countdown ticks for this activity.
     */
    private int tickCount = 0;

    //倒计时
    class MyCountDownTimer extends CountDownTimer {

        /**
         * Total length and tick interval in milliseconds, both from the activity's constants.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @Override
        public void onFinish() {
            mTvSkip.setText("0s " + getResources().getString(R.string.jump_sdk));
            Log.d("ad_log", "====onFinish=============" + isIntoCsjAd);
            if (isSplashType) {
                handlerInitSplash.post(callbacks);
            } else {
                if (isIntoCsjAd) {
                    handlerInitSplash.post(callbacks);
                }
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tickCount++;
            long time = millisUntilFinished / 1000;
            Log.d("ad_log", time + "s " + SplashNew1Activity.this.getResources().getString(R.string.jump_sdk));
            mTvSkip.setText(time + "s " + SplashNew1Activity.this.getResources().getString(R.string.jump_sdk));
        }
    }

    //////////////////////////////////////VIP逻辑//////////////////////////////////////////////
    private final Runnable vipCallbacks = () -> {
        cleanLoop();
        onVipNoAdClick();
        isAdNextPage = true;
    };

    /**
     * Passes the WeChat id, one-login info, service number and callback class name to the VIP
     * page.
     */
    protected void onVipNoAdClick() {
        Intent intent = new Intent(SplashNew1Activity.this, MemberDiyVipActivity.class);
        intent.putExtra("user_WxAppid", ADConstant.WE_CHAT_ID);
        intent.putExtra("AuthSDKInfoStr", ADConstant.ONE_LOGIN);
        intent.putExtra("kfNumber", ADConstant.KF_NUMBER);
        intent.putExtra("clsName", SlVideoSDKCallBack.class.getName());
        startActivity(intent);
    }

    /**
     * Hook for the TASK and FULI actions; does nothing unless overridden.
     */
    protected void startAction(){

    }

    /**
     * Same covering logic as vipCallbacks, with startAction in place of the VIP page.
     */
    private final Runnable actionCallbacks = () -> {
        cleanLoop();
        startAction();
        isAdNextPage = true;
    };


    //////////////////////////////////////数据统计////////////////////////////////////////////////
    public void AdTracker(int i, int tracker) {
        AdHttpHolderUtils.report(i, 1, tracker);
    }

    /**
     * Registers a listener on the CSJ ad and hands the ad, its view and the window's decor view to
     * the shared SplashClickEyeManager.
     */
    private void initSplashClickEyeData(TTSplashAd ad, View splashView) {
        if (ad != null && splashView != null) {
            mSplashClickEyeListener = new SplashClickEyeListener(this, ad, container, mIsSplashClickEye);
            ad.setSplashClickEyeListener(mSplashClickEyeListener);
            mSplashClickEyeManager = SplashClickEyeManager.getInstance();
            mSplashClickEyeManager.setSplashInfo(ad, splashView, getWindow().getDecorView());
        }
    }

    /**
     * Holds the activity weakly and overrides no handleMessage; the activity uses it only to post
     * and remove runnables.
     */
    static class SmHandler extends Handler {
        //弱引用 避免内存泄漏
        private WeakReference<Activity> weakReference;

        public SmHandler(Activity activity) {
            weakReference = new WeakReference<>(activity);
        }
    }

    //穿山甲
    public static class SplashClickEyeListener implements ISplashClickEyeListener {
        /**
         * Soft reference so the listener does not keep the activity alive; it can be cleared, and
         * the methods below check for that.
         */
        private SoftReference<Activity> mActivity;//为了避免内存泄漏这里的Activity使用软引用
        private TTSplashAd mSplashAd;//开屏广告
        private View mSplashContainer;//开屏控件容器
        private boolean mIsFromSplashClickEye = false;//判断当前是否是开屏点睛转化过来的广告

        /**
         * The container passed in is the view the click-eye animation moves.
         */
        public SplashClickEyeListener(Activity activity, TTSplashAd ad, View splashContainer, boolean isFromSplashClickEye) {
            mActivity = new SoftReference<>(activity);
            mSplashAd = ad;
            mSplashContainer = splashContainer;
            mIsFromSplashClickEye = isFromSplashClickEye;
        }

        /**
         * 动画开始
         */
        @Override
        public void onSplashClickEyeAnimationStart() {
            // Starts the animation only for ads flagged as coming from click-eye.
            if (mIsFromSplashClickEye) {
                startSplashAnimationStart();
            }
        }

        /**
         * 动画结束
         */
        @Override
        public void onSplashClickEyeAnimationFinish() {
            // Finishes the activity only when the ad is flagged and the manager reports support.
            // The manager's static data is cleared in every case.
            SplashClickEyeManager splashClickEyeManager = SplashClickEyeManager.getInstance();
            boolean is = splashClickEyeManager.isSupportSplashClickEye();
            if (mIsFromSplashClickEye && is) {
                finishActivity();
            }
            splashClickEyeManager.clearSplashStaticData();
        }

        /**
         * 记录是否支持开屏点睛效果
         */
        @Override
        public boolean isSupportSplashClickEye(boolean isSupport) {
            // Stores the SDK's support flag in the manager and returns false.
            SplashClickEyeManager splashClickEyeManager = SplashClickEyeManager.getInstance();
            splashClickEyeManager.setSupportSplashClickEye(isSupport);
            return false;
        }

        /**
         * Does nothing if the activity has already been collected.
         */
        private void finishActivity() {
            if (mActivity.get() == null) {
                return;
            }
            mActivity.get().finish();
        }


        /**
         * 动画开始
         */
        private void startSplashAnimationStart() {
            // Returns without animating if the activity, ad or container is gone. The content view
            // is passed as both animation targets, and at the end the ad is told the animation
            // finished.
            if (mActivity.get() == null || mSplashAd == null || mSplashContainer == null) {
                return;
            }
            SplashClickEyeManager splashClickEyeManager = SplashClickEyeManager.getInstance();
            ViewGroup mDecorView = (ViewGroup) mActivity.get().findViewById(android.R.id.content);

            splashClickEyeManager.startSplashClickEyeAnimation(mSplashContainer, mDecorView, mDecorView,
                    new SplashClickEyeManager.AnimationCallBack() {
                        @Override
                        public void animationStart(int animationDuration) {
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
}
