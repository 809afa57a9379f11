package com.sylavex.cooperativestorelib.main.interfaces;

/**
 * Told when a dialog or page ad is shown (onLoad) or when no ad could be loaded.
 */
public interface MediationAdListener {
    boolean onLoad(Object ad);

    void onError(LoadMaterialError error);
}
