// Stand-in for the ByteDance DP content SDK (com.bytedance.sdk.dp, not served): an author.
package com.bytedance.sdk.dp.proguard.model;

public class User {
    private final String id;
    private final String name;
    private int worksCount;
    private boolean follow;

    public User(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getWorksCount() {
        return worksCount;
    }

    public void setWorksCount(int worksCount) {
        this.worksCount = worksCount;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }
}
