// Stand-in for the ByteDance DP content SDK (com.bytedance.sdk.dp, not served): the author page: the hover title with the author's
// name, follow button and works count; following shows the follow tip. The author's works list needs the content
// service, which is not reachable here, so the list area shows the SDK's load-failed view.
package com.bytedance.sdk.dp.proguard.author;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.dp.core.view.DPAuthorErrorView;
import com.bytedance.sdk.dp.core.view.DPAuthorHoverView;
import com.bytedance.sdk.dp.core.view.DPAuthorTipView;
import com.bytedance.sdk.dp.proguard.model.User;

public class AuthorFragment extends Fragment {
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
        root.addView(new DPAuthorErrorView(inflater.getContext()), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }
}
