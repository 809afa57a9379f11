/*
 * Builds a splash view once from a fetched drawable and an ad, then runs its life: attaching to a
 * window reports the show and starts a five-second timer, a tap on the picture runs the ad click,
 * and skip or time-out end the ad. The finished flag lets skip and time-out fire at most once
 * between them, and detaching sets it so a late timer stays silent. setDrawable must come before
 * getSplashView, because the picture is read only when the view is built.
 */
package com.dallara.fs.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallara.fs.AdCreative;
import com.dallara.fs.SplashAd;
import com.dallara.fs.core.AdBase;
import com.dallara.fs.download.AdDownloadListener;

/**
 * An image ad whose picture is already fetched; shown as a splash: the picture with a skip
 * button, closing by itself after {@link #SHOW_MILLIS}.
 */
public class DataSource implements SplashAd {
    public static final long SHOW_MILLIS = 5000;

    private final Context context;
    private final AdBase ad;
    private Drawable drawable;
    private SplashInteractionListener listener;
    private AdDownloadListener downloadListener;
    private View view;
    /**
     * Set by whichever of skip, time-out or detach comes first; after that neither onAdSkip nor
     * onAdTimeOver is sent.
     */
    private boolean finished;

    private DataSource(Context context, AdBase ad) {
        this.context = context;
        this.ad = ad;
    }

    /**
     * Sets the slot on the ad itself before wrapping it; the constructor is private, so every
     * instance is made here.
     */
    public static DataSource create(Context context, AdBase ad, AdCreative slot) {
        ad.setAdSlot(slot);
        return new DataSource(context, ad);
    }

    public AdBase getAdBase() { return ad; }
    public Drawable getDrawable() { return drawable; }
    public void setDrawable(Drawable drawable) { this.drawable = drawable; }

    @Override
    public void setDownloadListener(AdDownloadListener listener) {
        downloadListener = listener;
    }

    @Override
    public void setSplashInteractionListener(SplashInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public View getSplashView() {
        // Built once and cached, so later calls return the same view without adding the listeners
        // again.
        if (view != null) {
            return view;
        }
        final FrameLayout root = new FrameLayout(context);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Uses the drawable held at this moment; a later setDrawable does not reach the view.
        image.setImageDrawable(drawable);
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView skip = new TextView(context);
        skip.setText("跳过");
        skip.setTextColor(Color.WHITE);
        skip.setBackgroundColor(0x66000000);
        skip.setPadding(24, 8, 24, 8);
        root.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click opens the ad's first working target even with no listener set; taps
                // are not gated by finished, so they still work after skip or time-out.
                AdActions.click(v.getContext(), ad);
                if (listener != null) {
                    listener.onAdClicked(v);
                }
            }
        });
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finish() && listener != null) {
                    listener.onAdSkip();
                }
            }
        });
        // Each attach reports a show and starts a new timer, so attaching the same view again
        // reports again.
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                AdActions.reportShow(ad);
                if (listener != null) {
                    listener.onAdShow(v);
                }
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (finish() && listener != null) {
                            listener.onAdTimeOver();
                        }
                    }
                }, SHOW_MILLIS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Ends the ad without a callback, so a timer still pending finds finished set and
                // sends nothing.
                finished = true;
            }
        });
        view = root;
        return root;
    }

    /**
     * Only the first caller gets true: a skip at three seconds makes the five-second timer return
     * without onAdTimeOver.
     */
    private boolean finish() {
        if (finished) {
            return false;
        }
        finished = true;
        return true;
    }
}
