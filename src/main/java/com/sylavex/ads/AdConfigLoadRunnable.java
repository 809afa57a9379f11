/*
 * Runnable that starts an ad load on the news web page from the activity's current config, doing
 * nothing when newsConfig or its adConfig is null.
 */
package com.sylavex.ads;

import com.sylavex.cooperativestorelib.main.AdConfig;
import com.sylavex.cooperativestorelib.main.entity.NewsConfig;
import com.sylavex.cooperativestorelib.news.NewsAdWebViewActivity;

import java.util.ArrayList;

public class AdConfigLoadRunnable implements Runnable {

    public final NewsAdWebViewActivity activity;

    public AdConfigLoadRunnable(NewsAdWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NewsConfig config = activity.newsConfig;
        if (config == null) {
            return;

        }
        AdConfig adConfig = config.adConfig;
        if (adConfig == null) {
            return;
        }
        // A separate copy of the sort order is passed, so changes made to it during loading leave
        // adConfig.sort as it was; addAll needs adConfig.sort to be non-null.
        ArrayList<String> sort = new ArrayList<>();
        sort.addAll(adConfig.sort);
        activity.loadAd(activity.newsConfig.adConfig, null, sort);


    }
}
