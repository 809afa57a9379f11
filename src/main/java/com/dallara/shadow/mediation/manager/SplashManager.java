/*
 * Loads and shows a splash ad for one slot, whose config is resolved with ad type 3. loadSplash
 * adds a SplashView and starts a background HandlerThread, where requestAds walks up to three
 * sources in weighted order and starts each load on the main thread. A one-permit semaphore makes
 * each later source wait until an earlier one shows or the per-source timeout passes, and the
 * first source to show cancels the rest. An overall timeout, all sources failing, or a terminal ad
 * event ends the session; lock and the finished, adPresented and errorReported flags keep these
 * outcomes apart.
 */
package com.dallara.shadow.mediation.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dallara.shadow.base.AdLog;
import com.dallara.shadow.base.ShadowServiceProxy;
import com.dallara.shadow.common.ActivityLifecycleTracker;
import com.dallara.shadow.mediation.ISplashManager;
import com.dallara.shadow.mediation.api.AdInstance;
import com.dallara.shadow.mediation.api.AdLoadListener;
import com.dallara.shadow.mediation.api.ISplashCallback;
import com.dallara.shadow.mediation.config.AdSourceConfig;
import com.dallara.shadow.mediation.config.PlacementConfig;
import com.dallara.shadow.mediation.config.SlotConfigLoader;
import com.dallara.shadow.mediation.report.DownloadReporter;
import com.dallara.shadow.mediation.report.ReportHelper;
import com.dallara.shadow.mediation.source.AbstractMaterial;
import com.dallara.shadow.mediation.source.AdRequest;
import com.dallara.shadow.mediation.source.SceneInfo;
import com.dallara.shadow.mediation.view.SplashView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class SplashManager implements ISplashManager, Handler.Callback {
    public static final int CODE_TWO = 2;
    public static final int CODE_THREE = 3;
    public static final int CODE_FOUR = 4;
    public static final int MSG_START_LOAD = 1;
    public static final int MSG_TIMEOUT = 9;

    public Object lock = new Object();
    /**
     * adPresented silences the overall timeout. finished marks that the timeout fired, so late ads
     * are cancelled and no error follows. errorReported silences the timeout after the all-failed
     * error.
     */
    public boolean adPresented = false;
    public boolean finished = false;
    public boolean errorReported = false;
    public LoadState loadState;

    public long timeoutMillis;

    public List<AdSourceConfig> slotConfigs;

    public PlacementConfig config;

    public Activity activity;

    public SceneInfo sceneInfo;

    public ISplashCallback callback;

    public SplashView splashView;

    public Handler handler;
    public String slotId;

    public SplashManager(String slotId) {
        this.slotId = slotId;
        // No prior config is passed, so the resolver always parses anew or falls back to defaults.
        config = SlotConfigLoader.load(slotId, 3, null);
    }

    /**
     * Per-load bookkeeping, recreated by each requestAds call.
     */
    public class LoadState {
        public boolean presented = false;
        public AtomicInteger startedCount = new AtomicInteger(0);
        /**
         * One permit: the first source takes it at once, and later sources wait for showAd to
         * release it, since a failed load never releases it.
         */
        public Semaphore slots = new Semaphore(1);
        public int failCount;
        public List<AdInstance> adList = new ArrayList<>(CODE_THREE);
    }

    /**
     * Listener for one started source. It is also built with a null request and source to count an
     * unregistered network as a failure.
     */
    public class SplashLoadCallback implements AdLoadListener {
        public AdRequest request;
        public com.dallara.shadow.mediation.api.AdInstance adSource;
        public AbstractMaterial presentedAd;

        public SplashLoadCallback(AdRequest request, com.dallara.shadow.mediation.api.AdInstance adSource) {
            this.request = request;
            this.adSource = adSource;
        }

        @Override
        public void onRequestSucceeded() {
            request.endTime = System.currentTimeMillis();
            request.resultCode = 1;
            ReportHelper.reportPlay(request);
            AdLog.log("xm", "finish splash request platform=" + request.platform + "   batch=" + request.batch + "   success");
        }

        @Override
        public void onRequestFailed(int code, String message) {
            request.endTime = System.currentTimeMillis();
            request.resultCode = 0;
            request.errorCode = code;
            request.errorMessage = message;
            ReportHelper.reportPlay(request);
            AdLog.log("xm", "finish splash request platform=" + request.platform + "   batch=" + request.batch + "   code=" + code + "   message=" + message);
        }

        @Override
        public void onPrice(long a) {
        }

        @Override
        public void onLoadFailed() {
            // failCount changes under the lock. The error goes out only once the count equals
            // the number of configured sources, e.g. 3 of 3, and no ad has presented.
            int failed;
            synchronized (lock) {
                failed = ++loadState.failCount;
            }
            if (!loadState.presented && failed == slotConfigs.size() && !finished) {
                synchronized (lock) {
                    // finished is checked again under the lock so the timeout and the error cannot
                    // both fire.
                    if (!finished) {
                        errorReported = true;
                        callback.onError();
                        quitHandlerThread();
                    }
                }
            }
        }

        @Override
        public boolean showAd(ViewGroup container, AbstractMaterial ad) {
            // Runs when a source is ready to show. If the overall timeout already fired, this
            // source is cancelled, its container detached and false returned. Otherwise its
            // container is shown, the ad reported and onAdPresent called. Every other started
            // source is cancelled either way.
            boolean needReport;
            synchronized (lock) {
                needReport = !finished;
                adPresented = true;
                // Removing the timeout here keeps onTimeout from firing after a show.
                handler.removeMessages(MSG_TIMEOUT);
                loadState.presented = true;
                for (int i = 0; i < loadState.adList.size(); i++) {
                    com.dallara.shadow.mediation.api.AdInstance ai = loadState.adList.get(i);
                    if (adSource == ai) {
                        if (!needReport) {
                            ai.cancel();
                            splashView.setContainer(null);
                        } else {
                            splashView.setContainer(container);
                            this.presentedAd = ad;
                            ad.setExtra(request);
                            ReportHelper.reportShow(presentedAd);
                        }
                    } else {
                        ai.cancel();
                    }
                }
                if (needReport) {
                    // Download ads get one reporter attached as both their download info and their
                    // listener.
                    if (ad.isDownload()) {
                        DownloadReporter r = new DownloadReporter(ad);
                        ad.setDownloadInfo(r);
                        ad.registerDownloadListener(r);
                    }
                    callback.onAdPresent();
                }
                // lets the next queued source start loading
                loadState.slots.release();
            }
            return needReport;
        }

        @Override
        public void onAdClicked() {
            ReportHelper.reportClick(presentedAd);
            callback.onAdClick();
            quitHandlerThread();
        }

        @Override
        public void onAdDismiss() {
            callback.onAdDismiss();
            quitHandlerThread();
        }

        @Override
        public void onAdSkip() {
            callback.onAdSkip();
            quitHandlerThread();
        }

        @Override
        public void onAdTimeOver() {
            // Handled the same as a dismissal.
            callback.onAdDismiss();
            quitHandlerThread();
        }
    }

    /**
     * Quitting the looper also drops any message still queued there, such as MSG_TIMEOUT.
     */
    private void quitHandlerThread() {
        try {
            handler.getLooper().quit();
        } catch (Exception ignored) {
        }
    }

    /**
     * Posting to the main handler means onError never runs inside loadSplash's own call stack.
     */
    private void notifyError(final ISplashCallback callback) {
        if (callback != null) {
            ShadowServiceProxy.getInstance().getMainHandler().post(new Runnable() {
                public void run() {
                    callback.onError();
                }
            });
        }
    }

    @Override
    public void loadSplash(Activity activity, ViewGroup container, SceneInfo sceneInfo, ISplashCallback callback) {
        // A disabled slot ends here with an error, and no view is added.
        if (!config.isEnabled()) {
            notifyError(callback);
            return;
        }
        this.activity = activity;
        this.sceneInfo = sceneInfo;
        this.callback = callback;
        splashView = new SplashView(activity);
        // -1 is MATCH_PARENT, so the view fills the container.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(-1, -1);
        container.addView(splashView, lp);
        // Per-source timeout, derived by the host from ad type 3 and the slot's intervalMillis.
        timeoutMillis = ShadowServiceProxy.getInstance().getSlotTimeout(3, config.getIntervalMillis());
        startLoading();
    }

    private void startLoading() {
        List<AdSourceConfig> arrays = config.pickAll();
        // Keeps only the first three of the weighted order: five candidates leave three, two stay
        // two.
        slotConfigs = arrays.size() > CODE_THREE ? new ArrayList<>(arrays.subList(0, CODE_THREE)) : arrays;
        // This thread blocks in requestAds while waiting on the semaphore, so the waiting never
        // holds up the main thread.
        HandlerThread ht = new HandlerThread("splash-load-ad", -20);
        ht.start();
        handler = new Handler(ht.getLooper(), this);
        handler.sendEmptyMessage(MSG_START_LOAD);
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case MSG_START_LOAD:
                // Overall timeout is the per-source timeout times the source count: 3000 ms with
                // three sources gives 9000 ms.
                handler.sendEmptyMessageDelayed(MSG_TIMEOUT, timeoutMillis * slotConfigs.size());
                requestAds(sceneInfo, slotConfigs);
                break;
            case MSG_TIMEOUT:
                synchronized (lock) {
                    if (adPresented) {
                        return false;
                    }
                    // After the all-failed error the timeout stays silent. Otherwise finished is
                    // set first, so a late showAd cancels its ad.
                    if (!errorReported) {
                        finished = true;
                        callback.onTimeout();
                        quitHandlerThread();
                    }
                }
                break;
        }
        return false;
    }

    private void requestAds(SceneInfo sceneInfo, List<AdSourceConfig> configArray) {
        loadState = new LoadState();
        for (int i = 0; i < configArray.size(); i++) {
            AdSourceConfig config = configArray.get(i);
            final com.dallara.shadow.mediation.api.AdInstance instance = MediationCore.getInstance().getSplashTable(config.sourceId);
            if (instance == null) {
                // No splash source registered for this network: it counts as failed.
                new SplashLoadCallback(null, null).onLoadFailed();
                continue;
            }
            // waits for the previous source to present or for the per-source timeout
            try {
                // Returns after a permit or after timeoutMillis. The result is ignored, so the
                // next source starts either way.
                loadState.slots.tryAcquire(timeoutMillis, TimeUnit.MILLISECONDS);
            } catch (InterruptedException ignored) {
            }
            loadState.startedCount.incrementAndGet();
            synchronized (lock) {
                // Once a source has shown, no further sources start.
                if (loadState.presented) {
                    break;
                }
                // Added under the lock so showAd sees every started instance when cancelling the
                // others.
                loadState.adList.add(instance);
            }
            final AdRequest req = new AdRequest();
            long now = System.currentTimeMillis();
            req.batch = ShadowServiceProxy.getInstance().newBatchId();
            req.platform = config.channelName;
            req.pageType = sceneInfo.getPgtype();
            req.startTime = now;
            // 1-based position of the source in the load order.
            req.pageIndex = i + 1;
            req.slotId = slotId;
            req.sdkType = config.sourceId;
            req.adType = config.adType;
            req.sourceType = config.sourceType;
            req.adCount = config.numbers;
            req.appId = config.appId;
            // tagId, codeId and posId all take the configured tagid.
            req.tagId = req.codeId = req.posId = config.tagId;
            req.did = config.did;
            req.pid = config.pid;
            req.slotWidth = sceneInfo.getSlotWidth();
            req.slotHeight = sceneInfo.getSlotHeight();
            req.multiResume = ActivityLifecycleTracker.hasMultipleResumes() ? "1" : "0";
            ReportHelper.reportInstall(req);
            AdLog.log("xm", "launch splash request platform=" + req.platform + "   batch=" + req.batch);
            final FrameLayout container = splashView.getContainer();
            final AdLoadListener listener = new SplashLoadCallback(req, instance);
            // loadAd runs on the main thread, posted ahead of other queued work.
            ShadowServiceProxy.getInstance().getMainHandler().postAtFrontOfQueue(new Runnable() {
                public void run() {
                    instance.loadAd(activity, req, container, listener);
                }
            });
        }
    }
}
