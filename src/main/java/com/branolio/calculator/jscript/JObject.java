/*
 * Bridges JavaScript in a WebView to app, account, device, ad and sharing functions, and page
 * script can call each @JavascriptInterface method. UI actions look up the foreground activity
 * through ActivityUtils and do nothing if there is none. Login installs a one-shot resume callback
 * on the foreground BaseActivity that reloads the page once the user is logged in. Sharing fetches
 * a thumbnail within one second and otherwise falls back to the launcher icon.
 */
package com.branolio.calculator.jscript;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.branolio.calculator.R;
import com.branolio.calculator.util.MyShareUtils;
import com.branolio.calculator.util.RewardUtils;
import com.jalbedor.baselibrary.CommonWebJs;
import com.jalbedor.baselibrary.activity.BaseActivity;
import com.jalbedor.baselibrary.utils.ApiUtils;
import com.jalbedor.lib.ui.splash.ADConstant;
import com.jalbedor.lib.ui.splash.SplashActivityLifecycleCallBack;
import com.jalbedor.login.ui.UserLoginActivity;
import com.jalbedor.login.ui.bean.UserBean;
import com.jalbedor.login.ui.utils.SharedPUtils;
import com.jalbedor.oaid.DevicesUtil;
import com.jalbedor.sm_fl.utils.HelpUtils;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.jetbrains.annotations.NotNull;

public class JObject extends CommonWebJs {
    public JObject(WebView webView) {
        super(webView);
    }

    /**
     * Shares with scene 0, while wxShareHttpTimeline below passes 1; both go through shareWx.
     */
    @JavascriptInterface
    public void wxShareHttp(String shareTitle, String shareDesc, String shareUrl, String shareImgUrl) {
        shareWx(shareTitle, shareDesc, shareUrl, shareImgUrl, 0);
    }

    @JavascriptInterface
    public void login() {
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) {
            return;
        }
        // The callback runs on this activity's next resume and reloads the page only if the stored
        // login state then reports success; activities of other types get no reload callback.
        if (topActivity instanceof BaseActivity) {
            ((BaseActivity) topActivity).setBaseLife(getReloadActionLife(() -> {
                if (SharedPUtils.getUserSuccess(topActivity)) {
                    if (mWeb != null) mWeb.reload();
                }
            }));
        }
        UserLoginActivity.login(topActivity, ADConstant.ONE_LOGIN, ADConstant.WE_CHAT_ID);
    }

    @JavascriptInterface
    public boolean isLogin() {
        return SharedPUtils.getUserSuccess(Utils.getApp());
    }

    @JavascriptInterface
    public int appVersionCode() {
        return AppUtils.getAppVersionCode();
    }

    @JavascriptInterface
    public String appVersionName() {
        return AppUtils.getAppVersionName();
    }

    @JavascriptInterface
    public String appPackageName() {
        return AppUtils.getAppPackageName();
    }

    /**
     * Only the key userId is recognised; any other key returns an empty string, and so do a null
     * key (a switch on null throws) and a missing stored user (null dereference), through the
     * catch.
     */
    @JavascriptInterface
    public String userValue(String key) {
        try {
            UserBean.User userLogin = SharedPUtils.getUserLogin(Utils.getApp());
            switch (key) {
                case "userId":
                    return userLogin.getUserid();
                default:
                    return "";
            }
        } catch (Exception e) {
            return "";
        }
    }
    @JavascriptInterface
    public String getDinfo() {
        return DevicesUtil.getOaid();
    }

    @JavascriptInterface
    public void wxShareHttpTimeline(String shareTitle, String shareDesc, String shareUrl, String shareImgUrl) {
        shareWx(shareTitle, shareDesc, shareUrl, shareImgUrl, 1);
    }

    @JavascriptInterface
    public void watchAd(int type) {
        // The reward video is shown only when HelpUtils.isFastClick() returns true and a
        // foreground activity exists.
        if (HelpUtils.isFastClick()) {
            Activity topActivity = ActivityUtils.getTopActivity();
            if (topActivity == null) {
                return;
            }
            RewardUtils.ShowRewardVideo(topActivity);
        }
    }

    /**
     * Reports the act_share event first, even when no activity is found and nothing gets shared.
     */
    private void shareWx(String shareTitle, String shareDesc, String shareUrl, String shareImgUrl, int scene) {
        ApiUtils.report("act_share");
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) {
            return;
        }
        SplashActivityLifecycleCallBack.apuseLoop();
        Bitmap bitmap;
        try {
            // Blocks up to one second for a 150x150 thumbnail. On success it shares and returns,
            // so the fallback below runs only after an execution failure, interruption or timeout.
            bitmap = Glide.with(topActivity).asBitmap().load(shareImgUrl).submit(150, 150).get(1, TimeUnit.SECONDS);
            MyShareUtils.shareWxHtml(shareUrl, shareTitle, shareDesc, bitmap, scene);
            return;
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        // Uses the app's launcher icon as the thumbnail so the share still goes ahead without the
        // remote image.
        bitmap = BitmapFactory.decodeResource(topActivity.getResources(), R.mipmap.ic_launcher);
        MyShareUtils.shareWxHtml(shareUrl, shareTitle, shareDesc, bitmap, scene);

    }

    /**
     * Returns a lifecycle listener that reacts only to resume; every other callback is empty.
     */
    @NotNull
    private Application.ActivityLifecycleCallbacks getReloadActionLife(Runnable call) {
        return new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                ((BaseActivity) activity).setBaseLife(null);
                if (call != null) {
                    call.run();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        };
    }
}
