/*
 * Shows the welfare centre's task list and times how long a task's page stays open. onCreate
 * parses the intent JSON, counts "advert" rows and, when ad settings exist, asks the channels in
 * sort order through loadAds, a failing one moving on to the next. showTasksWithAds then pins the
 * ad views to advert rows and posts the list build to the main thread. Tapping a row runs
 * startTask, which loads the page and starts a 500 ms check timer, a warm-up countdown and then a
 * 6 s tick timer; stopCounting cancels all three.
 */
package com.sylavex.cooperativestorelib.Task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.sylavex.ads2.ScreenUtil;
import com.sylavex.adview.BaseAdView;
import com.sylavex.callback.OnItemChildEventListener;
import com.sylavex.cooperativestorelib.R;
import com.sylavex.cooperativestorelib.main.AdConfig;
import com.sylavex.cooperativestorelib.main.FLSManager;
import com.sylavex.cooperativestorelib.main.entity.NewsConfig;
import com.sylavex.cooperativestorelib.main.entity.TaskEntity;
import com.sylavex.cooperativestorelib.main.interfaces.TaskListener;
import com.sylavex.dialog.StayDialog;
import com.sylavex.task.GdtNativeAdListener;
import com.sylavex.task.KsNativeAdLoadListener;
import com.sylavex.task.ShowTaskListRunnable;
import com.sylavex.task.TaskProgressTimerTask;
import com.sylavex.task.TaskTimeoutChecker;
import com.sylavex.task.TaskWebViewClient;
import com.sylavex.task.TouTiaoExpressAdListener;
import com.sylavex.viewholder.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Task list of the welfare centre with inline ads. Opening a task shows its page; after a 2 s
 * grace and a short warm-up, taskConfig.timeMin minutes of staying (timeMin * 10 ticks) complete
 * it, and the welfare-centre page is told.
 */
public class TaskListActivity extends Activity {
    /** Warm-up after the grace period; it fills the first baseProgress of 1000. */
    static final long WARM_UP_MS = 2000;
    static final int WARM_UP_PROGRESS = 200;

    /**
     * Ad views waiting to be placed; showTasksWithAds hands them out one per advert row, in list
     * order.
     */
    public List<BaseAdView> adViews = new ArrayList<>();
    public int renderedAdCount;
    public TaskItemAdapter taskAdapter;
    /**
     * Client data of the running task, built from its cid and aid; canComplete needs it non-null.
     */
    public String currentTask;
    public int tickCount;
    public TaskConfig taskConfig;
    public ProgressBar progressBar;
    /**
     * 0 at task start, WARM_UP_PROGRESS once the warm-up finishes.
     */
    public int baseProgress;
    public long startTimeMillis;
    public Timer waitTimer;
    public Timer progressTimer;
    public CountDownTimer countDownTimer;
    /**
     * True from startTask until stopCounting; it decides whether back asks to stay and whether
     * canComplete answers true.
     */
    public boolean counting;
    /**
     * Raw intent JSON, handed back unchanged as the "config" result when the list is left.
     */
    public String configJson;
    public RecyclerView recyclerView;
    public WebView webView;
    public StayDialog stayDialog;
    /**
     * Shows a toast, then forwards the client data to the listener held by FLSManager, if any;
     * FLSWebActivity registers one that passes it to the page's clientCallTaskComplete.
     */
    public TaskListener taskListener = new TaskListener() {
        @Override
        public void taskComplete(String clientData) {
            Toast.makeText(TaskListActivity.this, "任务完成", Toast.LENGTH_SHORT).show();
            TaskListener pageListener = FLSManager.getInstance().taskListener;
            if (pageListener != null) {
                pageListener.taskComplete(clientData);
            }
        }
    };

    /**
     * FLSWebActivity.onActivityResult checks for request code 10000 before passing the result on
     * to the page.
     */
    public static void launch(Activity activity, String json) {
        Intent intent = new Intent(activity, TaskListActivity.class);
        intent.putExtra("json", json);
        activity.startActivityForResult(intent, 10000);
    }

    /** Puts the loaded ad views into the advert rows (one each, in order), then shows the list. */
    public static void showTasksWithAds(TaskListActivity activity, List tasks) {
        if (tasks != null) {
            // The inner loop finds the first advert row still without a view, so rows already
            // holding one are skipped. With 3 advert rows and 2 ads, rows one and two get them and
            // row three keeps null; with 3 ads and 2 rows, the third ad is left out.
            for (BaseAdView adView : activity.adViews) {
                for (Object o : tasks) {
                    TaskEntity entity = (TaskEntity) o;
                    if ("advert".equals(entity.type) && entity.adView == null) {
                        entity.adView = adView;
                        break;
                    }
                }
            }
        }
        // Posting to the main looper lets this be called from a loader's callback thread while the
        // list is still built on the UI thread.
        new Handler(activity.getMainLooper()).post(new ShowTaskListRunnable(activity, tasks));
    }

    public static void loadNextAd(TaskListActivity activity, List tasks, int count, AdConfig config, List remaining) {
        activity.loadAds(tasks, count, config, remaining);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_list_activity);
        configJson = getIntent().getStringExtra("json");
        taskConfig = TaskConfig.transEntity(configJson);
        // Null means missing or unreadable JSON; the return is needed because finish does not stop
        // the rest of onCreate from running.
        if (taskConfig == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(taskConfig.title);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        progressBar = findViewById(R.id.progress_bar);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new TaskWebViewClient(this));

        List<TaskEntity> tasks = taskConfig.tasks == null ? new ArrayList<TaskEntity>() : taskConfig.tasks;
        int count = 0;
        for (TaskEntity entity : tasks) {
            if ("advert".equals(entity.type)) {
                count++;
            }
        }
        AdConfig ads = taskConfig.adConfig;
        // Without ad settings or advert rows there is nothing to load, so the list is shown at
        // once.
        if (ads == null || count == 0) {
            showTasksWithAds(this, tasks);
        } else {
            FLSManager.getInstance().initAdSdks(ads);
            // The order is copied because loadAds removes entries from it; a null order becomes an
            // empty list, and loadAds then shows the list straight away.
            loadAds(tasks, count, ads, ads.sort == null ? new ArrayList<String>() : new ArrayList<>(ads.sort));
        }
    }

    /** Asks the head channel of sort for count inline ads; a failure moves on through loadNextAd. */
    public void loadAds(List tasks, int count, AdConfig config, List<String> sort) {
        // An exhausted order shows the list with whatever adViews already holds, possibly nothing.
        if (sort == null || sort.isEmpty()) {
            showTasksWithAds(this, tasks);
            return;
        }
        // Removing the head changes the shared list, so the listener built below carries only the
        // channels still untried.
        String key = sort.remove(0);
        try {
            if ("ks".equals(key) && config.ks != null && config.ks.configFlow != null) {
                // Long.parseLong throws on a null or non-numeric advertId; the catch below then
                // moves on to the next channel.
                KsScene scene = new KsScene.Builder(Long.parseLong(config.ks.configFlow.advertId)).adNum(count).build();
                KsAdSDK.getLoadManager().loadNativeAd(scene, new KsNativeAdLoadListener(this, tasks, count, config, sort));
                return;
            }
            if ("gdt".equals(key) && config.gdt != null && config.gdt.configFlow != null && !TextUtils.isEmpty(config.gdt.configFlow.advertId)) {
                NativeUnifiedAD ad = new NativeUnifiedAD(this, config.gdt.configFlow.advertId, new GdtNativeAdListener(this, tasks, count, config, sort));
                ad.setVideoPlayPolicy(1);
                ad.setVideoADContainerRender(1);
                ad.loadData(count);
                return;
            }
            if ("csj".equals(key) && config.cjs != null && config.cjs.configFlow != null) {
                int width = ScreenUtil.px2dp(this, ScreenUtil.getScreenWidth(this));
                TTAdSdk.getAdManager().createAdNative(this).loadNativeExpressAd(new AdSlot.Builder()
                        .setCodeId(config.cjs.configFlow.advertId)
                        .setSupportDeepLink(true)
                        .setAdCount(Math.min(count, 3))
                        .setExpressViewAcceptedSize(width, 0f)
                        .build(), new TouTiaoExpressAdListener(this, tasks, count, config, sort));
                return;
            }
        } catch (Exception e) {
            // a bad slot id falls through to the next channel
        }
        // Reached when the key is none of ks, gdt or csj (for example "df" or "pj"), its slot is
        // missing, or a call threw; the recursion ends because each pass removes one entry.
        loadAds(tasks, count, config, sort);
    }

    public void initTaskList(List tasks) {
        taskAdapter = new TaskItemAdapter(this, tasks);
        // Any child event on any row starts that row's task; advert rows and rows without a url
        // are ignored inside startTask.
        taskAdapter.itemClickListener = new OnItemChildEventListener() {
            @Override
            public void onItemChildEvent(CommonViewHolder holder, Object item, int pos, int action) {
                startTask((TaskEntity) item);
            }
        };
        recyclerView.setAdapter(taskAdapter);
        findViewById(R.id.tv_empty).setVisibility(tasks == null || tasks.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Opens a task's page and starts its clock: 2 s grace, the warm-up, then the ticks. */
    public void startTask(TaskEntity task) {
        if (task == null || "advert".equals(task.type) || TextUtils.isEmpty(task.url)) {
            return;
        }
        // A previous task's timers are cancelled first, so only one set runs and none of them
        // counts toward the new task.
        stopCounting();
        currentTask = NewsConfig.transClientData(task.cid, task.aid);
        tickCount = 0;
        baseProgress = 0;
        counting = true;
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(task.url);
        startTimeMillis = System.currentTimeMillis();
        final Handler handler = new Handler(getMainLooper());
        countDownTimer = new CountDownTimer(WARM_UP_MS, 100) {
            @Override
            public void onTick(long left) {
                // Maps elapsed warm-up time onto 0..200: with 1500 ms left, (2000 - 1500) * 200 /
                // 2000 = 50.
                progressBar.setProgress((int) ((WARM_UP_MS - left) * WARM_UP_PROGRESS / WARM_UP_MS));
            }

            @Override
            public void onFinish() {
                baseProgress = WARM_UP_PROGRESS;
                progressBar.setProgress(baseProgress);
                progressTimer = new Timer();
                // First tick 6 s after the warm-up and then every 6 s, which gives ten ticks per
                // minute, matching timeMin * 10 ticks.
                progressTimer.schedule(new TaskProgressTimerTask(TaskListActivity.this), 6000, 6000);
            }
        };
        waitTimer = new Timer();
        // java.util.Timer runs on its own thread, so each check is posted to the main handler; it
        // starts after 500 ms and repeats every 500 ms until cancelled.
        waitTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new TaskTimeoutChecker(TaskListActivity.this));
            }
        }, 500, 500);
    }

    /** True while a task is being counted and has not been reported. */
    public boolean canComplete() {
        // isFinishing keeps an activity that is already closing from reporting a task.
        return counting && currentTask != null && !isFinishing();
    }

    /**
     * Each timer is null until the first task, hence the checks; a cancelled Timer cannot be
     * scheduled again, which is why startTask builds new ones.
     */
    public void stopCounting() {
        counting = false;
        if (waitTimer != null) {
            waitTimer.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (progressTimer != null) {
            progressTimer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // While a task page is shown, back closes the page instead of the activity; an unfinished
        // task first asks through StayDialog, whose button does the closing.
        if (webView != null && webView.getVisibility() == View.VISIBLE) {
            if (counting) {
                stayDialog = new StayDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stayDialog.dismiss();
                        closeTask();
                    }
                });
                stayDialog.show();
            } else {
                closeTask();
            }
            return;
        }
        // Returns the raw config with result code 10000 so FLSWebActivity passes it to the page's
        // clientCallPageBack; sourceType is always empty here.
        Intent intent = new Intent();
        intent.putExtra("config", configJson);
        intent.putExtra("sourceType", "");
        setResult(10000, intent);
        super.onBackPressed();
    }

    /** Leaves the task page; an unfinished task stops counting. */
    public void closeTask() {
        // Counting stops before hiding, so no timer keeps running for a page that is gone.
        stopCounting();
        webView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Without this, the timers would keep posting work to a destroyed activity.
        stopCounting();
        super.onDestroy();
    }
}
