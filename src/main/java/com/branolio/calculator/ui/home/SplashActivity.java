/*
 * Acts as the app's splash screen by filling in the hooks of its base splash activity: which
 * screens to open and which SDKs to set up. initSDK builds the novel SDK configuration, attaches
 * it, and then initialises DPHolder. onCreate does its own work only when the stored flag
 * "KEY_IS_SHOW_PRIVACYDIALOG" is true. It then resets the push badge count, runs ActionHttp.link
 * on an IO thread, and clears NetWorkPop.isShow.
 */
package com.branolio.calculator.ui.home;

import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.MetaDataUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bytedance.novel.pangolin.NovelConfig;
import com.bytedance.novel.pangolin.NovelSDK;
import com.bytedance.novel.pangolin.PangolinDocker;
import com.branolio.calculator.app.MyApplication;
import com.branolio.calculator.dialog.NetWorkPop;
import com.branolio.calculator.util.ActionHttp;
import com.branolio.calculator.util.DPHolder;
import com.jalbedor.lib.ui.splash.SplashNew1Activity;
import com.jalbedor.sm_fl.activity.HomaMainActivity;
import com.tencent.android.tpush.XGPushConfig;

public class SplashActivity extends SplashNew1Activity{


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void gotoMain() {
        startActivity(new Intent(SplashActivity.this, MainCalculateActivity.class));
    }

    @Override
    protected void initSDK() {
        // The version name and code are fixed here rather than read from the package, and the
        // channel comes from the manifest meta-data "UMENG_CHANNEL".
        NovelConfig novelConfig = new NovelConfig.Builder().appName(AppUtils.getAppName()).appVersionName("5.30")
                .appVersionCode(89).channel(MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL")).initInnerApplog(true)
                .initInnerOpenAdSdk(true).jsonFileName("config.json").build();

        PangolinDocker pangolinDocker = new PangolinDocker(novelConfig);
        // The docker wraps the config just built, so the config must be complete before attaching
        // with this activity.
        NovelSDK.INSTANCE.attach(pangolinDocker, this);

        // The application context is passed rather than this activity, so DPHolder is not tied to
        // the splash screen's lifetime.
        DPHolder.getInstance().init(MyApplication.getAppContext());
    }

    @Override
    protected void startAction() {
        startActivity(new Intent(this, HomaMainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default is false, so when no value has been stored yet, none of the steps below run.
        if (SPStaticUtils.getBoolean("KEY_IS_SHOW_PRIVACYDIALOG", false)) {
            XGPushConfig.resetBadgeNum(this);
            // The network call runs off the main thread, and its result is dropped because
            // onSuccess does nothing.
            ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Object>() {
                @Override
                public Object doInBackground() {
                    ActionHttp.link();
                    return null;
                }

                @Override
                public void onSuccess(Object result) {

                }
            });
            NetWorkPop.isShow = false;
        }
    }

}
