// Stand-in for the ByteDance DP content SDK (com.bytedance.sdk.dp, not served): the draw stream page. Each request
// (on show, and on tapping the error view to retry) asks the content service for the draw feed and tells the listener
// it started, then succeeded or failed; a failure shows the SDK's load-failed view. The service is reached through
// the backend.url setting (com.branolio.calculator.net.BackendHost), answered by the server stand-in. Videos are not
// played: each item shows its title, author and follow tip. Tapping the avatar, the name or the tip opens the
// author page (DPAuthor2Activity); the tip's button follows the author and shows the follow-success bar. Unless
// hidden, a close button calls the close listener and onDPClose.
package com.bytedance.sdk.dp.proguard.draw;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.act.DPAuthor2Activity;
import com.bytedance.sdk.dp.core.view.DPAuthorErrorView;
import com.bytedance.sdk.dp.core.view.DPDrawFollowSuccLayout;
import com.bytedance.sdk.dp.core.view.DPDrawFollowTip1;
import com.bytedance.sdk.dp.proguard.author.AuthorTabParams;
import com.bytedance.sdk.dp.proguard.base.SdkInitializer;
import com.bytedance.sdk.dp.proguard.model.Feed;
import com.bytedance.sdk.dp.proguard.model.User;
import com.bytedance.sdk.dp.proguard.utils.ContentService;
import com.bytedance.sdk.dp.proguard.utils.UIUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrawFragment extends Fragment {
    public static final int ERROR_NOT_INIT = -1;
    public static final int ERROR_NO_CONTENT_SERVICE = -2;
    public static final int ERROR_BAD_FEED = -3;
    static final String FEED_URL = "https://dp-content.sdk.example/draw/feed";
    private DPWidgetDrawParams params = DPWidgetDrawParams.obtain();
    private DPAuthorErrorView errorView;
    private LinearLayout list;
    private final List<Feed> feeds = new ArrayList<>();

    public void setParams(DPWidgetDrawParams params) {
        this.params = params;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        root.setPadding(0, 0, 0, UIUtils.dp2px(params.mAdOffset));
        ScrollView scroll = new ScrollView(inflater.getContext());
        list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        root.addView(scroll, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        errorView = new DPAuthorErrorView(inflater.getContext());
        errorView.setVisibility(View.GONE);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request();
            }
        });
        root.addView(errorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (!params.mIsHideClose) {
            TextView close = new TextView(inflater.getContext());
            close.setText("×");
            close.setTextColor(Color.WHITE);
            close.setTextSize(24);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (params.mCloseListener != null) {
                        params.mCloseListener.onClick(v);
                    }
                    if (params.mListener != null) {
                        params.mListener.onDPClose();
                    }
                }
            });
            root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        request();
    }

    private void request() {
        if (params.mListener != null) {
            params.mListener.onDPRequestStart(null);
        }
        if (!SdkInitializer.isInitialized()) {
            fail(ERROR_NOT_INIT, "DPSdk not initialised");
            return;
        }
        ContentService.get(FEED_URL, (body, error) -> {
            if (error != null) {
                fail(ERROR_NO_CONTENT_SERVICE, "content service not reachable: " + error.getMessage());
            } else {
                show(body);
            }
        });
    }

    private void fail(int code, String msg) {
        if (getView() == null) {
            return;
        }
        errorView.setVisibility(View.VISIBLE);
        if (params.mListener != null) {
            params.mListener.onDPRequestFail(code, msg, null);
        }
    }

    private void show(String body) {
        if (getView() == null) {
            return;
        }
        List<Feed> parsed = new ArrayList<>();
        try {
            JSONArray items = new JSONObject(body).getJSONArray("data");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                JSONObject author = item.getJSONObject("author");
                User user = new User(author.optString("id"), author.optString("name"));
                user.setWorksCount(author.optInt("works_count"));
                parsed.add(new Feed(item.optLong("group_id"), item.optString("title"), user));
            }
        } catch (JSONException e) {
            fail(ERROR_BAD_FEED, "bad feed: " + e.getMessage());
            return;
        }
        errorView.setVisibility(View.GONE);
        feeds.clear();
        feeds.addAll(parsed);
        showItems();
        List<Map<String, Object>> maps = new ArrayList<>();
        for (Feed feed : feeds) {
            maps.add(map(feed));
        }
        if (params.mListener != null) {
            params.mListener.onDPRequestSuccess(maps);
            params.mListener.onDPRefreshFinish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the author page: a follow made there shows on the items.
        showItems();
    }

    private void showItems() {
        list.removeAllViews();
        for (Feed feed : feeds) {
            list.addView(item(feed));
        }
    }

    private static Map<String, Object> map(Feed feed) {
        Map<String, Object> map = new HashMap<>();
        map.put("group_id", feed.getGroupId());
        map.put("title", feed.getTitle());
        map.put("author_id", feed.getUser().getId());
        map.put("author_name", feed.getUser().getName());
        return map;
    }

    private View item(final Feed feed) {
        Context c = requireContext();
        final User user = feed.getUser();
        int pad = UIUtils.dp2px(16);
        LinearLayout item = new LinearLayout(c);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setPadding(pad, pad, pad, pad);
        item.addView(text(c, feed.getTitle(), 18));
        LinearLayout author = new LinearLayout(c);
        author.setGravity(Gravity.CENTER_VERTICAL);
        TextView avatar = text(c, user.getName().isEmpty() ? "?" : user.getName().substring(0, 1), 18);
        avatar.setGravity(Gravity.CENTER);
        avatar.setBackgroundColor(Color.parseColor("#FF3D7EFF"));
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (params.mListener != null) {
                    params.mListener.onDPClickAvatar(map(feed));
                }
                openAuthor(feed, "click_avatar");
            }
        });
        author.addView(avatar, new LinearLayout.LayoutParams(UIUtils.dp2px(40), UIUtils.dp2px(40)));
        TextView name = text(c, "@" + user.getName(), 15);
        name.setPadding(pad / 2, 0, 0, 0);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (params.mListener != null) {
                    params.mListener.onDPClickAuthorName(map(feed));
                }
                openAuthor(feed, "click_name");
            }
        });
        author.addView(name);
        item.addView(author);
        final DPDrawFollowTip1 tip = new DPDrawFollowTip1(c);
        final DPDrawFollowSuccLayout succ = new DPDrawFollowSuccLayout(c);
        tip.setTip("关注 " + user.getName() + "，看更多作品", "关注");
        tip.setVisibility(user.isFollow() ? View.GONE : View.VISIBLE);
        succ.setVisibility(View.GONE);
        tip.setListener(new DPDrawFollowTip1.OnTip1ActionListener() {
            @Override
            public void onTipClick(View view) {
                openAuthor(feed, "click_tip");
            }

            @Override
            public void onBtnClick(View view) {
                user.setFollow(true);
                tip.setVisibility(View.GONE);
                succ.setVisibility(View.VISIBLE);
            }
        });
        item.addView(tip);
        item.addView(succ);
        return item;
    }

    private static void openAuthor(Feed feed, String enterFrom) {
        DPAuthor2Activity.launch(feed, null, "draw", enterFrom, new AuthorTabParams(), map(feed));
    }

    private static TextView text(Context c, String s, int sp) {
        TextView t = new TextView(c);
        t.setText(s);
        t.setTextColor(Color.WHITE);
        t.setTextSize(sp);
        return t;
    }
}
