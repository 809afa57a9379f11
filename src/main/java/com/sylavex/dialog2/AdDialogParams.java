/*
 * Plain mutable holder of BaseAdDialog's inputs: host activity, header texts, callback, display
 * entity and a mode value.
 */
package com.sylavex.dialog2;

import android.app.Activity;

import com.sylavex.ads2.DialogCallback;
import com.sylavex.cooperativestorelib.main.CallbackEntity;

/**
 * 描    述：dialog 参数
 */
public class AdDialogParams {
    public Activity activity;
    public String title;
    public String subTitle;
    public DialogCallback callback;
    public CallbackEntity entity;
    public int mode;
}
