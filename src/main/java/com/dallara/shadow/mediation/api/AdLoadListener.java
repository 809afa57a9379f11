/*
 * Receives the events of one splash source. An implementer writes the nine abstract methods; the
 * seven defaults only forward to them, so overriding an abstract method covers every name that
 * maps onto it.
 */
package com.dallara.shadow.mediation.api;

import android.view.ViewGroup;

import com.dallara.shadow.mediation.source.AbstractMaterial;

/**
 * Splash events from one source. The defaults map the names the sources call onto the ones the
 * mediation implements.
 */
public interface AdLoadListener {
    void onRequestSucceeded();

    void onRequestFailed(int code, String message);

    void onPrice(long price);

    void onLoadFailed();

    /**
     * onAdPresent and shouldShowSplash hand back this method's boolean unchanged.
     */
    boolean showAd(ViewGroup container, AbstractMaterial material);

    void onAdClicked();

    void onAdDismiss();

    void onAdSkip();

    void onAdTimeOver();

    /**
     * onAdLoaded and onAdLoad both end in onRequestSucceeded, so one success handler serves both
     * names.
     */
    default void onAdLoaded() {
        onRequestSucceeded();
    }

    default void onAdLoad() {
        onRequestSucceeded();
    }

    /**
     * onAdError and onError both pass their code and message to onRequestFailed unchanged.
     */
    default void onAdError(int code, String message) {
        onRequestFailed(code, message);
    }

    default void onError(int code, String message) {
        onRequestFailed(code, message);
    }

    default void onFallback() {
        onLoadFailed();
    }

    default boolean onAdPresent(ViewGroup container, AbstractMaterial material) {
        return showAd(container, material);
    }

    default boolean shouldShowSplash(ViewGroup container, AbstractMaterial material) {
        return showAd(container, material);
    }
}
