// Stand-in for the ByteDance DP content SDK (com.bytedance.sdk.dp, not served): the author page widget.
package com.bytedance.sdk.dp.proguard.author;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.dp.proguard.model.Feed;
import com.bytedance.sdk.dp.proguard.model.User;

import java.util.Map;

public class AuthorWidget {
    private final AuthorFragment fragment = new AuthorFragment();

    public void setAuthor(Feed feed, User user) {
        fragment.setAuthor(user != null ? user : feed == null ? null : feed.getUser());
    }

    public void setParams(AuthorTabParams tabParams, String source, String enterFrom, Map<String, Object> extras) {
    }

    public Fragment getFragment() {
        return fragment;
    }
}
