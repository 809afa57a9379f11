// Stand-in for the ByteDance DP content SDK (com.bytedance.sdk.dp, not served): settings of a draw stream widget.
package com.bytedance.sdk.dp;

import android.view.View;

public final class DPWidgetDrawParams {
    public int mAdOffset;
    public boolean mIsHideClose;
    public View.OnClickListener mCloseListener;
    public IDPDrawListener mListener;

    private DPWidgetDrawParams() {
    }

    public static DPWidgetDrawParams obtain() {
        return new DPWidgetDrawParams();
    }

    /** Bottom offset in dp kept free for the host's tab bar. */
    public DPWidgetDrawParams adOffset(int offset) {
        this.mAdOffset = offset;
        return this;
    }

    public DPWidgetDrawParams hideClose(boolean hide, View.OnClickListener closeListener) {
        this.mIsHideClose = hide;
        this.mCloseListener = closeListener;
        return this;
    }

    public DPWidgetDrawParams listener(IDPDrawListener listener) {
        this.mListener = listener;
        return this;
    }
}
