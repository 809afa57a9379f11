package com.dallara.shadow.mediation.api;

import android.content.Context;

import com.dallara.shadow.mediation.source.AdRequest;

/**
 * A network source: loads materials for one request and answers through the callback. Sources
 * implement either load or loadMaterial; the mediation calls load, which reaches either.
 */
public interface MaterialLoader<T extends Material> {
    default void load(Context context, AdRequest request, LoadCallback<T> callback) {
        loadMaterial(context, request, callback);
    }

    default void loadMaterial(Context context, AdRequest request, LoadCallback<T> callback) {
        throw new UnsupportedOperationException(getClass().getName() + " implements neither load nor loadMaterial");
    }
}
