// Stand-in for the ByteDance DP content SDK (com.bytedance.sdk.dp, not served): one item of a stream, with its author.
package com.bytedance.sdk.dp.proguard.model;

public class Feed {
    private final User user;

    public Feed(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
