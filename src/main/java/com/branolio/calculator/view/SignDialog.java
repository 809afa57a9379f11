/*
 * A centered, wrap-content dialog with a dimmed background whose sign button and dismiss icon both
 * forward their clicks to one OnConfirmListener, which tells them apart by view id. Each show
 * first increments a persisted "signLoading" counter and passes a fixed label to ApiUtils.report
 * before displaying.
 */
package com.branolio.calculator.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.branolio.calculator.R;
import com.branolio.calculator.util.SPUtil;
import com.jalbedor.baselibrary.utils.ApiUtils;

public class SignDialog extends Dialog implements View.OnClickListener {

    private String tip;
    private Window window;
    private OnConfirmListener mOnClickListener;

    private Context context;

    public SignDialog(@NonNull Context context) {
        super(context, R.style.custom_dialog);
        this.context = context;
        init();
    }

    private void init() {
        // Layout and window attributes are applied from the constructor, so the findViewById calls
        // below already find the dialog_sign views.
        window = getWindow();
        window.setContentView(R.layout.dialog_sign);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        findViewById(R.id.btn_sign).setOnClickListener(this);
        findViewById(R.id.iv_dismiss).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both registered views land here, and the listener is called without a check, so
        // setOnConfirmListenerr must be called before the first click.
        mOnClickListener.onClick(v);
    }

    public void setOnConfirmListenerr(OnConfirmListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    @Override
    public void show() {
        // The counter is read with default 0, so the first show stores 1, and a stored 4 is
        // written back as 5.
        Integer isSign0 = (Integer) SPUtil.get(context, "signLoading", 0);
        ApiUtils.report(" signok");
        Integer signLoading = isSign0;
        signLoading++;
        SPUtil.put(context, "signLoading", signLoading);
        super.show();
    }

    public interface OnConfirmListener {
        void onClick(View view);
    }
}
