/*
 * Small centered progress dialog that spins an icon, can show a description and dims the screen
 * behind it. The constructor builds the whole dialog. showErrorAndDismiss swaps the spinner for an
 * error image and closes the dialog half a second later.
 */
package com.sylavex.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sylavex.cooperativestorelib.R;

public class LoadingDialog extends Dialog {
    public ImageView icon;
    public TextView descText;
    public String desc;

    public LoadingDialog(@NonNull Context context, String descText) {
        super(context);


        // Stored before initView runs, because initView reads desc to decide whether to replace
        // the layout's text.
        this.desc = descText;


        initView(context);
    }

    /**
     * Relies on the constructor having set icon. The 500 ms delay keeps the error image visible
     * briefly before the dialog closes.
     */
    public void showErrorAndDismiss() {
        icon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.ic_video_error));
        icon.clearAnimation();

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 500);
    }

    public final void initView(Context context) {
        View topPanel = findViewById(android.R.id.title);
        if (topPanel != null) topPanel.setVisibility(View.GONE);
        View dividers = findViewById(getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
        if (dividers != null)
            dividers.setVisibility(View.GONE);

        setContentView(R.layout.hh_dialog_progress);

        Window window = getWindow();

        window.setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height fitted to the
        // content.
        window.setLayout(-1, -2);
        window.setGravity(Gravity.CENTER);
        // Dims the content behind the dialog by 70 percent; this takes effect because
        // FLAG_DIM_BEHIND is added below.
        window.getAttributes().dimAmount = 0.7f;
        setCanceledOnTouchOutside(false);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        final Animation mAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_anim_progress);
        mAnimation.setInterpolator(new LinearInterpolator());

        icon = findViewById(R.id.iv_hh_progress);
        descText = findViewById(R.id.tv_fls_desc);

        // A null or empty description keeps the layout's default text.
        if (!TextUtils.isEmpty(desc)) {
            descText.setText(desc);
        }

        // The spin starts during construction, before show is called.
        icon.startAnimation(mAnimation);
    }


}
