package com.dallara.fs.feed;

import com.dallara.fs.listener.FeedAdListener;

/** Callback of {@link FeedAdClient#loadFeedAd}. */
public interface FeedCallback extends FeedAdListener {
}
