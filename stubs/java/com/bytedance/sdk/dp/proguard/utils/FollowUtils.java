// Stand-in for the ByteDance DP content SDK (com.bytedance.sdk.dp, not served): follow state of an author.
package com.bytedance.sdk.dp.proguard.utils;

import com.bytedance.sdk.dp.proguard.model.User;

public class FollowUtils {
    public static boolean isFollowing(User user) {
        return user != null && user.isFollow();
    }
}
