// Stand-in for the ByteDance DP content SDK (com.bytedance.sdk.dp, not served): builds widgets.
package com.bytedance.sdk.dp;

public interface IDPWidgetFactory {
    /** Builds the short-video draw stream widget. */
    IDPWidget createDraw(DPWidgetDrawParams params);
}
