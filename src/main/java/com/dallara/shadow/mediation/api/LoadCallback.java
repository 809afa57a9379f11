package com.dallara.shadow.mediation.api;

import com.dallara.shadow.mediation.source.LoadMaterialError;

import java.util.List;

/**
 * What a network source answers for one request. The sources call onLoaded, the mediation
 * implements onAdsLoaded: both names reach the same method.
 */
public interface LoadCallback<T> {
    void onAdsLoaded(List<T> materials);

    void onError(LoadMaterialError error);

    default void onLoaded(List<T> materials) {
        onAdsLoaded(materials);
    }
}
