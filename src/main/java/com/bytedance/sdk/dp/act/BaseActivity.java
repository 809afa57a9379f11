package com.bytedance.sdk.dp.act;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the SDK's activities: sets up the window through initWindow, then shows the content
 * getLayoutId names (a layout id, or a View).
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow(getWindow());
        Object layout = getLayoutId();
        if (layout instanceof Integer) {
            setContentView((Integer) layout);
        } else if (layout instanceof View) {
            setContentView((View) layout);
        }
    }

    /** The content: a layout resource id (Integer) or a View; anything else leaves the content empty. */
    protected abstract Object getLayoutId();

    protected void initWindow(@Nullable Window window) {
    }

    protected void addFragment(int containerId, Fragment fragment) {
        if (fragment == null) {
            return;
        }
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
    }
}
