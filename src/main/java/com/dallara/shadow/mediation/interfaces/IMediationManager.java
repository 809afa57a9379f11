/*
 * The part of the mediation the host app uses. It has one load method per slot kind, each
 * answering through a MediationAdListener typed to that slot's material, a factory for a
 * position's splash manager, and two registration calls that add network sources.
 * MediationManager's static helpers reach the registration calls through getInstance, so they work
 * only after init.
 */
package com.dallara.shadow.mediation.interfaces;

import com.dallara.shadow.mediation.ISplashManager;
import com.dallara.shadow.mediation.api.Material;
import com.dallara.shadow.mediation.api.MaterialLoader;
import com.dallara.shadow.mediation.api.MediationAdListener;
import com.dallara.shadow.mediation.api.SplashTableCreator;
import com.dallara.shadow.mediation.source.IBannerMaterial;
import com.dallara.shadow.mediation.source.IDrawVideoMaterial;
import com.dallara.shadow.mediation.source.IEmbeddedMaterial;
import com.dallara.shadow.mediation.source.IInterstitialMaterial;
import com.dallara.shadow.mediation.source.IRewardVideoMaterial;
import com.dallara.shadow.mediation.source.SceneInfo;

/**
 * What the host app uses of the mediation: loads by slot, the splash, and source registration.
 */
public interface IMediationManager {
    /**
     * The returned manager's loadSplash runs the splash for this position.
     */
    ISplashManager createSplashManager(String positionId);

    /**
     * Banner is the only slot load without an isLazy flag.
     */
    void loadBannerMaterial(String slotId, SceneInfo sceneInfo, MediationAdListener<IBannerMaterial> adListener);

    /**
     * Each listener's type parameter matches its slot, so the compiler rejects a listener of one
     * slot kind passed to another.
     */
    void loadDrawVideoMaterial(String slotId, boolean isLazy, SceneInfo sceneInfo, MediationAdListener<IDrawVideoMaterial> adListener);

    void loadEmbeddedMaterial(String slotId, boolean isLazy, SceneInfo sceneInfo, MediationAdListener<IEmbeddedMaterial> adListener);

    void loadInterstitialMaterial(String slotId, boolean isLazy, SceneInfo sceneInfo, MediationAdListener<IInterstitialMaterial> adListener);

    void loadRewardVideoMaterial(String slotId, boolean isLazy, SceneInfo sceneInfo, MediationAdListener<IRewardVideoMaterial> adListener);

    /** scrType is a registry key: NativeSourceRegistry.key(sourceId, slotType). */
    void putNativeSource(int scrType, MaterialLoader<? extends Material> nativeSource);

    /** scrType is the source id (1 fs, 2 csj, 3 gdt, 6 ks). */
    void putSplashTableCreator(int scrType, SplashTableCreator creator);
}
