package com.sylavex.cooperativestorelib.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sylavex.cooperativestorelib.main.interfaces.ImageLoader;
import com.sylavex.cooperativestorelib.main.interfaces.TaskListener;
import com.sylavex.listener.WindowCallbackWrapper;
import com.sylavex.xmlog.XmLogReporter;

import java.lang.ref.WeakReference;

/**
 * Entry of the welfare centre (福利中心): holds the Application, the image loader, the device id
 * and the page URL, opens the centre's web page, and hands task completions back to it.
 */
public class FLSManager {
    private static final FLSManager INSTANCE = new FLSManager();

    public Application application;
    /** The welfare-centre H5 page; the app sets it (init), it is not built in. */
    public String flsUrl;
    /** Told when a timed task ends; the open welfare-centre page sets it. */
    public TaskListener taskListener;
    private String deviceId;
    private ImageLoader imageLoader;
    private WeakReference<Activity> topActivity = new WeakReference<>(null);
    private boolean adSdksInitialised;

    public static FLSManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the Application, tracks the top activity and installs the click auto-tracking window
     * callback on every activity created from now on. Safe to call more than once.
     */
    public void init(Application app, String url) {
        if (!TextUtils.isEmpty(url)) {
            flsUrl = url;
        }
        if (app == null || application == app) {
            return;
        }
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                Window window = activity.getWindow();
                if (window != null && !(window.getCallback() instanceof WindowCallbackWrapper)) {
                    window.setCallback(new WindowCallbackWrapper(activity, window.getCallback()));
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** The resumed activity, or null. */
    public Activity getTopActivity() {
        return topActivity.get();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new ImageLoader() {
                @Override
                public void loadImage(Context context, ImageView view, String url) {
                    if (context == null || view == null || TextUtils.isEmpty(url)) {
                        return;
                    }
                    if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
                        return;
                    }
                    try {
                        Glide.with(context).load(url).into(view);
                    } catch (Exception e) {
                        Log.d("FLSManager", "loadImage " + e);
                    }
                }
            };
        }
        return imageLoader;
    }

    public void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    /**
     * Opens the welfare centre. deviceId becomes the id the ad networks see; title is the page
     * title; the other values are passed on to the page.
     */
    public void launchFLS(Activity activity, String userId, String p1, String p2, String p3, String deviceId, String title) {
        if (activity == null) {
            return;
        }
        init(activity.getApplication(), null);
        this.deviceId = deviceId;
        Intent intent = new Intent(activity, FLSWebActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("p1", p1);
        intent.putExtra("p2", p2);
        intent.putExtra("p3", p3);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    /** Initialises the ad networks named in config, once (XmLogReporter.initAdSdks). */
    public void initAdSdks(AdConfig config) {
        if (config == null || adSdksInitialised || application == null) {
            return;
        }
        adSdksInitialised = true;
        try {
            XmLogReporter.initAdSdks(config);
        } catch (Exception e) {
            Log.d("FLSManager", "initAdSdks " + e);
        }
    }
}
