/*
 * Wrapper that shows the login module's customer-service dialog, passing the activity as both its
 * context and its host; a null activity shows nothing.
 */
package com.jalbedor.snmi_sugg.view;

import android.app.Activity;

/**
 * 意见反馈模块的客服咨询弹窗（与登录模块的同名弹窗相同）
 */
public class AdvisoryKfDialog {
    private final String kfNumber;

    public AdvisoryKfDialog(String kfNumber) {
        this.kfNumber = kfNumber;
    }

    public void showDialog(Activity activity) {
        new com.jalbedor.login.ui.view.AdvisoryKfDialog(activity, kfNumber).showDialog(activity);
    }
}
