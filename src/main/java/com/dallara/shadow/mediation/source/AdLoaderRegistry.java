/*
 * Hands out one AdLoader per slot id, creating it on the first request and reusing it afterwards;
 * every loader shares the registry's slot type.
 */
package com.dallara.shadow.mediation.source;

import com.dallara.shadow.mediation.api.Material;
import com.dallara.shadow.mediation.api.MaterialLoader2;

import java.util.HashMap;
import java.util.Map;

public class AdLoaderRegistry<T extends Material> {
    public int slotType;
    public final Map<String, MaterialLoader2<T>> loaders = new HashMap<>();

    public AdLoaderRegistry(int slotType) {
        this.slotType = slotType;
    }

    public MaterialLoader2<T> getLoader(String slotId) {
        MaterialLoader2<T> loader;
        // Lookup and insert both happen under the map's lock, so concurrent first requests for one
        // slot id receive the same loader.
        synchronized (loaders) {
            loader = loaders.get(slotId);
            if (loader == null) {
                loader = createLoader(slotId);
                loaders.put(slotId, loader);
            }
        }
        return loader;
    }

    private MaterialLoader2<T> createLoader(String slotId) {
        return new AdLoader<>(slotId, slotType);
    }

}
