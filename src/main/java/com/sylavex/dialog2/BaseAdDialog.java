/*
 * Base for full-screen, non-cancelable advert dialogs whose subclasses supply only a layout id.
 * The constructor sets up the window, inflates that layout and looks up its views into a Views
 * holder. Views.bindData then fills images, money texts and click handlers from the AdDialogParams
 * entity. The close button and the look-more image report back through the params callback.
 * selectContainer switches between the two ad containers, and showCloseDelayed reveals the close
 * button after the entity's delay.
 */
package com.sylavex.dialog2;

import android.app.Dialog;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylavex.ads2.DialogCallback;
import com.sylavex.cooperativestorelib.R;
import com.sylavex.cooperativestorelib.main.FLSManager;

/**
 * 描    述：广告dialog 基类
 */
public abstract class BaseAdDialog extends Dialog implements DialogContract {


    /**
     * Assigned after Views is built, so bindData takes the params as an argument rather than
     * reading this field.
     */
    public AdDialogParams params;

    /**
     * Built only after setContentView, so its lookups search the inflated layout.
     */
    public Views views;

    /**
     * entity and entity.activity must be non-null, since super(entity.activity) runs before any
     * null check. The order is window setup, layout inflation, view lookup, then binding.
     */
    public BaseAdDialog(AdDialogParams entity) {
        super(entity.activity);
        initWindow();

        setContentView(getLayoutId());

        views = new Views(this);

        this.params = entity;
        views.bindData(this, entity);
    }

    /**
     * Called from the base constructor, before subclass fields are initialized, so it should
     * return a constant.
     */
    public abstract int getLayoutId();


    /**
     * Shows one container and hides the other with GONE, so the hidden one takes no space, then
     * returns the visible one. true picks replaceContainer and false picks adContainer.
     */
    public LinearLayout selectContainer(boolean
                                                replacementAd) {
        if (replacementAd) {
            views.replaceContainer.setVisibility(View.VISIBLE);
            views.adContainer.setVisibility(View.GONE);
            return views.replaceContainer;
        } else {
            views.replaceContainer.setVisibility(View.GONE);
            views.adContainer.setVisibility(View.VISIBLE);
            return views.adContainer;
        }
    }

    /**
     * Hides the platform title and its divider when present, and makes the window transparent,
     * centered, unpadded and full-screen. The back key and outside touches cannot close the
     * dialog, so only its own buttons do.
     */
    public void initWindow() {
        View topPanel = findViewById(android.R.id.title);
        if (topPanel != null) topPanel.setVisibility(View.GONE);
        View dividers = findViewById(getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
        if (dividers != null) dividers.setVisibility(View.GONE);
        Window mWindow = getWindow();
        mWindow.setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));
        mWindow.setGravity(Gravity.CENTER);
        mWindow.getDecorView().setPadding(0, 0, 0, 0);
        mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Needs params and params.entity to be non-null. postDelayed takes milliseconds, so a
     * twoCloseTime of 3000 shows the close button three seconds after this call.
     */
    public void showCloseDelayed() {
        new Handler(Looper.getMainLooper()).postDelayed(new CloseViewTask(this), params.entity.twoCloseTime);
    }

    /**
     * When run, makes the owner's close button visible; showCloseDelayed posts it.
     */
    public static class CloseViewTask implements Runnable {
        private final BaseAdDialog owner;

        @Override
        public void run() {
            owner.views.closeButton.setVisibility(View.VISIBLE);
        }

        public CloseViewTask(BaseAdDialog owner) {
            this.owner = owner;
        }
    }

    @Override
    public boolean isShowing() {
        return super.isShowing();
    }

    @Override
    public void show() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogCallback callback = params.callback;
            }
        }, 500);
        super.show();
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Each field is null when the subclass layout lacks that id. bindData null-checks only some of
     * them, so a layout must still contain the close button, the four image views and both money
     * texts.
     */
    public static class Views {
        public ImageView closeButton;
        public TextView headerTitle, headerSubTitle, headerDesc;
        public ImageView signSuccessIcon;
        public ImageView lookMoreIcon;
        public TextView dialogTitle;
        public TextView moneyText;
        public TextView moneyTipText;
        public ImageView doubleIcon;
        public ImageView redPacketBg;
        public LinearLayout containerLayout;
        public LinearLayout adContainer, replaceContainer;

        public Views(Dialog dialog) {
            closeButton = dialog.findViewById(R.id.hh_iv_close);
            headerTitle = dialog.findViewById(R.id.adv_header_title_view);
            headerSubTitle = dialog.findViewById(R.id.adv_header_sub_title_view);
            headerDesc = dialog.findViewById(R.id.adv_header_desc_view);
            signSuccessIcon = dialog.findViewById(R.id.iv_sign_success);
            lookMoreIcon = dialog.findViewById(R.id.iv_look_more);
            dialogTitle = dialog.findViewById(R.id.tv_dialog_title);
            moneyText = dialog.findViewById(R.id.tv_hh_money);
            moneyTipText = dialog.findViewById(R.id.tv_hh_money_tip);
            doubleIcon = dialog.findViewById(R.id.iv_hh_x2);
            redPacketBg = dialog.findViewById(R.id.iv_hh_bg_redpacket);
            containerLayout = dialog.findViewById(R.id.lv_container);
            adContainer = dialog.findViewById(R.id.lv_ad_container);
            replaceContainer = dialog.findViewById(R.id.fv_replace);


        }

        /**
         * Does nothing when params or its entity is null. Otherwise it loads four images through
         * the FLSManager image loader, sets the money texts, schedules the look-more pulse and
         * wires both clickable images to the given dialog.
         */
        public void bindData(Dialog dialog, AdDialogParams params) {
            if (params == null) return;
            if (params.entity == null) return;
            FLSManager.getInstance().getImageLoader().loadImage(redPacketBg.getContext(), redPacketBg, params.entity.twoImgMainBg);
            FLSManager.getInstance().getImageLoader().loadImage(signSuccessIcon.getContext(), signSuccessIcon, params.entity.twoImgTop);
            FLSManager.getInstance().getImageLoader().loadImage(lookMoreIcon.getContext(), lookMoreIcon, params.entity.twoLookAdIcon);
            FLSManager.getInstance().getImageLoader().loadImage(doubleIcon.getContext(), doubleIcon, params.entity.twoImgDouble);
            // Loaded once and started on lookMoreIcon 500 ms later; clearAnimation first stops any
            // animation already running on it.
            final Animation animation = AnimationUtils.loadAnimation(params.activity, R.anim.hh_double_animation);
            animation.setInterpolator(new LinearInterpolator());

            moneyText.setText(params.entity.money);
            moneyTipText.setText(params.entity.twoMoneyUnit);

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    lookMoreIcon.clearAnimation();
                    lookMoreIcon.startAnimation(animation);
                }
            }, 500);

            if (params.entity != null && params.entity.hasAgain == 1) {
                lookMoreIcon.setVisibility(View.VISIBLE);
            }
            // Header views are optional in a layout, so each is set only when it was found.
            // headerDesc and headerSubTitle keep their layout text when the param string is null
            // or empty.
            if (headerTitle != null) headerTitle.setText(params.entity.twoMoneyTip);
            if (!TextUtils.isEmpty(params.title) && headerDesc != null) {
                headerDesc.setText(params.title);
            }
            if (!TextUtils.isEmpty(params.subTitle) && headerSubTitle != null)
                headerSubTitle.setText(params.subTitle);


            // Shows the same twoMoneyTip text as headerTitle.
            if (dialogTitle != null) dialogTitle.setText(params.entity.twoMoneyTip);

            // Dismisses first, then passes this dialog to onDialogDismiss when a callback is set.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (params.callback != null) {
                        params.callback.onDialogDismiss(dialog);
                    }
                }
            });

            // Supersedes the earlier check: hasAgain equal to 1 shows the image, and any other
            // value removes it with GONE.
            if (lookMoreIcon != null) {
                lookMoreIcon.setVisibility(params.entity.hasAgain == 1 ? View.VISIBLE : View.GONE);


                lookMoreIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // twoBtnPopCloseStatus of 1 closes the dialog before the callback; any
                        // other value keeps it open. onDialogShow is called either way.
                        if (params.entity.twoBtnPopCloseStatus == 1) {
                            dialog.dismiss();
                        }
                        if (params.callback != null) params.callback.onDialogShow(dialog);
                    }
                });
            }
        }
    }
}
