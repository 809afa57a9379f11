/*
 * Drives a rewarded-video flow. ShowRewardVideo throttles taps, initialises the AdVideoFactory and
 * registers static callbacks. A video error falls back to PlaySMRewardVideo, and reward
 * verification sets isShowed. PlaySMRewardVideo opens RewardVideoWvActivity only when reward.mp4
 * already sits in the app's files directory, and getHttpSMRewardVideo fills that file by
 * downloading on an IO thread. So the fallback plays only after a download has finished.
 */
package com.branolio.calculator.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.jalbedor.ad.AdVideoFactory;
import com.jalbedor.sm_fl.activity.RewardVideoWvActivity;
import com.jalbedor.sm_fl.bean.RewardVideoBean;
import com.jalbedor.sm_fl.utils.DownloadVideoUtil;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RewardUtils {
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Set to true by the reward callback and never reset in this class.
     */
    public static boolean isShowed = false;
    private static AdVideoFactory mADFactory;

    /**
     * 初始化广点通广告
     *
     * @param mActivity
     */
    public static void initGDTAd(Activity mActivity) {
        if (TextUtils.isEmpty("YOUR_AD_CODE_ID")) {
            return;
        }
        // Runs on every accepted ShowRewardVideo call, so the factory is re-created each time.
        mADFactory = AdVideoFactory.init("YOUR_AD_CODE_ID", mActivity);
    }

    /**
     * 显示激励视频广告
     *
     * @param mActivity 页面
     */
    public static void ShowRewardVideo(Activity mActivity) {

        // isFastClick returns true only when at least a second has passed, so a tap within one
        // second of the previous call is ignored.
        if (!isFastClick())//超出快速点击时间
            return;
        initGDTAd(mActivity);
        if (mADFactory == null) {
            return;
        }

        // The weak reference lets the activity be collected if the static error callback outlives
        // it; the fallback is then skipped.
        final WeakReference<Activity> activityRef = new WeakReference<>(mActivity);
        AdVideoFactory.mVideoErr = () -> {
            Activity activity = activityRef.get();
            if (activity != null) {
                PlaySMRewardVideo(activity);
            }
        };

        AdVideoFactory.mRewardVerify = () -> {
            isShowed = true;
        };

    }

    //开始一个webView播放奖励视频广告
    public static void PlaySMRewardVideo(Activity mActivity) {
        String path = mActivity.getFilesDir().getAbsolutePath() + "/reward.mp4";
        if (new File(path).exists()) {
            Log.d("aa", "========当前视频存在============");
            Intent intent = new Intent(mActivity, RewardVideoWvActivity.class);
            // Request code 10010 reaches the caller's onActivityResult for this launch.
            mActivity.startActivityForResult(intent,10010);
        } else {
            Log.d("aa", "========当前视频不存在============");
        }
    }


    public static void getHttpSMRewardVideo(Activity mActivity) {
        //进入页面默认请求一次视频,如果存在,则保存视频路径
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<String>() {

            @Override
            public String doInBackground() throws IOException {
                OkHttpClient mOkHttpClient = new OkHttpClient.Builder().build();
                String url = com.branolio.calculator.net.BackendHost.url("https://rap2api.taobao.org/app/mock/274395/taobao/getRewardVideo");

                Request request = new Request.Builder().url(url).build();
                //创建一个Call
                Response response = mOkHttpClient.newCall(request).execute();

                // Only a reply with code 200 and non-null data stores dplink and banner2 and
                // starts the download; any other reply does nothing.
                RewardVideoBean bean = GsonUtils.fromJson(response.body().string(), RewardVideoBean.class);
                if (bean != null && bean.getCode() == 200 && bean.getData() != null) {
                    SPUtils.getInstance().put("dplink", bean.getData().getDplink());
                    SPUtils.getInstance().put("banner2", bean.getData().getBanner_02());
                    // The target path matches the one PlaySMRewardVideo checks, and videoPath is
                    // saved only after a successful download.
                    DownloadVideoUtil.download(bean.getData().getVideo(), mActivity.getFilesDir().getAbsolutePath(), "reward.mp4", new DownloadVideoUtil.OnDownloadListener() {
                        @Override
                        public void onDownloadSuccess(File file) {
                            SPUtils.getInstance().put("videoPath", file.getAbsolutePath());
                        }

                        @Override
                        public void onDownloading(int progress) {
                        }
                        @Override
                        public void onDownloadFailed(Exception e) {

                        }
                    });
                    return null;
                }
                return null;
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
            }

            @Override
            public void onSuccess(String result) {

            }
        });
    }

    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();//本次点击的时间
        // Example: if the previous call was at 5000 ms, a call at 5400 gives false and one at 6000
        // gives true. The first call compares against 0 and passes.
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        // Updated even on rejected calls, so steady taps under a second apart keep being rejected.
        lastClickTime = curClickTime;
        return flag;
    }
}
