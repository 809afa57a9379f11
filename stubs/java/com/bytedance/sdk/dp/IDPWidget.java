// Stand-in for the ByteDance DP content SDK (com.bytedance.sdk.dp, not served): a built widget.
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public interface IDPWidget {
    Fragment getFragment();

    void destroy();
}
