// Stand-in for the ByteDance DP content SDK (com.bytedance.sdk.dp, not served): the draw stream page. No content service is
// reachable here, so each request (on show, and on tapping the error view to retry) tells the listener it started
// and then failed, and the page shows the SDK's load-failed view. Unless hidden, a close button calls the close
// listener and onDPClose.
package com.bytedance.sdk.dp.proguard.draw;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.core.view.DPAuthorErrorView;
import com.bytedance.sdk.dp.proguard.base.SdkInitializer;
import com.bytedance.sdk.dp.proguard.utils.UIUtils;

public class DrawFragment extends Fragment {
    public static final int ERROR_NOT_INIT = -1;
    public static final int ERROR_NO_CONTENT_SERVICE = -2;
    private DPWidgetDrawParams params = DPWidgetDrawParams.obtain();

    public void setParams(DPWidgetDrawParams params) {
        this.params = params;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        root.setPadding(0, 0, 0, UIUtils.dp2px(params.mAdOffset));
        DPAuthorErrorView errorView = new DPAuthorErrorView(inflater.getContext());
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
        if (params.mListener == null) {
            return;
        }
        params.mListener.onDPRequestStart(null);
        if (SdkInitializer.isInitialized()) {
            params.mListener.onDPRequestFail(ERROR_NO_CONTENT_SERVICE, "content service not reachable", null);
        } else {
            params.mListener.onDPRequestFail(ERROR_NOT_INIT, "DPSdk not initialised", null);
        }
    }
}
