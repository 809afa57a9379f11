/*
 * A result dialog built like SignDialog: centered, dimmed, cancelable, with its tv_fines text and
 * iv_close icon routing clicks to a SignDialog.OnConfirmListener. setTip stores text that show
 * copies into tv_tip. show then increments the persisted "rewardloading" counter and passes a
 * label to ApiUtils.report before displaying.
 */
package com.branolio.calculator.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.branolio.calculator.R;
import com.branolio.calculator.util.SPUtil;
import com.jalbedor.baselibrary.utils.ApiUtils;

public class SignedResultDialog extends Dialog implements View.OnClickListener {

    private String tip;
    private Window window;
    private SignDialog.OnConfirmListener mOnClickListener;

    private Context context;

    public SignedResultDialog(@NonNull Context context) {
        super(context, R.style.custom_dialog);
        this.context = context;
        init();
    }

    private void init() {
        window = getWindow();
        // Uses the dialog_signed layout, and the ids bound below must exist in it because the
        // findViewById results are used directly.
        window.setContentView(R.layout.dialog_signed);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        findViewById(R.id.tv_fines).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener comes from setOnConfirmListenerr and is called without a check, so it must
        // be set before any click.
        mOnClickListener.onClick(v);
    }

    public void setOnConfirmListenerr(SignDialog.OnConfirmListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    @Override
    public void show() {
        // The tip is copied into the view on every show, so setTip takes effect when called before
        // show, and a change made while the dialog is showing appears only at the next show.
        TextView textView = findViewById(R.id.tv_tip);
        textView.setText(tip);

        Integer isloading = (Integer) SPUtil.get(context, "rewardloading", 0);
        ApiUtils.report(" reawrd loading");
        Integer reawardloading = isloading;
        reawardloading++;
        SPUtil.put(context, "rewardloading", reawardloading);

        super.show();
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public interface OnConfirmListener {
        void onClick(View view);
    }
}
