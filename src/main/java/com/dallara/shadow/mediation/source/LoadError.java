package com.dallara.shadow.mediation.source;

import android.util.SparseArray;

import com.dallara.shadow.mediation.api.SplashTableCreator;

/**
 * Registry of splash source creators, keyed by source id (1 fs, 2 csj, 3 gdt, 6 ks).
 */
public class LoadError {
    public final SparseArray<SplashTableCreator> creators = new SparseArray<>();

    public synchronized SplashTableCreator get(int sourceId) {
        return creators.get(sourceId);
    }

    public synchronized void put(int sourceId, SplashTableCreator creator) {
        creators.put(sourceId, creator);
    }
}
