package com.jalbedor.login.ui.view;

/**
 * 看激励视频领会员的弹窗（会员页只持有其引用）
 */
public class StimulateVideoDialog {
}
