/*
 * Centered confirmation dialog with a fixed message and three controls. The close icon and the
 * continue text only dismiss it. The close text runs the confirmListener passed in, and that
 * listener decides whether the dialog is dismissed. The constructor builds everything through
 * initViews, which hides the platform title, sets the layout, binds views and styles the window.
 * show() resets the message text each time the dialog appears.
 */
package com.sylavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sylavex.cooperativestorelib.R;

public class StayDialog extends Dialog {

    public TextView closeText, continueText,contentText;
    public ImageView closeImage;
    public View.OnClickListener confirmListener;

    public StayDialog(@NonNull Context context,  View.OnClickListener confirmListener) {
        super(context);
        this.confirmListener = confirmListener;
        initViews();

    }


    public final void initViews() {
        // 根据资源ID获取“title”所在的View,并将其隐藏
        View decorTitle = findViewById(android.R.id.title);
        if (decorTitle != null) {
            decorTitle.setVisibility(View.GONE);
        }
        // The divider id is looked up by name at runtime, and the null check covers layouts that
        // lack it.
        int dividerId = getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = findViewById(dividerId);
        if (divider != null) {
            divider.setVisibility(View.GONE);
        }

        // The layout must be set before the views below are looked up, or they come back null.
        setContentView(R.layout.hh_stay_dialog);
        contentText = findViewById(R.id.tv_hh_content);
        closeText = findViewById(R.id.tv_hh_close);
        continueText = findViewById(R.id.tv_hh_goon);
        closeImage = findViewById(R.id.hh_iv_close);

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Unlike the other two controls, this one does not dismiss on its own.
        closeText.setOnClickListener(confirmListener);
        continueText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Window dialogWindow = getWindow();
        // A transparent background with zero decor padding lets the layout's own shape show and
        // fill the full width.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);
        // Dims the screen behind the dialog at 70%.
        dialogWindow.getAttributes().dimAmount = 0.7f;
        // 设置显示动画
        dialogWindow.getAttributes().windowAnimations = R.style.SlideAnimBottom;
        setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);

    }


    @Override
    public void show() {
        super.show();
        // Set after super.show() on every call, so it replaces any text set earlier.
        contentText.setText("您的任务即将完成，\n确定要狠心离开吗？");

    }
}
