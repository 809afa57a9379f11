package com.dallara.shadow.mediation;

import com.dallara.shadow.mediation.api.Material;
import com.dallara.shadow.mediation.api.MaterialLoader;
import com.dallara.shadow.mediation.api.SplashTableCreator;
import com.dallara.shadow.mediation.interfaces.IMediationManager;
import com.dallara.shadow.mediation.manager.MediationManagerImpl;
import com.dallara.shadow.mediation.source.NativeSourceRegistry;

/**
 * Entry point of the mediation. The app calls init once, on the main thread (its
 * Application.onCreate); the network sources are then registered through putNativeSource and
 * putSplashTableCreator, and every caller reaches the mediation through getInstance().
 */
public class MediationManager {
    private static volatile IMediationManager instance;

    public static synchronized IMediationManager init(MediationConfig config) {
        if (instance == null) {
            instance = new MediationManagerImpl(config);
        }
        return instance;
    }

    /** Null until init has run. */
    public static IMediationManager getInstance() {
        return instance;
    }

    /** Registers one network's loader for one slot type (1 embedded, 2 reward, 4 banner, 5 interstitial, 6 draw). */
    public static void putNativeSource(int sourceId, int slotType, MaterialLoader<? extends Material> loader) {
        getInstance().putNativeSource(NativeSourceRegistry.key(sourceId, slotType), loader);
    }

    /** Registers one network's splash source (source id 1 fs, 2 csj, 3 gdt, 6 ks). */
    public static void putSplashTableCreator(int sourceId, SplashTableCreator creator) {
        getInstance().putSplashTableCreator(sourceId, creator);
    }
}
