// Stand-in for the ByteDance DP content SDK (com.bytedance.sdk.dp, not served): the widget factory DPSdk.factory() hands out.
package com.bytedance.sdk.dp.proguard.base;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPWidget;
import com.bytedance.sdk.dp.IDPWidgetFactory;
import com.bytedance.sdk.dp.proguard.draw.DrawFragment;

public class WidgetFactoryHolder {
    public static final IDPWidgetFactory FACTORY = new IDPWidgetFactory() {
        @Override
        public IDPWidget createDraw(DPWidgetDrawParams params) {
            final DrawFragment fragment = new DrawFragment();
            fragment.setParams(params == null ? DPWidgetDrawParams.obtain() : params);
            return new IDPWidget() {
                @Override
                public Fragment getFragment() {
                    return fragment;
                }

                @Override
                public void destroy() {
                    fragment.setParams(DPWidgetDrawParams.obtain());
                }
            };
        }
    };
}
