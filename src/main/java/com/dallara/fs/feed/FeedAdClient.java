package com.dallara.fs.feed;

import com.dallara.fs.AdCreative;
import com.dallara.fs.request.UnionFeedLoader;

/** Loads union feed ads (JSON request to the union endpoint). */
public class FeedAdClient {
    public void loadFeedAd(AdCreative slot, FeedCallback callback) {
        new UnionFeedLoader(slot, callback).loadUnionFeed();
    }
}
