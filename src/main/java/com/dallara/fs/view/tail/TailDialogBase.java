/*
 * Common base for the reward end cards: a subclass names a layout and fills extra views, and show
 * builds the rest. show inflates the layout, wires clicks, loads the icon, writes title and
 * description, wraps the view in a full-screen translucent Dialog, runs setupViews and then shows
 * it. A click on the close view dismisses and reports onDialogClose; any other wired click reports
 * onDialogClick and leaves the card open. rootView, closeButton and dialog are set only by show,
 * so setText and the image callback do nothing before it.
 */
package com.dallara.fs.view.tail;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallara.fs.core.AdBase;
import com.dallara.fs.core.AdManager;
import com.dallara.fs.dialog.DialogConfig;
import com.dallara.fs.view.reward.DialogView;
import com.dallara.shadow.base.IImageLoader;
import com.sylavex.cooperativestorelib.R;

/**
 * Base of the end cards shown after the reward video: a full-screen dialog with the style's
 * layout. The close button (xm_iv_close) closes it; any other click opens the ad.
 */
public abstract class TailDialogBase implements DialogView, View.OnClickListener {
    public final Activity activity;
    public final AdBase adData;
    public final DialogConfig config;
    /**
     * Null until show; dismiss and CountdownDialog's tick test it before acting.
     */
    public Dialog dialog;
    public View rootView;
    /**
     * Stays null when the layout has no xm_iv_close; onClick compares clicked views against it by
     * identity.
     */
    public View closeButton;
    /** Puts a fetched picture into the card's xm_iv_image. */
    public IImageLoader.Callback listener = new IImageLoader.Callback() {
        @Override
        public void onResourceReady(Drawable resource) {
            // An image arriving before show, or for a layout without xm_iv_image, is dropped.
            ImageView image = rootView == null ? null : (ImageView) rootView.findViewById(R.id.xm_iv_image);
            if (image != null) {
                image.setImageDrawable(resource);
            }
        }

        // Failed loads are ignored, leaving the picture view as inflated.
        @Override
        public void onException(Exception e) {
        }
    };

    public TailDialogBase(Activity activity, AdBase adData, DialogConfig config) {
        this.activity = activity;
        this.adData = adData;
        this.config = config;
    }

    public abstract int getLayoutId();

    public abstract void setupViews();

    /** Called when a close countdown of the card ends. */
    public void onCountdownFinished() {
    }

    @Override
    public void show() {
        // Inflated with no parent; the Dialog becomes its container below.
        rootView = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        closeButton = rootView.findViewById(R.id.xm_iv_close);
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }
        // The root catches clicks anywhere else on the card, and onClick reports them as ad
        // clicks.
        rootView.setOnClickListener(this);
        View action = rootView.findViewById(R.id.xm_tv_action);
        if (action != null) {
            action.setOnClickListener(this);
        }
        ImageView icon = rootView.findViewById(R.id.xm_iv_icon);
        if (icon != null && adData != null) {
            AdManager.getInstance().loadImage(activity, icon, adData.getImageUrl());
        }
        // A null ad passes null, which setText skips, so the layout's own text stays.
        setText(R.id.xm_tv_title, adData == null ? null : adData.getTitle());
        setText(R.id.xm_tv_desc, adData == null ? null : adData.getDescription());
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(rootView);
        // Not cancelable, so the back key does not close the card.
        dialog.setCancelable(false);
        // Runs after the views and dialog exist but before display, so subclasses can bind extra
        // views or start timers.
        setupViews();
        dialog.show();
    }

    /**
     * Writes only when the id resolves to a TextView and the text is non-null; otherwise nothing
     * changes.
     */
    public void setText(int id, String text) {
        View v = rootView == null ? null : rootView.findViewById(id);
        if (v instanceof TextView && text != null) {
            ((TextView) v).setText(text);
        }
    }

    @Override
    public void setTitle(String title) {
        // Goes to the action view xm_tv_action, not xm_tv_title, so the given text becomes the
        // action view's label.
        setText(R.id.xm_tv_action, title);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // The close path dismisses before notifying; with no config or no listener the click is
        // only handled locally.
        if (v == closeButton) {
            dismiss();
            if (config != null && config.listener != null) {
                config.listener.onDialogClose();
            }
        } else if (config != null && config.listener != null) {
            config.listener.onDialogClick();
        }
    }
}
