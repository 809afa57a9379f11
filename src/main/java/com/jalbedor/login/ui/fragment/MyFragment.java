/*
 * Builds the "My" page in code as a column of tappable rows and keeps it in step with the login
 * and VIP state stored in SharedPUtils. Configuration arrives through the newInstance arguments
 * and is read in onCreateView. The full-screen flag is set by calling fullScreen before the view
 * is built, and it survives recreation through the saved state. refresh rewrites the name, VIP and
 * logout rows from stored state on every resume and whenever the fragment is shown again. logout
 * clears that state, tells a LoginSDKInterface host, then refreshes.
 */
package com.jalbedor.login.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.branolio.calculator.ui.MemberDiyVipActivity;
import com.branolio.calculator.util.SlVideoSDKCallBack;
import com.jalbedor.lib.R;
import com.jalbedor.lib.ui.splash.ADConstant;
import com.jalbedor.login.ui.UserLoginActivity;
import com.jalbedor.login.ui.base.UiSize;
import com.jalbedor.login.ui.bean.UserBean;
import com.jalbedor.login.ui.interFace.LoginSDKInterface;
import com.jalbedor.login.ui.utils.SharedPUtils;
import com.jalbedor.login.ui.view.AdvisoryKfDialog;
import com.jalbedor.snmi_sugg.SuggestionActivity;

/**
 * "我的"页：登录状态、开通会员、意见反馈、联系客服、退出登录
 */
public class MyFragment extends Fragment {
    private String kfNumber;
    private String wxAppId;
    private String authInfo;
    private String suggestionClass;
    private boolean fullScreen;
    /**
     * The three rows whose text or visibility refresh changes; null until onCreateView has run.
     */
    private TextView userName;
    private TextView vipText;
    private TextView logout;

    /**
     * @param kfNumber        客服号
     * @param wxAppId         微信 AppId，空时用 ADConstant.WE_CHAT_ID
     * @param authInfo        一键登录的加密配置
     * @param suggestionClass 意见反馈成功的回调类名
     * @param hostClass       宿主页面类名（实现 LoginSDKInterface）
     */
    public static MyFragment newInstance(String kfNumber, String wxAppId, String authInfo, String suggestionClass, String hostClass) {
        MyFragment fragment = new MyFragment();
        Bundle args = new Bundle();
        args.putString("kfNumber", kfNumber);
        args.putString("wxAppId", wxAppId);
        args.putString("authInfo", authInfo);
        args.putString("suggestionClass", suggestionClass);
        args.putString("hostClass", hostClass);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 页面内容延伸到状态栏下时调用，顶部留出 UiSize.SCREEN_TOP
     */
    public void fullScreen() {
        // Only affects views built afterwards, because onCreateView reads the flag once to add the
        // top padding.
        fullScreen = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the flag after recreation; the current value is the fallback when the key
            // is missing.
            fullScreen = savedInstanceState.getBoolean("fullScreen", fullScreen);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("fullScreen", fullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Missing arguments fall back to an empty bundle, so each value reads as null instead of
        // failing.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        kfNumber = args.getString("kfNumber");
        // An empty or absent id falls back to ADConstant.WE_CHAT_ID before it is passed to the
        // login and VIP screens.
        wxAppId = TextUtils.isEmpty(args.getString("wxAppId")) ? ADConstant.WE_CHAT_ID : args.getString("wxAppId");
        authInfo = args.getString("authInfo");
        suggestionClass = args.getString("suggestionClass");
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F6F6F6"));
        if (fullScreen) {
            root.setPadding(0, UiSize.SCREEN_TOP, 0, 0);
        }
        userName = row(root, R.id.my_user_name, "", v -> {
            // Tapping the name starts login only when no user is stored as logged in; for a
            // logged-in user the tap does nothing.
            if (!SharedPUtils.getUserSuccess(requireContext())) {
                UserLoginActivity.login(requireActivity(), authInfo, wxAppId);
            }
        });
        userName.setTextSize(18);
        // Starts with empty text, which refresh fills in.
        vipText = row(root, R.id.my_vip, "", v -> openVip());
        row(root, R.id.my_suggestion, "意见反馈", v -> {
            Intent intent = new Intent(getActivity(), SuggestionActivity.class);
            intent.putExtra("kfNumber", kfNumber);
            intent.putExtra("clzName", suggestionClass);
            startActivity(intent);
        });
        // The dialog receives the customer service number from the arguments.
        row(root, R.id.my_kf, "联系客服", v -> new AdvisoryKfDialog(requireActivity(), kfNumber).showDialog(requireActivity()));
        logout = row(root, R.id.my_logout, "退出登录", v -> logout());
        return root;
    }

    /**
     * Adds one full-width white row with 16 dp padding and the given id, text and listener, and
     * returns it so callers can keep a reference.
     */
    private TextView row(LinearLayout root, int id, String text, View.OnClickListener listener) {
        TextView row = new TextView(getContext());
        row.setId(id);
        // 16 dp in pixels, truncated toward zero; at density 2.75 this is 44 px.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setBackgroundColor(Color.WHITE);
        row.setTextColor(Color.parseColor("#333333"));
        row.setText(text);
        row.setOnClickListener(listener);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the 1 px bottom margin lets the grey root
        // background show as a divider line.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.bottomMargin = 1;
        root.addView(row, lp);
        return row;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up changes made on other screens, such as returning from login or from the VIP
        // page.
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onResume does not run when a fragment is shown through a hide/show transaction, so the
        // state is refreshed here too.
        if (!hidden) {
            refresh();
        }
    }

    private void refresh() {
        // Skips the update before the views exist or while the fragment is detached.
        if (userName == null || getContext() == null) {
            return;
        }
        boolean login = SharedPUtils.getUserSuccess(getContext());
        UserBean.User user = SharedPUtils.getUserLogin(getContext());
        if (login) {
            // Uses the stored nickname when present, otherwise a generic logged-in label.
            userName.setText(user != null && !TextUtils.isEmpty(user.getNickname()) ? user.getNickname() : "已登录");
        } else {
            userName.setText("点击登录");
        }
        if (SharedPUtils.getIsVip(getContext())) {
            String name = SharedPUtils.getVipName(getContext());
            // Shows the stored VIP name, or a member-centre label when that name is empty.
            vipText.setText(TextUtils.isEmpty(name) ? "会员中心" : name);
        } else {
            vipText.setText("开通会员，免广告");
        }
        // The logout row is visible only while logged in.
        logout.setVisibility(login ? View.VISIBLE : View.GONE);
    }

    private void openVip() {
        Intent intent = new Intent(getActivity(), MemberDiyVipActivity.class);
        intent.putExtra("user_WxAppid", wxAppId);
        intent.putExtra("AuthSDKInfoStr", authInfo);
        intent.putExtra("kfNumber", kfNumber);
        // Passes SlVideoSDKCallBack by class name under clsName, along with the same app id, auth
        // config and service number.
        intent.putExtra("clsName", SlVideoSDKCallBack.class.getName());
        startActivity(intent);
    }

    /**
     * 退出登录：清除登录与会员状态，再通知宿主
     */
    void logout() {
        // Stored state is cleared first, so the host and the following refresh both see the
        // logged-out state; requireContext throws if the fragment is detached.
        SharedPUtils.logout(requireContext());
        // Only a host activity that implements LoginSDKInterface is told; the boolean result of
        // doCloseLogin is not used here.
        if (getActivity() instanceof LoginSDKInterface) {
            ((LoginSDKInterface) getActivity()).doCloseLogin();
        }
        refresh();
    }
}
