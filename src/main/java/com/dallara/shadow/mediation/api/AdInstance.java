package com.dallara.shadow.mediation.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.dallara.shadow.mediation.source.AdRequest;

/**
 * One splash source attempt. SplashManager calls loadAd; a source implements loadAd, load or
 * loadSplash, each of which the one before reaches.
 */
public interface AdInstance {
    default void loadAd(Activity activity, AdRequest request, ViewGroup container, AdLoadListener listener) {
        load(activity, request, container, listener);
    }

    default void load(Activity activity, AdRequest request, ViewGroup container, AdLoadListener listener) {
        loadSplash(activity, request, container, listener);
    }

    default void loadSplash(Activity activity, AdRequest request, ViewGroup container, AdLoadListener listener) {
        throw new UnsupportedOperationException(getClass().getName() + " implements no splash load");
    }

    void cancel();
}
