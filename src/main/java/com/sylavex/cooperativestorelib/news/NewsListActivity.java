/*
 * Shows a news feed screen with a scrollable strip of category tabs, a four-column panel listing
 * the same tabs, and a vertical list of task items, some of which are ad slots. onCreate parses
 * the "json" extra and builds a NewsProviderManager around a WebView, passing the activity as its
 * NewsCallback so tabs and task pages come back through the callback methods. Each task page first
 * runs through an ad waterfall in loadAds, which tries the sources named in the config's sort list
 * one at a time. showTasks then fills the ad slots and hands the list to the adapter on the main
 * thread. Picking a tab changes currentCid and reloads from the first page, and reaching the end
 * of the list asks for the next page.
 */
package com.sylavex.cooperativestorelib.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.sylavex.ads.GdtNewsListAdListener;
import com.sylavex.ads.KsNewsListAdListener;
import com.sylavex.ads.NewsTabAdapter;
import com.sylavex.ads.TtNewsListAdListener;
import com.sylavex.ads2.ScreenUtil;
import com.sylavex.adview.BaseAdView;
import com.sylavex.adview.NewsTabView;
import com.sylavex.callback.BooleanCallback;
import com.sylavex.callback.OnItemChildEventListener;
import com.sylavex.cooperativestorelib.R;
import com.sylavex.cooperativestorelib.main.AdConfig;
import com.sylavex.cooperativestorelib.main.NewsProviderManager;
import com.sylavex.cooperativestorelib.main.entity.NewsConfig;
import com.sylavex.cooperativestorelib.main.entity.NewsTabEntity;
import com.sylavex.cooperativestorelib.main.entity.TaskEntity;
import com.sylavex.cooperativestorelib.widget.CenterShowHorizontalScrollView;
import com.sylavex.news.NewsAdapter;
import com.sylavex.news2.NewsCallback;
import com.branolio.calculator.util.NetworkUtil;
import com.sylavex.viewholder.CommonViewHolder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.qq.e.ads.nativ.NativeUnifiedAD;

import java.util.ArrayList;
import java.util.List;

public class NewsListActivity extends Activity implements NewsCallback {
    public RecyclerView recyclerView;
    public RecyclerView moreRecyclerView;
    public NewsProviderManager providerManager;
    public CenterShowHorizontalScrollView tabScrollView;
    /**
     * Ad views gathered for the current page; emptied before each waterfall starts and read by
     * showTasks, which hands them out to advert slots in order.
     */
    public List<BaseAdView> adViews = new ArrayList<>();
    public int adIndex = 0;
    /**
     * Tab entities from the provider; an index here matches the same index in tabViews and in
     * tabAdapter, which selectTab and the panel click rely on.
     */
    public List<NewsTabEntity> tabs = new ArrayList<>();
    public List<NewsTabView> tabViews = new ArrayList<>();
    public TextView titleView;
    /**
     * Raw config JSON, first taken from the launch intent, then replaced on every onTasksLoaded,
     * and returned to the caller from onBackPressed.
     */
    public String configJson;
    public NewsTabAdapter tabAdapter;
    /**
     * Category whose news is shown; starts as the config's cid, changes when a tab in the panel is
     * picked, and is sent with every page request.
     */
    public String currentCid;
    /**
     * "start" for a first page (on creation or after a tab change), "after" once the adapter asks
     * for more.
     */
    public String loadMode = "start";
    /**
     * Null until the first page arrives; refreshNewsList sets it back to null so the next page
     * builds a fresh adapter instead of appending.
     */
    public NewsAdapter newsAdapter;
    public NewsConfig newsConfig;
    /**
     * Limits the config parse and title update in onTasksLoaded to the first page.
     */
    public boolean configLoaded;

    @Override
    public void onConfigLoaded(NewsConfig config) {

    }

    @Override
    public void onTabsLoaded(List<NewsTabEntity> tabs) {
        // With no tabs the whole category bar is hidden; otherwise the list is kept and the strip
        // and panel are built from it.
        if (tabs != null && tabs.size() > 0) {
            findViewById(R.id.news_tab_cate).setVisibility(View.VISIBLE);
            this.tabs = tabs;
            initTabs();
        } else {
            findViewById(R.id.news_tab_cate).setVisibility(View.GONE);
        }

    }

    @Override
    public void onTasksLoaded(String config, List<TaskEntity> tasks) {
        configJson = config;
        // Closes the screen when no config has been parsed yet and this page brings no config text
        // or no tasks.
        if (newsConfig == null && (TextUtils.isEmpty(config) || tasks == null || tasks.size() < 1)) {
            finish();
        }
        // Only the first page may replace newsConfig and set the title; if the new JSON does not
        // parse, the config from onCreate stays.
        if (!configLoaded) {
            NewsConfig parsed = NewsConfig.transEntity(config);
            if (parsed != null) {
                newsConfig = parsed;
            }
            titleView.setText(newsConfig.taskTitle);
            configLoaded = true;
        }

        TextView textView = findViewById(R.id.tv_news_tip);
        textView.setText(newsConfig.topDes);
        //判断有多少个广告商品
        int count = 0;
        // Counts the ad slots on this page, and that count is how many ads each source is asked
        // for; for example, five tasks of which two have type "advert" give 2, and null entries
        // are skipped.
        if (tasks != null && tasks.size() > 0) {
            for (TaskEntity entity : tasks
            ) {
                if (entity == null) {
                    continue;
                }
                if ("advert".equals(entity.type)) {
                    ++count;
                }
            }
        }
        // The config is parsed again so the ad settings follow the latest JSON; without an
        // adConfig the page is shown with no ads, otherwise adViews is emptied and the waterfall
        // starts with the full sort list.
        NewsConfig cfg = NewsConfig.transEntity(configJson);
        AdConfig adConfig = cfg == null ? null : cfg.adConfig;
        if (adConfig == null) {
            showTasks(tasks);
        } else {
            List<String> sort = adConfig.sort;
            adViews.clear();
            loadAds(tasks, count, adConfig, sort);
        }
    }

    /**
     * 加载广告
     */
    public final void loadAds(List<TaskEntity> tasks, int i, AdConfig config, List<String> sort) {
        // End of the waterfall, reached once every source has been removed, and the page is then
        // shown with whatever ad views were gathered; for example, sort ["ks","csj"] with no ks
        // config removes "ks", recurses with ["csj"] and requests csj ads there.
        if (sort == null || sort.size() <= 0) {
            showTasks(tasks);
            return;
        }
        //遍历广告排序
        for (String adSource : sort
        ) {
            // Each branch removes its source before doing anything else, so the shared list
            // shrinks by one per step and the recursion ends; the loop only handles the first
            // entry and then breaks, so the changed list is not iterated further.
            if ("ks".equals(adSource)) {
                sort.remove(adSource);
                try {
                    if (config == null || config.ks == null || config.ks.configFlow == null) {
                        loadAds(tasks, i, config, sort);
                    } else {
                        // The builder's count of 1 is replaced by setAdNum(i), one ad per advert
                        // slot; Long.parseLong throws on a non-numeric id, and the catch then
                        // moves on to the next source.
                        KsScene scene = new KsScene.Builder(Long.parseLong(config.ks.configFlow.advertId))
                                .adNum(1).build();
                        scene.setAdNum(i);
                        // The listener receives the same tasks, slot count, config and the already
                        // shortened sort list.
                        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsNewsListAdListener(this, tasks, i, config, sort));
                    }
                } catch (Exception e) {
                    //执行下一个
                    loadAds(tasks, i, config, sort);
                }
                break;
            } else if ("gdt".equals(adSource)) {   //广点通
                sort.remove(adSource);
                // Unlike the ks and csj branches, an empty advertId also counts as a missing
                // config here.
                if (config == null || config.gdt == null || config.gdt.configFlow == null || TextUtils.isEmpty(config.gdt.configFlow.advertId)) {
                    loadAds(tasks, i, config, sort);
                } else {
                    /**
                     * 加载广点通广告
                     */
                    String appid = config.gdt.configFlow.advertId;
                    NativeUnifiedAD unifiedAD = new NativeUnifiedAD(this, appid, new GdtNewsListAdListener(this, tasks, i, config, sort));
                    unifiedAD.setVideoPlayPolicy(1);
                    unifiedAD.setVideoADContainerRender(1);
                    // Requests one ad per advert slot.
                    unifiedAD.loadData(i);
                }
                break;
            } else if ("csj".equals(adSource)) {   //穿山甲
                sort.remove(adSource);
                if (config == null || config.cjs == null || config.cjs.configFlow == null) {
                    loadAds(tasks, i, config, sort);
                } else {
                    String appid = config.cjs.configFlow.advertId;
                    // Screen width converted from pixels to dp, since the express view size below
                    // is given in dp.
                    int width = ScreenUtil.px2dp(this, ScreenUtil.getScreenWidth((Context) com.sylavex.cooperativestorelib.news.NewsListActivity.this));

                /*
                 * 加载穿山甲广告
                 */
                    TTAdManager sAdManager = TTAdSdk.getAdManager();
                    TTAdNative mTTAdNative = sAdManager.createAdNative(this);
                    mTTAdNative.loadNativeExpressAd(new AdSlot.Builder()
                            .setCodeId(appid) //广告位id
                            .setSupportDeepLink(true)
                            .setAdCount(Math.min(i, 3)) //请求广告数量为1到3条
                            .setExpressViewAcceptedSize(width, 0.0F) //期望模板广告view的size,单位dp
                            .build(), new TtNewsListAdListener(this, tasks, i, config, sort));
                }
                break;

            } else if ("df".equals(adSource) || "pj".equals(adSource)) {
                sort.remove(adSource);
                loadAds(tasks, i, config, sort);
                break;
            } else {
                sort.remove(adSource);
                loadAds(tasks, i, config, sort);
                break;
            }
        }

    }


    /**
     * Builds the adapter on a category's first page; the loading layout becomes the header and is
     * passed to setFooterView, after which the footerView field is set to the end-of-list layout.
     */
    public final void initAdapter(List<TaskEntity> tasks) {
        newsAdapter = new NewsAdapter(this, tasks, true);
        int loadingId = R.layout.load_loading_layout;
        View loadingView = loadingId <= 0 ? null : LayoutInflater.from(newsAdapter.context).inflate(loadingId, null);
        newsAdapter.headerView = loadingView;
        newsAdapter.setFooterView(loadingView);
        int endId = R.layout.load_end_layout;
        newsAdapter.footerView = endId <= 0 ? null : LayoutInflater.from(newsAdapter.context).inflate(endId, null);

        // The load-more callback asks the provider for the next page of the same category; that
        // page comes back through onTasksLoaded and is appended by showTasks.
        newsAdapter.loadMoreListener = new BooleanCallback() {
            @Override
            public void onResult(boolean empty) {
                loadMode = "after";
                providerManager.loadMore(configJson, NewsConfig.transJson(currentCid, "after"));
            }
        };
        // Taps do nothing without a network (a toast explains why) or before newsConfig exists;
        // advert items are never opened here, other items open their url with the screen title,
        // and the last argument is true when detailBackActive is empty.
        newsAdapter.itemClickListener = new OnItemChildEventListener() {
            @Override
            public void onItemChildEvent(CommonViewHolder holder, Object object, int position, int viewId) {
                TaskEntity entity = (TaskEntity) object;
                if (!NetworkUtil.isNetworkAvailable(com.sylavex.cooperativestorelib.news.NewsListActivity.this)) {
                    Toast.makeText(NewsListActivity.this, "您当前网络异常，会导致后续任务无效，请在网络良好的情况下进行任务", Toast.LENGTH_LONG).show();
                    return;
                }
                if (newsConfig != null) {
                    Log.d("TASK", "onItemClick type = " + entity.type + " positionn = " + position);
                    if (!entity.type.equals("advert")) {
                        NewsAdWebViewActivity.launch(NewsListActivity.this, entity.url, entity.cid, entity.aid, newsConfig.taskTitle, TextUtils.isEmpty(entity.detailBackActive));
                    }
                }
            }
        };
        recyclerView.setAdapter(newsAdapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_list_view);

        // The "json" extra is required: without a config that parses, the screen closes before any
        // view is set up.
        this.configJson = getIntent().getStringExtra("json");
        newsConfig = NewsConfig.transEntity(configJson);
        if (newsConfig == null) {
            finish();
            return;
        }
        // Must be set before initViews, because the provider is created with it.
        currentCid = newsConfig.cid;
        initRecyclerViews();
        initViews();
    }

    public final void initTabs() {
        // The close icon hides the expanded tab panel that the more icon in initViews shows.
        findViewById(R.id.iv_hh_more_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.hh_lv_more_view).setVisibility(View.GONE);
            }
        });
        // Each tab gets a view in the strip at its own index; the margins are in pixels since they
        // are set on the LayoutParams directly.
        for (int i = 0; i < tabs.size(); i++) {
            NewsTabEntity entity = tabs.get(i);
            NewsTabView view = new NewsTabView(this, entity, i);
            tabScrollView.addItemView(view, i);
            tabViews.add(view);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            lp.leftMargin = 10;
            lp.rightMargin = 10;
            view.setOnTabClickListener(new TabClickListener(this));
        }
        // Strip and panel are built from the same tabs list, so one selection flag drives both.
        tabAdapter = new NewsTabAdapter(NewsListActivity.this, tabs, false);
        moreRecyclerView.setAdapter(tabAdapter);
        tabAdapter.itemClickListener = new OnItemChildEventListener() {
            @Override
            public void onItemChildEvent(CommonViewHolder holder, Object object, int position, int viewId) {
                onTabItemClick((NewsTabEntity) object, position);
            }

            // Picking from the panel selects the tab, closes the panel, centers the matching strip
            // view, switches the category and reloads from the first page.
            public void onTabItemClick(NewsTabEntity entity, int position) {
                NewsListActivity.selectTab(NewsListActivity.this, position);
                findViewById(R.id.hh_lv_more_view).setVisibility(View.GONE);
                tabScrollView.centerView(tabViews.get(position));
                currentCid = entity.cid;
                refreshNewsList();
            }
        };
        //选中当前分类对应的tab
        for (int i = 0; i < tabs.size(); i++) {
            NewsTabEntity entity = tabs.get(i);
            if (currentCid.equals(entity.cid)) {
                selectTab(i);
                int tabPos = i;
                // Only the first tab whose cid matches is selected, and if none match, none is;
                // centering is posted 200 ms later rather than done at once, as the strip views
                // were only just added.
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tabScrollView.centerView(tabViews.get(tabPos));
                    }
                }, 200);
                break;
            }
        }
    }

    /**
     * Needs tabAdapter, so it can only run after initTabs has built it; each view is styled from
     * its own tab's isSelected flag, not from its position.
     */
    public final void selectTab(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == position);
        }
        for (NewsTabView view : tabViews
        ) {
            // The selected tab gets red, fake-bold text and a visible line view; the others get
            // dark text and an invisible line view that still takes up space.
            view.titleView.setTextColor(Color.parseColor(view.tab.isSelected ? "#D8342D" : "#333333"));
            view.lineView.setVisibility(view.tab.isSelected ? View.VISIBLE : View.INVISIBLE);
            view.titleView.getPaint().setFakeBoldText(view.tab.isSelected);
        }
        tabAdapter.notifyDataSetChanged();
    }

    /**
     * Request code 10000, the same number onBackPressed uses as its result code.
     */
    public static void launch(Activity activity, String jsonData) {
        Intent intent = new Intent(activity, NewsListActivity.class);
        intent.putExtra("json", jsonData);
        activity.startActivityForResult(intent, 10000);
    }

    /**
     * Static entry points for code that holds an activity reference, forwarding to selectTab,
     * showTasks and loadAds.
     */
    public static void selectTab(NewsListActivity activity, int position) {
        activity.selectTab(position);
    }

    public static void showTasksFor(NewsListActivity activity, List tasks) {
        activity.showTasks(tasks);
    }

    public static void loadAdsFor(NewsListActivity activity, List tasks, int count, AdConfig config, List sort) {
        activity.loadAds(tasks, count, config, sort);
    }

    public final void initViews() {
        tabScrollView = findViewById(R.id.scrollView);
        // Clears any items left in the strip before tabs are added to it.
        tabScrollView.getLinear().removeAllViews();
        ImageView allImageView = findViewById(R.id.iv_hh_news_more);
        allImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.hh_lv_more_view).setVisibility(View.VISIBLE);
            }
        });
        titleView = findViewById(R.id.tv_title);
        WebView webView = findViewById(R.id.web_view);
        // Reads the same extra again; when called from onCreate this equals the value already
        // stored.
        configJson = getIntent().getStringExtra("json");
        // The activity is passed as the NewsCallback, so tabs and pages come back through the
        // methods above.
        providerManager = new NewsProviderManager(this, webView, this, configJson, currentCid);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * News goes in a vertical list; the tab panel is a grid of four columns.
     */
    public final void initRecyclerViews() {
        recyclerView = findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        moreRecyclerView = findViewById(R.id.more_recyclerview);
        GridLayoutManager moreLayoutManager = new GridLayoutManager(this, 4);
        moreRecyclerView.setLayoutManager(moreLayoutManager);
    }

    public final void showTasks(List<TaskEntity> tasks) {
        // Hands out ad views in order, each to the first advert task that has none yet; with two
        // views and three slots the third slot keeps a null adView, and with more views than slots
        // the extra ones are not used.
        if (adViews.size() > 0) {
            for (BaseAdView adView : adViews
            ) {
                for (TaskEntity entity : tasks
                ) {
                    if (entity != null && "advert".equals(entity.type)) {
                        if (entity.adView == null) {
                            entity.adView = adView;
                            break;
                        }
                    }
                }
            }
        }
        // The adapter and views are only touched inside a post to the main looper, so this can be
        // called from any thread.
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (newsAdapter == null) {
                    initAdapter(tasks);
                } else {
                    // An empty page on an existing adapter marks the end of the list: the footer
                    // is hidden instead of appending.
                    if (tasks == null || tasks.size() < 1) {
                        newsAdapter.hideFooter();
                    } else {
                        newsAdapter.appendItems(tasks);
                    }
                }
                findViewById(R.id.tv_loading_view).setVisibility(View.GONE);
            }
        });
    }

    public final void refreshNewsList() {
        Log.d("Task", "refreshNewsList = " + currentCid);
        findViewById(R.id.tv_loading_view).setVisibility(View.VISIBLE);
        loadMode = "start";
        // Dropping the adapter makes the next showTasks build a new one, replacing the old
        // category's items instead of appending to them.
        newsAdapter = null;
        providerManager.loadMore(configJson, NewsConfig.transJson(currentCid, "start"));
    }

    /** The strip tabs' listener: NewsTabView reaches the activity through it. */
    public static class TabClickListener implements NewsTabView.OnTabClickListener {
        public final NewsListActivity activity;

        public TabClickListener(NewsListActivity activity) {
            this.activity = activity;
        }
    }

    @Override
    public void onBackPressed() {
        // Returns the latest config JSON to the launcher under result code 10000 with an empty
        // sourceType, before the default back handling closes the screen.
        Intent intent = new Intent();
        intent.putExtra("config", configJson);
        intent.putExtra("sourceType", "");
        setResult(10000, intent);
        super.onBackPressed();
    }
}
