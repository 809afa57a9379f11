/*
 * Hosts the app's main screen: a bottom radio group swaps calculator, profile, calendar, news and
 * optional video and novel fragments inside one FrameLayout. onCreate runs a fixed order of steps:
 * count launches, build views and tabs, seed stored counters, then build the video feed widget.
 * Shared flags in SharedPreferences tie onResume and initComponet together across launches, and an
 * EventBus string event clears VIP state when the login module closes. Also handles permission and
 * activity results, the double-back exit, and a splash-ad follow-up view that is removed when its
 * animation ends.
 */
package com.branolio.calculator.ui.home;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bytedance.novel.pangolin.NovelSDK;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.bytedance.sdk.openadsdk.ISplashClickEyeListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.haibin.calendarview.calendar.calendar.fragment.CalendarFragment;
import com.branolio.calculator.R;
import com.branolio.calculator.dialog.NetWorkPop;
import com.branolio.calculator.dialog.NewUserMoneyDialog;
import com.branolio.calculator.ui.BaseActivity;
import com.branolio.calculator.util.AppMarketUtil;
import com.branolio.calculator.util.DPHolder;
import com.branolio.calculator.util.DateUtil;
import com.branolio.calculator.util.DateUtils;
import com.branolio.calculator.util.SPUtil;
import com.branolio.calculator.util.ToastUtil;
import com.branolio.library.utils.callback.SuggestionCallBack;
import com.jalbedor.baselibrary.utils.ApiUtils;
import com.jalbedor.lib.ad.InsertAdUtils;
import com.jalbedor.lib.ad.InteractionExpressUtils;
import com.jalbedor.lib.ui.splash.ADConstant;
import com.jalbedor.lib.ui.splash.AdvertisingUtils;
import com.jalbedor.lib.utils.DpiUtils;
import com.jalbedor.lib.utils.HelpUtils;
import com.jalbedor.lib.utils.SplashClickEyeManager;
import com.jalbedor.login.ui.base.UiSize;
import com.jalbedor.login.ui.fragment.MyFragment;
import com.jalbedor.login.ui.interFace.LoginSDKInterface;
import com.jalbedor.login.ui.utils.SharedPUtils;
import com.jalbedor.sm_fl.activity.HomaMainActivity;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements LoginSDKInterface so the login module can ask whether ads are shown (isOpenAd) and
 * report its close (doCloseLogin), which loops back to this activity through EventBus.
 */
public class MainCalculateActivity extends BaseActivity implements LoginSDKInterface {
    private RadioGroup radioGroupMain;
    private RadioButton rb_news, rb_money;
    private FrameLayout fl_content;
    /**
     * Tab fragments in the order initView adds them; entry 0 is always mainFragment, which
     * initView commits first.
     */
    private List<Fragment> viewList;
    /**
     * Filled from the draw widget in initDrawWidget, which onCreate calls after initView, so this
     * field is still null while initView runs.
     */
    private Fragment videolayout;
    private Fragment novellayout;

    private MainFragment mainFragment;
    private FindFragment webFragment;
    private CalendarFragment calendarFragment;
    /**
     * Built when the activity object is constructed, before onCreate, so initView can add it to
     * viewList and onCreate can call fullScreen on it. The arguments pass through unchanged: a
     * constant, an empty string, an opaque string, and two class names.
     */
    private MyFragment myFragment = MyFragment.newInstance(ADConstant.KF_NUMBER, "",
            "n0l3eb/voRRW7nE2Qo21LkU+/EN3SBs3LDjZPlzWxH7UV2kAtqkboFquzPkrtNyVxnEeEgNRtpsZwhFLIYMVWkoqMPfhoXs+Gxg3fbtqQAiumOJ9UfDl5ZyuFZ0DZ52XLI/0Z9VMQNl4s2Xqeztz/1HBospzxV3LrsZvvgkewtq7b++anjWc2bc54OGVn5LXqpysVFsS0cGKak+Y3dQFNikWYWmlQCsaxCovRpU0p7LMLN6tTCbvhR2UU51QheM0FB8RXCw6W3fuX/Vi7rBvslkkv9I0gnlu+iTUkKLUogSOkiQFTu2HSjezKGBP/B05",
            SuggestionCallBack.class.getName(), MainCalculateActivity.class.getName());


    private IDPWidget mIDPWidget;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers before any view setup so an "exit" event posted during startup still reaches
        // onEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Must come before initView, whose findViewById calls need this layout inflated.
        setContentView(R.layout.activity_main);

        initTime();
        initView();
        initData();
        initDrawWidget();
        // Records the top system inset (status bar height) in UiSize.SCREEN_TOP each time insets
        // are dispatched, then passes the insets on so default handling still applies.
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), (v, insets) -> {
            UiSize.SCREEN_TOP = insets.getSystemWindowInsetTop();
            return ViewCompat.onApplyWindowInsets(v, insets);
        });

        myFragment.fullScreen();
        // New-user cash offer, once the screen is on top.
        getWindow().getDecorView().post(NewUserMoneyDialog::init);
    }


    /**
     * Receives any String posted on the default EventBus. Only "exit" (posted by doCloseLogin)
     * acts: it clears the VIP flag, the lifetime-VIP flag and the expiry. Failures are logged and
     * shown as a toast, not rethrown.
     */
    @Subscribe()
    public void onEvent(String events) {
        if (events.equals("exit")) {
            try {
                SharedPUtils.setIsVip(getApplicationContext(), false);
                SharedPUtils.setIsVipLife(getApplicationContext(), false);
                SharedPUtils.setVipExpire(getApplicationContext(), "");
                Log.d("classss", SharedPUtils.getIsVip(getApplicationContext()) + " ");
            } catch (Exception e) {
                Log.d("classss", e.toString());
                ToastUtil.showToast(this, e.toString());
            }

        }
    }

    private void initTime() {
        // Launch counter stored in preferences, defaulting to 1 on first run. Example: stored
        // values 1, 2, 3 on the first three launches. On the third the value is 3, and 3 % 3 == 0,
        // so the market prompt opens if DateUtil.isOnOneMonth also agrees.
        int times = (int) SPUtil.get(this, "times", 1);
        if (times % 3 == 0 && DateUtil.isOnOneMonth(this)) {
            //弹出去评论
            AppMarketUtil.goThirdApp(this);
        }
        // Incremented after the check, so the prompt can recur only on every third launch: 3, 6, 9
        // and so on.
        times = times + 1;
        SPUtil.put(this, "times", times);


    }

    @Override
    protected void initData() {
        super.initData();

        // -1 is the "never set" sentinel: the counter is seeded to 0 only on the very first run,
        // and later values are left as they are.
        int videoTimes = (int) SPUtil.get(this, "videoTimes", -1);
        if (videoTimes == -1) {
            SPUtil.put(this, "videoTimes", 0);
        }

    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clears the fragment state saved under the support library's key, so a recreated activity
        // does not restore old fragments on top of the new ones initView adds.
        outState.putParcelable("android:support:fragments", null);
    }


    /**
     * Matched in onRequestPermissionsResult to pick out the answers to this activity's own
     * request.
     */
    private final int mRequestCode = 100;//权限请求码

    //所需的全部权限
    String[] permissions = new String[]{
            Manifest.permission.WRITE_SETTINGS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Rebuilt on every initPermission call; it holds only the permissions not yet granted.
     */
    List<String> mPermissionList = new ArrayList<>();


    private void initPermission() {
        // Cleared first so repeated calls do not pile up entries from an earlier check.
        mPermissionList.clear();

        //逐个判断你要的权限是否已经通过
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);//添加还未授予的权限
            }
        }

        if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
            // Any single missing permission triggers a request for the whole array, already
            // granted ones included.
            ActivityCompat.requestPermissions(this, permissions, mRequestCode);
        } else {
            //说明权限都已经通过
            Log.d("config", "initPermission");
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101: deletes the cached notification-file.apk, if present, whatever the
        // resultCode.
        if (101 == requestCode) {

            File parentFile = getParentFile(this);
            String path = parentFile.getAbsolutePath() + File.separator + "notification-file.apk";
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            Log.d("resultCodeccc", resultCode + " -1");
        } else if (10011 == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                HelpUtils.dissAllDialog();
                startActivity(new Intent(this, HomaMainActivity.class));

                ApiUtils.report("new_user_money", "login_success");
            }
        }

    }

    /**
     * Falls back to internal cache when getExternalCacheDir returns null, e.g. when shared storage
     * is unavailable, so callers always get a directory.
     */
    public static File getParentFile(@NonNull Context context) {
        File externalFile = context.getExternalCacheDir();
        return (externalFile == null) ? context.getCacheDir() : externalFile;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Closes any insert ad on each return to the foreground.
        InsertAdUtils.getInstance().closeAd();
        // Runs only after initComponet has stored isSetComponetResult = true, and stops early once
        // AlertDialogisShow is set. Setting isSetisFrBack here makes the next initComponet within
        // the same period switch to pos 0.
        if (SPUtils.getInstance().getBoolean("isSetComponetResult")) {
            if (SPUtils.getInstance().getBoolean("AlertDialogisShow")) {
                return;
            }

            SPUtils.getInstance().put("isSetisFrBack", true);
            int position = SPUtils.getInstance().getInt("isSetPos");
            // With pos 1, AlertDialogisShow is set, so later resumes return at the check above
            // until initComponet resets the flag.
            if (position == 1) {
                SPUtils.getInstance().put("AlertDialogisShow", true);
            }
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Shown each time the window is attached, anchored to the decor view.
        NetWorkPop netWorkPop = new NetWorkPop(this);
        netWorkPop.show(getWindow().getDecorView());

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //判断是否是我们的请求码请求的权限
        if (mRequestCode == requestCode) {
            // Any entry equal to -1 (PackageManager.PERMISSION_DENIED) marks the whole request as
            // partly refused. Example: results [0, -1, 0] lead to the toast.
            boolean hasPermissionDismiss = false;//有权限没有通过
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == -1) {
                    hasPermissionDismiss = true;
                }
            }
            //如果有权限没有被允许
            if (hasPermissionDismiss) {
                Toast.makeText(this, "拒绝权限会时部分功能无法使用哦~", Toast.LENGTH_SHORT).show();
            } else {
                //全部权限通过
                Log.d("config", "onRequestPermissionsResult");
            }

        }
    }

    @Override
    protected void initView() {
        // The novel fragment comes from the SDK singleton, while the calculator and calendar
        // fragments are new instances each time.
        novellayout = NovelSDK.INSTANCE.getNovelFragment();
        mainFragment = new MainFragment();
        calendarFragment = new CalendarFragment();


        radioGroupMain = ((RadioGroup) this.findViewById(R.id.rg_main));
        rb_news = (RadioButton) findViewById(R.id.rb_news);
        rb_money = (RadioButton) findViewById(R.id.rb_money);

        fl_content = (FrameLayout) this.findViewById(R.id.fl_content);
        // Tab order: main, then video and novel only when is_open_ad is true, then myFragment
        // last.
        viewList = new ArrayList<>();
        viewList.add(mainFragment);
        webFragment = new FindFragment();
        // The news and money buttons are shown only in ad mode, so their tabs cannot be picked
        // otherwise.
        if (SPStaticUtils.getBoolean("is_open_ad")) {
            viewList.add(videolayout);
            viewList.add(novellayout);
            rb_news.setVisibility(View.VISIBLE);
            rb_money.setVisibility(View.VISIBLE);
        } else {
            rb_news.setVisibility(View.GONE);
            rb_money.setVisibility(View.GONE);

        }
        radioGroupMain.setVisibility(View.VISIBLE);

        viewList.add(myFragment);

        radioGroupMain.setOnCheckedChangeListener(onChangedListener);
        // Only the main fragment is added up front. The other tabs are added lazily the first time
        // their button is chosen.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, viewList.get(0)).commitAllowingStateLoss();
        // Calls the listener directly rather than checking the button, so the calculator tab is
        // shown without any user action.
        onChangedListener.onCheckedChanged(radioGroupMain, R.id.rb_calculate);

        ImageView iv_vip = findViewById(R.id.iv_vip);
        LinearLayout ll_vip = findViewById(R.id.ll_vip);
        // Visibility set in this block is set again by the is_open_ad check below, so only that
        // flag decides the final state of ll_vip.
        if (SPStaticUtils.getBoolean("is_open_ad", false)) {
            ll_vip.setVisibility(View.VISIBLE);
        } else {
            if (SharedPUtils.getIsVip(this)) {
                ll_vip.setVisibility(View.VISIBLE);
            }
        }
        // Loads the GIF drawable into the badge through Glide, tied to this activity's lifecycle.
        Glide.with(this).asGif().load(R.drawable.fltask).into(iv_vip);
        // Tapping the badge reports click_flCenter, then opens HomaMainActivity.
        ll_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApiUtils.report("click_flCenter");
                startActivity(new Intent(MainCalculateActivity.this, HomaMainActivity.class));
            }
        });
        if (SPStaticUtils.getBoolean("is_open_ad")) {
            ll_vip.setVisibility(View.VISIBLE);
        } else {
            ll_vip.setVisibility(View.GONE);
        }


        AdvertisingUtils.initSmConifg();
        // Runs on every initView call, after the tabs are set up.
        HelpUtils.showProtectEyesByTimeAllDay(this);

        Log.d("mrs", "=============进入首页===========");
    }

    /**
     * A static field, so setFlag writes the value shared by all instances, not a per-activity one.
     */
    public static boolean flag = true;

    /**
     * Ads are on for anyone not marked VIP in SharedPUtils, so the "exit" event, which clears VIP,
     * turns them back on.
     */
    @Override
    public boolean isOpenAd() {
        return !SharedPUtils.getIsVip(this);
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * Each switch is one transaction committed with commitAllowingStateLoss, so a switch after
     * onSaveInstanceState does not throw.
     */
    private RadioGroup.OnCheckedChangeListener onChangedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // Calendar and news pages: hidden on every switch, shown by their own buttons.
            for (Fragment extra : new Fragment[]{calendarFragment, webFragment}) {
                // Calendar and news fragments are added only on demand, so isAdded guards the hide
                // against fragments never added.
                if (extra != null && extra.isAdded()) {
                    fragmentTransaction.hide(extra);
                }
            }
            // The calendar and news pages sit outside the tab switch. Every added tab fragment is
            // hidden, the chosen page is added on first use, then shown, and the method returns so
            // the switch below does not run.
            if (checkedId == R.id.rb_calendar || checkedId == R.id.rb_find) {
                Fragment extra = checkedId == R.id.rb_calendar ? calendarFragment : webFragment;
                for (Fragment tab : new Fragment[]{mainFragment, myFragment, videolayout, novellayout}) {
                    if (tab != null && tab.isAdded()) {
                        fragmentTransaction.hide(tab);
                    }
                }
                if (!extra.isAdded()) {
                    fragmentTransaction.add(R.id.fl_content, extra);
                }
                fragmentTransaction.show(extra).commitAllowingStateLoss();
                return;
            }
            switch (checkedId) {
                // mainFragment is never hidden-then-added here: initView added it first, and the
                // calendar and news pages were already hidden above.
                case R.id.rb_calculate:
                    if (videolayout != null) {
                        fragmentTransaction.hide(videolayout);
                    }
                    if (null != novellayout) {
                        fragmentTransaction.hide(novellayout);
                    }
                    if (null != myFragment) {
                        fragmentTransaction.hide(myFragment);
                    }
                    ApiUtils.report("home_button");
                    fragmentTransaction.show(mainFragment).commitAllowingStateLoss();

                    break;
                // myFragment is added on first selection, then only shown and hidden after that.
                case R.id.rb_my:
                    if (null != mainFragment) {
                        fragmentTransaction.hide(mainFragment);
                    }
                    if (null != novellayout) {
                        fragmentTransaction.hide(novellayout);
                    }
                    if (null != videolayout) {
                        fragmentTransaction.hide(videolayout);
                    }
                    if (!myFragment.isAdded()) {
                        fragmentTransaction.add(R.id.fl_content, myFragment);
                    }
                    ApiUtils.report("news_button");
                    fragmentTransaction.show(myFragment).commitAllowingStateLoss();
                    break;

                // videolayout is read when the button is clicked, after initDrawWidget has filled
                // it. The button is visible only in ad mode.
                case R.id.rb_news:
                    if (null != mainFragment) {
                        fragmentTransaction.hide(mainFragment);
                    }
                    if (null != novellayout) {
                        fragmentTransaction.hide(novellayout);
                    }
                    if (null != myFragment) {
                        fragmentTransaction.hide(myFragment);
                    }
                    if (!videolayout.isAdded()) {
                        fragmentTransaction.add(R.id.fl_content, videolayout);
                    }
                    ApiUtils.report("news_button");
                    fragmentTransaction.show(videolayout).commitAllowingStateLoss();
                    break;
                // The novel fragment is added on first use. No report call is made for this tab.
                case R.id.rb_money:
                    if (null != videolayout) {
                        fragmentTransaction.hide(videolayout);
                    }
                    if (null != mainFragment) {
                        fragmentTransaction.hide(mainFragment);
                    }
                    if (null != myFragment) {
                        fragmentTransaction.hide(myFragment);
                    }
                    if (!novellayout.isAdded()) {
                        fragmentTransaction.add(R.id.fl_content, novellayout);
                    }
                    fragmentTransaction.show(novellayout).commitAllowingStateLoss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Checking the button in code fires onChangedListener, which switches to the calculator tab.
     */
    public void check_calculate() {
        RadioButton check_calculate = (RadioButton) findViewById(R.id.rb_calculate);
        check_calculate.setChecked(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so the destroyed activity no longer gets events.
        EventBus.getDefault().unregister(this);
        InteractionExpressUtils.onDestroy();
    }

    @Override
    public boolean doCloseLogin() {
        Log.d("classsss", "out1");
        // onEvent in this same activity receives this event and clears the stored VIP data.
        EventBus.getDefault().post("exit");
        return true;
    }

    /**
     * Returns true when any running process is at foreground importance and its name starts with
     * this package name, which also matches sub-processes such as "pkg:remote". Returns false when
     * the service or the process list is missing or empty.
     */
    public static boolean isAppForeground() {
        ActivityManager am = (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> tasks = am.getRunningAppProcesses();
        if (tasks == null || tasks.size() == 0) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo ai : tasks) {
            if (ai.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && ai.processName.startsWith(Utils.getApp().getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Calls isAppForeground over and over with no pause and ignores the result. It runs until
     * another thread sets stop to true.
     */
    public class AppCLockStatus implements Runnable {

        @Override
        public void run() {
            // Reset at the start so a runner can be started again after an earlier stop.
            MainCalculateActivity.this.stop = false;
            while (!MainCalculateActivity.this.stop) {
                try {
                    MainCalculateActivity.isAppForeground();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * volatile so a stop written on another thread is seen by the loop in AppCLockStatus.
     */
    private volatile boolean stop;

    private List<ComponentName> componentNames = new ArrayList<>();

    /**
     * Uses shared preference flags to pick which entry of componentNames is enabled. The chosen
     * one is enabled, all others are disabled, and the choice is kept until a new period starts.
     * Exceptions are caught and printed.
     */
    public void initComponet() {
        try {
            boolean isSet = SPUtils.getInstance().getBoolean("isSetComponetResult");
            int pos = 1;
            if (isSet) {
                //判断时间
                long setTime = SPUtils.getInstance().getLong("isSetComponetTime");
                if (TextUtils.isEmpty(String.valueOf(setTime))) {

                } else {
                    // When DateUtils.getDistanceTime reports 1 or more since the last switch, all
                    // three flags are reset, so a new switch happens with pos 1.
                    if (DateUtils.getDistanceTime(System.currentTimeMillis(), setTime) >= 1) {
                        //false状态
                        SPUtils.getInstance().put("isSetComponetResult", false);
                        //false状态
                        SPUtils.getInstance().put("isSetisFrBack", false);
                        //false状态
                        SPUtils.getInstance().put("AlertDialogisShow", false);
                    } else {
                        // Within the same period, a prior return to the foreground (set in
                        // onResume) forces a new switch with pos 0.
                        boolean isSetisFrBack = SPUtils.getInstance().getBoolean("isSetisFrBack");
                        if (isSetisFrBack) {
                            SPUtils.getInstance().put("isSetComponetResult", false);
                            pos = 0;
                        }
                    }
                }
            }

            // Still true means this period's switch was already applied, so nothing changes.
            boolean is = SPUtils.getInstance().getBoolean("isSetComponetResult");
            if (is) {
                return;
            }

            //false状态
            SPUtils.getInstance().put("isSetisFrBack", false);
            // Stores the switch time and pos, then marks the switch as applied, for onResume and
            // the next call to read.
            SPUtils.getInstance().put("isSetComponetTime", System.currentTimeMillis());
            SPUtils.getInstance().put("isSetComponetResult", true);
            SPUtils.getInstance().put("isSetPos", pos);

            // Example: pos 1 with three components enables index 1 and disables indexes 0 and 2.
            for (int i = 0; i < componentNames.size(); i++) {
                if (pos == i) {
                    enableComponent(componentNames.get(i));
                } else {
                    disableComponent(componentNames.get(i));
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * DONT_KILL_APP keeps the process alive when the component state changes.
     */
    private void enableComponent(ComponentName componentName) {
        getPackageManager().setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,// 启用
                PackageManager.DONT_KILL_APP);// 不杀死程序
    }

    private void disableComponent(ComponentName componentName) {
        getPackageManager().setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,// 禁用
                PackageManager.DONT_KILL_APP);// 不杀死程序
    }


    private void initSplashClickEyeData() {
        SplashClickEyeManager manager = SplashClickEyeManager.getInstance();
        // When the splash follow-up view is not supported, the stored splash data is cleared so it
        // does not linger, and nothing is added.
        if (!manager.isSupportSplashClickEye()) {
            //不支持点睛
            //移除保存的静态数据
            manager.clearSplashStaticData();
            return;
        }

        //初始化view
        View clickEyeView = addSplashClickEyeView();
        // The enter transition is turned off only when a view was added, so the splash view
        // carries on without an activity animation over it.
        if (clickEyeView != null) {
            overridePendingTransition(0, 0);
        }

        TTSplashAd splashAd = manager.getSplashAd();
        // The listener is built even when splashAd is null, but it is attached only when an ad
        // exists.
        SplashClickEyeListener listener = new SplashClickEyeListener(clickEyeView, splashAd);
        if (splashAd != null) {
            //设置监听
            splashAd.setSplashClickEyeListener(listener);
        }
    }

    /**
     * Static nested class with soft references, so the listener keeps neither the activity's view
     * nor the ad from being collected.
     */
    static class SplashClickEyeListener implements ISplashClickEyeListener {

        private SoftReference<View> mSplashView;
        private SoftReference<TTSplashAd> mSplashAd;

        public SplashClickEyeListener(View splashView, TTSplashAd ad) {
            mSplashView = new SoftReference<>(splashView);
            mSplashAd = new SoftReference<>(ad);
        }

        /**
         * Returns false whatever the SDK passes in.
         */
        @Override
        public boolean isSupportSplashClickEye(boolean b) {
            return false;
        }

        @Override
        public void onSplashClickEyeAnimationStart() {

        }

        /**
         * Hides the view, removes it from its parent and drops both references. The manager's
         * splash data is cleared even if the view was already collected.
         */
        @Override
        public void onSplashClickEyeAnimationFinish() {
            if (mSplashView != null) {
                SoftReference<View> softReference = mSplashView;
                if (softReference.get() != null) {
                    softReference.get().setVisibility(View.GONE);
                    DpiUtils.removeFromParent(mSplashView.get());

                    mSplashView = null;
                    mSplashAd = null;
                }
            }
            SplashClickEyeManager.getInstance().clearSplashStaticData();
        }
    }

    /**
     * 添加一个点睛view
     */
    private View addSplashClickEyeView() {
        //获取开屏广告数据管理类
        SplashClickEyeManager splashClickEyeManager = SplashClickEyeManager.getInstance();
        // Captured by the callback below, so animationEnd reports the finish to the same ad the
        // manager held when this ran.
        TTSplashAd splashAd = splashClickEyeManager.getSplashAd();

        // The manager moves the splash view into this window using the decor view and the content
        // root. It returns the view, or null, for the caller.
        View mContentView = splashClickEyeManager.startSplashClickEyeAnimationInTwoActivity(
                (ViewGroup) getWindow().getDecorView(),
                (ViewGroup) findViewById(android.R.id.content),
                new SplashClickEyeManager.AnimationCallBack() {
                    @Override
                    public void animationStart(int animationTime) {

                    }

                    @Override
                    public void animationEnd() {
                        splashAd.splashClickEyeAnimationFinish();
                    }
                });

        return mContentView;
    }


    /**
     * Starts at 0, so the first back press is always far from it and shows the toast.
     */
    private long mExitTime;

    //重写onKeyDown，当读取到back时执行doubleClickQuitBrowser()
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press is taken here and never reaches the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doubleClickQuitBrowser();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //判断时间间隔，小于1秒时将应用移到后台，否则提示用户，使用mExitTime保存了第一次按下back的时间
    public void doubleClickQuitBrowser() {
        // Example: a press at 5000 ms shows the toast and stores 5000. A press at 5600 gives 600 <
        // 1000 and moves the task to the back. A press at 6200 instead gives 1200, which shows the
        // toast again.
        if ((System.currentTimeMillis() - mExitTime) < 1000) {
            Log.e("mrs", "finish");
            // The activity goes to the background without finishing, so its state and tabs stay as
            // they are.
            moveTaskToBack(true);
        } else {
            Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
            // Updated only on the toast branch, so each slow press starts a new one-second window.
            mExitTime = System.currentTimeMillis();
        }
    }

    /**
     * Builds the video feed through DPHolder, with an ad offset of 49 and the close button hidden.
     * The listener callbacks only log, and the feed's fragment becomes the video tab.
     */
    private void initDrawWidget() {

        //构造DrawWidget
        mIDPWidget = DPHolder.getInstance().buildDrawWidget(DPWidgetDrawParams.obtain()
                .adOffset(49)
                .hideClose(true, null) // 隐藏关闭页面的按钮，第一个参数表示是否隐藏关闭页面按钮，第二个参数为点击关闭按钮的回调
                .listener(new IDPDrawListener() {
                    @Override
                    public void onDPRefreshFinish() {//Draw流刷新成功回调
                        Log.d("mrs", "onDPRefreshFinish");
                    }

                    @Override
                    public void onDPPageChange(int index) {
                        Log.d("mrs", "onDPPageChange: " + index);
                    }

                    @Override
                    public void onDPVideoPlay(Map<String, Object> map) {
                        Log.d("mrs", "onDPVideoPlay: ");
                    }

                    @Override
                    public void onDPVideoCompletion(Map<String, Object> map) {
                        Log.d("mrs", "onDPVideoCompletion: ");
                    }

                    @Override
                    public void onDPVideoOver(Map<String, Object> map) {
                        Log.d("mrs", "onDPVideoOver: ");
                    }

                    @Override
                    public void onDPClose() {//Draw流关闭页面回调
                        Log.d("mrs", "onDPClose: ");
                    }

                    @Override
                    public void onDPRequestStart(@Nullable Map<String, Object> map) {// 开始请求Draw流回调

                        Log.d("mrs", "onDPRequestStart: ");
                    }

                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> list) {//请求Draw流成功回调
                        Log.d("mrs", "onDPRequestSuccess: ");
                    }

                    @Override
                    public void onDPRequestFail(int i, String s, @Nullable Map<String, Object> map) {//请求Draw流失败回调

                        Log.d("mrs", "onDPRequestFail: ");
                    }

                    @Override
                    public void onDPClickAuthorName(Map<String, Object> map) {//点击作者名回调
                        Log.d("mrs", "onDPClickAuthorName: ");
                    }

                    @Override
                    public void onDPClickAvatar(Map<String, Object> map) {//点击头像回调
                        Log.d("mrs", "onDPClickAvatar: ");
                    }

                    @Override
                    public void onDPClickComment(Map<String, Object> map) {//点击评论回调
                        Log.d("mrs", "onDPClickComment: ");
                    }

                    @Override
                    public void onDPClickLike(boolean is, Map<String, Object> map) {//点击喜欢回调
                        Log.d("mrs", "onDPClickLike: ");
                    }

                    @Override
                    public void onDPVideoPause(Map<String, Object> map) {//暂停播放回调
                        Log.d("mrs", "onDPVideoPause: ");
                    }

                    @Override
                    public void onDPVideoContinue(Map<String, Object> map) {//继续播放回调
                        Log.d("mrs", "onDPVideoContinue: ");
                    }
                }));
        // Set after initView, so the video tab reads this field when its button is clicked.
        videolayout = mIDPWidget.getFragment();

    }

    /**
     * Name this screen gives to BaseActivity and callers of getName.
     */
    @Override
    public String getName() {
        return "main";
    }
}
