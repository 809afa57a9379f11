package com.bytedance.sdk.dp.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.dp.R;
import com.bytedance.sdk.dp.proguard.author.AuthorTabParams;
import com.bytedance.sdk.dp.proguard.author.AuthorWidget;
import com.bytedance.sdk.dp.proguard.base.AppContext;
import com.bytedance.sdk.dp.proguard.model.Feed;
import com.bytedance.sdk.dp.proguard.model.User;
import com.bytedance.sdk.dp.proguard.utils.Logger;
import com.bytedance.sdk.dp.proguard.utils.SystemBarHelper;

import java.util.Map;

public class DPAuthor2Activity extends BaseActivity {

    // 启动参数暂存于静态字段，由新建的Activity实例在initData中取出并清空
    private static Feed pendingAuthorInfo;
    private static User pendingAuthorInfo2;
    private static String pendingSource;
    private static String pendingEnterFrom;
    private static AuthorTabParams pendingTabParams;
    private static Map<String, Object> pendingExtras;

    private Feed authorInfo;
    private User authorInfo2;
    private AuthorTabParams tabParams;
    private String authorId;
    private String source;
    private String enterFrom;
    private Map<String, Object> extras;

    /**
     * The arguments go into the static pending fields, not the Intent. A second launch before the
     * new instance reads them overwrites the first set. FLAG_ACTIVITY_NEW_TASK is required because
     * the application context starts the activity, not an Activity.
     */
    public static void launch(Feed authorInfo, User authorInfo2, String source, String enterFrom, @NonNull AuthorTabParams tabParams, Map<String, Object> extras) {
        pendingAuthorInfo = authorInfo;
        pendingAuthorInfo2 = authorInfo2;
        pendingSource = source;
        pendingEnterFrom = enterFrom;
        pendingTabParams = tabParams;
        pendingExtras = extras;

        Intent intent = new Intent(AppContext.get(), DPAuthor2Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.get().startActivity(intent);
    }

    @Override
    protected void initWindow(@Nullable Window window) {
        SystemBarHelper.translucentStatusBar(this);
        SystemBarHelper.adjustStatusBar(this);
        SystemBarHelper.setNavigationBar(this, 0);
    }

    @Override
    protected Object getLayoutId() {
        return R.layout.ttdp_act_author2;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        overridePendingTransition(R.anim.ttdp_anim_right_in, R.anim.ttdp_anim_no_anim);
        super.onCreate(savedInstanceState);
        // With no resolvable author the activity closes at once and no fragment is added.
        if (!initData()) {
            Logger.log("DPAuthor2Activity", "initData error then call finish");
            finish();
            return;
        }
        showAuthorFragment();
    }

    /**
     * Reads the pending values once and clears them. A recreated instance therefore finds nulls
     * and finishes instead of reusing stale data.
     */
    private boolean initData() {
        authorInfo = pendingAuthorInfo;
        authorInfo2 = pendingAuthorInfo2;
        source = pendingSource;
        enterFrom = pendingEnterFrom;
        tabParams = pendingTabParams;
        extras = pendingExtras;
        pendingAuthorInfo = null;
        pendingAuthorInfo2 = null;
        pendingSource = null;
        pendingEnterFrom = null;
        pendingTabParams = null;
        pendingExtras = null;

        // The Feed's user takes priority for authorId and also fills authorInfo2 when none was
        // passed. For example, a feed whose user has id "7" plus a null User gives authorId "7"
        // and authorInfo2 set to that user.
        if (authorInfo != null && authorInfo.getUser() != null) {
            authorId = authorInfo.getUser().getId();
            if (authorInfo2 == null) {
                authorInfo2 = authorInfo.getUser();
            }
        } else if (authorInfo2 != null) {
            authorId = authorInfo2.getId();
        }
        // Valid only when some author object exists and the resolved id is non-empty.
        return (authorInfo != null || authorInfo2 != null) && !TextUtils.isEmpty(authorId);
    }

    private void showAuthorFragment() {
        AuthorWidget widget = new AuthorWidget();
        widget.setAuthor(authorInfo, authorInfo2);
        widget.setParams(tabParams, source, enterFrom, extras);
        addFragment(R.id.ttdp_author2_frame, widget.getFragment());
    }

}
