// Stand-in for the ByteDance DP content SDK (com.bytedance.sdk.dp, not served): the author page: the hover title with the author's
// name, follow button and works count; following shows the follow tip. The list below shows the author's works, asked
// of the content service (as DrawFragment asks for the feed) through the backend.url setting; a failure shows the SDK's
// load-failed view.
package com.bytedance.sdk.dp.proguard.author;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.dp.core.view.DPAuthorErrorView;
import com.bytedance.sdk.dp.core.view.DPAuthorHoverView;
import com.bytedance.sdk.dp.core.view.DPAuthorTipView;
import com.bytedance.sdk.dp.proguard.model.User;
import com.bytedance.sdk.dp.proguard.utils.ContentService;
import com.bytedance.sdk.dp.proguard.utils.UIUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthorFragment extends Fragment {
    static final String WORKS_URL = "https://dp-content.sdk.example/author/works?author_id=";
    private LinearLayout works;
    private DPAuthorErrorView errorView;
    private User user;

    void setAuthor(User user) {
        this.user = user;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        final DPAuthorHoverView hover = new DPAuthorHoverView(inflater.getContext());
        final DPAuthorTipView tip = new DPAuthorTipView(inflater.getContext());
        tip.setVisibility(View.GONE);
        hover.bindAuthor(user);
        if (user != null) {
            hover.setWorksCount(user.getWorksCount());
        }
        hover.setWorksVisible(true);
        hover.setListener(new DPAuthorHoverView.OnHoverActionListener() {
            @Override
            public void onCloseClick(View view) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onMenuClick(View view) {
            }

            @Override
            public void onFollowClick(View view) {
                if (user == null) {
                    return;
                }
                user.setFollow(true);
                hover.bindAuthor(user);
                tip.setContent("已关注", user.getName());
                tip.setVisibility(View.VISIBLE);
            }
        });
        root.addView(hover, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(tip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ScrollView scroll = new ScrollView(inflater.getContext());
        works = new LinearLayout(inflater.getContext());
        works.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(works);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        errorView = new DPAuthorErrorView(inflater.getContext());
        errorView.setVisibility(View.GONE);
        root.addView(errorView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        request();
        return root;
    }

    private void request() {
        if (user == null) {
            errorView.setVisibility(View.VISIBLE);
            return;
        }
        ContentService.get(WORKS_URL + user.getId(), (body, error) -> show(body == null ? "" : body));
    }

    private void show(String body) {
        if (getView() == null) {
            return;
        }
        try {
            JSONArray items = new JSONObject(body).getJSONArray("data");
            for (int i = 0; i < items.length(); i++) {
                TextView title = new TextView(requireContext());
                title.setText(items.getJSONObject(i).optString("title"));
                title.setTextColor(Color.WHITE);
                title.setTextSize(16);
                title.setPadding(UIUtils.dp2px(16), UIUtils.dp2px(12), UIUtils.dp2px(16), UIUtils.dp2px(12));
                works.addView(title);
            }
        } catch (JSONException e) {
            errorView.setVisibility(View.VISIBLE);
        }
    }
}
