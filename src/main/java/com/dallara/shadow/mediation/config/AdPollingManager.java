/*
 * Polls a server for ad-slot configuration on a self-rescheduling timer. Each MSG_POLL message
 * runs requestPolling, which first lets PollingConfig refresh its ext value and then sends a
 * PollingRequest. onFailure parses the body into AdPollingConfig and schedules the next poll after
 * pollIntervalMillis; onSuccess schedules a 30-second retry a limited number of times. The
 * requesting flag keeps one request in flight. Once register is called, activity events drive
 * pause and resume, which drop and restore the queued message from nextPollTime under lock.
 */
package com.dallara.shadow.mediation.config;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.dallara.shadow.base.ActivityEventListener;
import com.dallara.shadow.base.AdResult;
import com.dallara.shadow.base.AppConfig;
import com.dallara.shadow.base.ShadowService;
import com.dallara.shadow.base.ShadowServiceProxy;
import com.dallara.shadow.base.WeakMessageHandler;
import com.dallara.shadow.params.RemoteOnOffConfig;
import com.sylavex.common.ParamProvider;
import com.sylavex.request.PollingRequest;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * @Notes: 广告轮询请求
 */
public class AdPollingManager implements WeakMessageHandler.MessageListener {
    public static final long ONE_SECOND_MILLIS = 1000L;
    /**
     * Floor applied to the server-supplied interval.
     */
    public static final long MIN_INTERVAL_MILLIS = 60 * ONE_SECOND_MILLIS;//最小可用的轮询间隔
    public static final int MSG_POLL = 1;
    /**
     * 最大重试次数
     */
    public static final int MAX_RETRIES = 3;
    public static final String POLLING_INTERVAL_KEY = "adv_polling_interval";
    /**
     * Set by compareAndSet at the start of requestPolling and cleared on every callback path, so
     * overlapping MSG_POLL messages never start a second request.
     */
    public AtomicBoolean requesting = new AtomicBoolean(false);
    public ShadowService hostApp;
    /**
     * Defaults to 30 minutes until a response carries adv_polling_interval.
     */
    public long pollIntervalMillis = 30 * 60 * ONE_SECOND_MILLIS;
    public WeakMessageHandler handler = new WeakMessageHandler(this);
    /**
     * Absolute due time of the next poll; 0 means none has been scheduled yet. It is kept while
     * paused so resume can restore the remaining delay.
     */
    public long nextPollTime;
    public boolean paused = false;
    public Object lock = new Object();
    /**
     * Pauses polling on every activity creation and resumes it on every destruction. Events are
     * not counted, so the latest one wins.
     */
    public ActivityEventListener lifecycleListener = new ActivityEventListener() {
        @Override
        public void onActivityCreated(Activity activity) {
            pause();
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            resume();
        }
    };
    /**
     * 重试次数
     */
    public int retryCount;

    public AdPollingManager() {
        hostApp = ShadowServiceProxy.getInstance();
    }

    public static AdPollingManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 请求广告位配置.
     */
    private void requestPolling() {
        // Only one caller wins the false-to-true switch; the others return without queuing
        // anything.
        if (!requesting.compareAndSet(false, true)) {
            return;
        }
        PollingConfig.getInstance().requestPollingExt(new PollingConfig.PollingCallback() {
            @Override
            public void onFinished() {
                String url = hostApp.getAdvDataUrl();
                // An invalid URL ends the attempt without scheduling another poll; only a later
                // MSG_POLL or resume starts one again.
                if (!hostApp.isValidUrl(url)) {
                    requesting.set(false);
                    return;
                }
                PollingRequest request = new PollingRequest(1, url,
                        new AdResult.ResultCallback<String>() {
                            @Override
                            public void onSuccess(AdResult<String> response) {
                                // After the fourth call (retryCount above MAX_RETRIES), no retry
                                // is scheduled; requesting is cleared so a later poll can run.
                                retryCount++;
                                if (retryCount > MAX_RETRIES) {
                                    requesting.set(false);
                                    return;
                                }
                                scheduleRetry();
                                requesting.set(false);
                            }

                            @Override
                            public void onFailure(AdResult<String> response) {
                                // Clears the retry budget, then decodes the body. When
                                // getRequestConfig supplies a provider, the output of its encrypt
                                // call is what gets parsed.
                                retryCount = 0;
                                try {
                                    String body = response.data;
                                    ParamProvider encrypt = hostApp.getRequestConfig();
                                    if (encrypt != null) {
                                        body = encrypt.encrypt(body);
                                    }
                                    JSONObject allOb = new JSONObject(body);
                                    RemoteOnOffConfig.getInstance().save(allOb.optJSONObject("cloud_config"));
                                    // The interval arrives in seconds. A missing key gives 1800 s,
                                    // i.e. 1 800 000 ms; 20 s gives 20 000 ms, which the next line
                                    // raises to 60 000.
                                    pollIntervalMillis = allOb.optInt(POLLING_INTERVAL_KEY, 30 * 60) * ONE_SECOND_MILLIS;
                                    pollIntervalMillis = Math.max(pollIntervalMillis, MIN_INTERVAL_MILLIS);
                                    JSONObject obj = allOb.optJSONObject("advs");
                                    String did = allOb.optString("did");
                                    // If advs is absent this line throws and the catch skips the
                                    // save. cloud_config and the interval above are already
                                    // applied, and the next poll is still scheduled.
                                    obj = obj.optJSONObject("adv_position");
                                    // The top-level did is copied into the slot object so
                                    // SlotConfigParser can give it to every source.
                                    if (obj != null && !TextUtils.isEmpty(did)) {
                                        obj.put("did", did);
                                    }
                                    AdPollingConfig.getInstance().setPayload(obj);
                                } catch (Exception e) {
                                    if (hostApp.isDebugBuild()) {
                                        e.printStackTrace();
                                    }
                                }
                                // Runs after the catch, so an unparsable body still keeps the
                                // periodic schedule going.
                                scheduleNextPoll();
                                requesting.set(false);
                            }
                        }
                ) {
                    @Override
                    public Map<String, String> getParams() {
                        // Every value passes through nullToEmpty. When getRequestConfig
                        // returns a provider, the map is replaced by its merged result.
                        AppConfig downloader = hostApp.getDownloader();
                        Map<String, String> params = hostApp.getExtras();
                        params.put("province", hostApp.nullToEmpty(downloader.getProvince()));
                        params.put("city", hostApp.nullToEmpty(downloader.getCity()));
                        params.put("position", hostApp.nullToEmpty(downloader.getPosition()));
                        params.put("srcplat", hostApp.nullToEmpty(downloader.getSrcPlatform()));
                        params.put("srcqid", hostApp.nullToEmpty(downloader.getSrcQid()));
                        params.put("ext", hostApp.nullToEmpty(PollingConfig.getInstance().getPollingExt()));
                        params.put("userflag", hostApp.nullToEmpty(hostApp.getCustomParams().userflag()));
                        ParamProvider encrypt = hostApp.getRequestConfig();
                        if (encrypt != null) {
                            params = encrypt.mergeParams(params);
                        }
                        return params;
                    }
                };
                hostApp.registerTask(request);
            }
        });
    }

    /**
     * Records the due time first, then queues MSG_POLL unless paused. removeMessages keeps at most
     * one poll pending.
     */
    private void scheduleNextPoll() {
        synchronized (lock) {
            nextPollTime = System.currentTimeMillis() + pollIntervalMillis;
            if (paused) {
                return;
            }
            handler.removeMessages(MSG_POLL);
            handler.sendEmptyMessageDelayed(MSG_POLL, pollIntervalMillis);
        }
    }

    /**
     * Same as scheduleNextPoll but with a fixed 30-second delay, whatever pollIntervalMillis is.
     */
    private void scheduleRetry() {
        synchronized (lock) {
            nextPollTime = System.currentTimeMillis() + 30 * ONE_SECOND_MILLIS;
            if (paused) {
                return;
            }
            handler.removeMessages(MSG_POLL);
            handler.sendEmptyMessageDelayed(MSG_POLL, 30 * ONE_SECOND_MILLIS);
        }
    }

    /**
     * Drops any queued poll but leaves nextPollTime, so resume knows how much time remained.
     */
    public void pause() {
        synchronized (lock) {
            handler.removeMessages(MSG_POLL);
            paused = true;
        }
    }

    /**
     * Picks the delay from nextPollTime. Never scheduled (0) or overdue means the poll fires at
     * once; otherwise it waits the remaining time, capped at pollIntervalMillis. Example: due in
     * 10 minutes with a 30-minute interval gives a 10-minute delay. Because nextPollTime starts at
     * 0, resume is what sends the first poll.
     */
    public void resume() {
        synchronized (lock) {
            if (nextPollTime == 0) {
                handler.removeMessages(MSG_POLL);
                handler.sendEmptyMessage(MSG_POLL);
            } else {
                long past = System.currentTimeMillis() - nextPollTime;
                if (past <= 0) {
                    handler.removeMessages(MSG_POLL);
                    handler.sendEmptyMessageDelayed(MSG_POLL, Math.min(pollIntervalMillis, -past));
                } else {
                    handler.removeMessages(MSG_POLL);
                    handler.sendEmptyMessage(MSG_POLL);
                }
            }
            paused = false;
        }
    }

    @Override
    public void onMessage(Message msg) {
        if (msg.what == MSG_POLL) {
            requestPolling();
        }
    }

    /**
     * Without this call the lifecycle listener never pauses or resumes polling.
     */
    public void register() {
        hostApp.registerActivityListener(lifecycleListener);
    }

    /**
     * Holder idiom: the instance is created when InstanceHolder is first initialized, which the
     * JVM does once and thread-safely.
     */
    public static class InstanceHolder {
        public static AdPollingManager instance = new AdPollingManager();

        public static AdPollingManager getInstance() {
            return instance;
        }
    }
}
