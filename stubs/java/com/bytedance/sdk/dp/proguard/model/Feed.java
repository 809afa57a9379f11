// Stand-in for the ByteDance DP content SDK (com.bytedance.sdk.dp, not served): one item of a stream, with its author.
package com.bytedance.sdk.dp.proguard.model;

public class Feed {
    private final long groupId;
    private final String title;
    private final User user;

    public Feed(User user) {
        this(0, null, user);
    }

    public Feed(long groupId, String title, User user) {
        this.groupId = groupId;
        this.title = title;
        this.user = user;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getTitle() {
        return title;
    }

    public User getUser() {
        return user;
    }
}
