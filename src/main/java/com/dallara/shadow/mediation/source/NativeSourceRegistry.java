package com.dallara.shadow.mediation.source;

import android.util.SparseArray;

import com.dallara.shadow.mediation.api.Material;
import com.dallara.shadow.mediation.api.MaterialLoader;

/**
 * Network loaders, keyed by source id and slot type together: one network has one loader per slot
 * type (embedded 1, reward 2, banner 4, interstitial 5, draw 6). key(sourceId, slotType) is the key
 * AdSourceConfig.getLoaderKey() gives and MediationCore.putNativeSource takes.
 */
public class NativeSourceRegistry {
    public final SparseArray<MaterialLoader<? extends Material>> loaders = new SparseArray<>();

    public static int key(int sourceId, int slotType) {
        return slotType * 100 + sourceId;
    }

    public synchronized void put(int key, MaterialLoader<? extends Material> loader) {
        loaders.put(key, loader);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends Material> MaterialLoader<T> get(int key) {
        return (MaterialLoader<T>) loaders.get(key);
    }
}
