package com.branolio.calculator.app;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.branolio.calculator.greendao.DaoMaster;
import com.branolio.calculator.greendao.DaoSession;
import com.dallara.extra.SdkBootstrap;
import com.dallara.shadow.branch.BranchSources;
import com.dallara.shadow.mediation.MediationConfig;
import com.dallara.shadow.mediation.MediationManager;
import com.sylavex.ads2.CustomParams;
import com.tencent.mmkv.MMKV;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import skin.support.SkinCompatManager;

/**
 * The app's start: stores, preferences, skin and the HTTP client. The ObjectBox store
 * (MyObjectBox) is opened only by the job that uses it, never here.
 */
public class MyApplication extends Application {

    private static Context appContext;
    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        daoSession = null;
        Utils.init(this);
        // SmReport keeps its retry cache in MMKV.
        MMKV.initialize(this);
        OkHttpUtils.initClient(new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build());
        // Night mode chosen in SettingsActivity is restored at every start.
        SkinCompatManager.init(this);
        if (SPUtils.getInstance().getBoolean("setting_mode")) {
            SkinCompatManager.getInstance().loadSkin("night", null, SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN);
        }

        // The ad mediation with its network sources, then the stats/log SDK, which reads the mediation's service.
        BranchSources.register(MediationManager.init(new MediationConfig(this).customParams(new CustomParams())));
        SdkBootstrap.init(this);
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * greenDAO session over "integral.db" (points records), opened on first use.
     */
    public static synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(appContext, "integral.db");
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }
}
