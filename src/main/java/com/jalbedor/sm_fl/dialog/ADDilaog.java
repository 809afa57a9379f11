/*
 * A Dialog subclass that only forwards its context to Dialog.
 */
package com.jalbedor.sm_fl.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 承载广告视图的对话框
 */
public class ADDilaog extends Dialog {
    public ADDilaog(Context context) {
        super(context);
    }
}
