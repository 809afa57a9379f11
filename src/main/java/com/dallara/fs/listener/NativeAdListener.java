package com.dallara.fs.listener;

import com.dallara.fs.impl.DataSource;

/** Result of an image ad load: the ad with its first picture already fetched. */
public interface NativeAdListener {
    void onAdLoad(DataSource ad);

    void onError(int code, String message);
}
