package com.sylavex.cooperativestorelib.main.interfaces;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads an image URL into a view; FLSManager hands out a Glide-backed one unless the app sets its
 * own.
 */
public interface ImageLoader {
    void loadImage(Context context, ImageView view, String url);
}
