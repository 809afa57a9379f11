package com.dallara.fs.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.dallara.fs.player.CacheVideoPlayer;
import com.dallara.shadow.base.IImageLoader;
import com.dallara.shadow.base.ShadowServiceProxy;
import com.sylavex.common.Task;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK singleton: application context, key-value store, background tasks, picture loading
 * and the video player.
 */
public class AdManager {
    private static volatile AdManager instance;

    private Context context;
    private AdStore store;
    private CacheVideoPlayer videoPlayer;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /** Set by AdSdk.getInstance(Context); falls back to the shadow service's context. */
    public synchronized void init(Context ctx) {
        if (context == null && ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public synchronized Context getContext() {
        if (context == null && ShadowServiceProxy.getInstance() != null) {
            init(ShadowServiceProxy.getInstance().getContext());
        }
        return context;
    }

    public synchronized AdStore getStorage() {
        if (store == null) {
            store = new AdStore(getContext());
        }
        return store;
    }

    /** The same store as getStorage(): what one writes the other reads. */
    public AdStore getParamStore() {
        return getStorage();
    }

    public synchronized CacheVideoPlayer getVideoPlayer() {
        if (videoPlayer == null) {
            videoPlayer = new CacheVideoPlayer();
        }
        return videoPlayer;
    }

    /** Runs the task on the SDK's background threads. */
    public void registerTask(final Task task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Exception e) {
                    // a failed task must not end the app; it is retried when registered again
                }
            }
        });
    }

    /** Fetches a picture in the background and answers on the main thread. */
    public void loadImage(Context ctx, final String url, final IImageLoader.Callback callback) {
        final Context res = ctx != null ? ctx : getContext();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Drawable drawable = null;
                Exception error = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    InputStream in = conn.getInputStream();
                    try {
                        drawable = new BitmapDrawable(res.getResources(), BitmapFactory.decodeStream(in));
                    } finally {
                        in.close();
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    error = e;
                }
                final Drawable result = drawable;
                final Exception failure = error != null ? error
                        : drawable == null || ((BitmapDrawable) drawable).getBitmap() == null
                        ? new IllegalStateException("not an image: " + url) : null;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (failure != null) {
                            callback.onException(failure);
                        } else {
                            callback.onResourceReady(result);
                        }
                    }
                });
            }
        });
    }

    /** Shows the picture at url in the view; an empty url leaves the view as it is. */
    public void loadImage(Context ctx, final ImageView view, String url) {
        if (view == null || url == null || url.isEmpty()) {
            return;
        }
        loadImage(ctx, url, new IImageLoader.Callback() {
            @Override
            public void onResourceReady(Drawable resource) {
                view.setImageDrawable(resource);
            }

            @Override
            public void onException(Exception e) {
            }
        });
    }

    /**
     * Opens the end-card picture of an ad for the activity: the picture at url is fetched and
     * handed to the dialog's callback, unless the activity is already finishing.
     */
    public void openAd(Activity activity, IImageLoader.Callback listener, String url) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        loadImage(activity, url, listener);
    }
}
