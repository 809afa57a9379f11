package com.dallara.shadow.mediation.api;

import com.dallara.shadow.mediation.source.LoadMaterialError;

/**
 * Answer of a slot load. onLoad returns true when the listener took the material, which is then
 * not put back into the slot's pool.
 */
public interface MediationAdListener<T> {
    boolean onLoad(T material);

    void onError(LoadMaterialError error);
}
