package com.bytedance.sdk.dp.act;

import android.os.Bundle;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bytedance.sdk.dp.R;

/**
 * Base for activities that host one fragment, built by createFragment and placed in
 * fragment_container.
 */
abstract class FragmentContainerActivity extends BaseActivity {

    protected Fragment fragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = createFragment();
        // commitAllowingStateLoss does not throw if state was already saved, though the
        // transaction may then be lost.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected Object getLayoutId() {
        return R.layout.ttdp_act_fragment_container;
    }

    @Override
    protected void initWindow(@Nullable Window window) {
    }

    protected abstract Fragment createFragment();

}
