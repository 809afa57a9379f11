package com.dallara.shadow.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Loads ad images into views; the host app supplies it (SdkContextImpl falls back to Glide).
 */
public interface IImageLoader {
    void loadImage(Context context, ImageView view, String url);

    interface Callback {
        void onResourceReady(Drawable drawable);

        void onException(Exception e);
    }
}
