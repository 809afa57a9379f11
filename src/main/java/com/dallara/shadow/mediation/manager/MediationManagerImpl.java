/*
 * Implements IMediationManager by setting up the shared service layer and then the MediationCore
 * singleton, and forwarding every call to that core. Each material load method passes forceUpdate
 * as true, so callers of this facade never skip the update.
 */
package com.dallara.shadow.mediation.manager;

import android.app.Application;

import com.dallara.shadow.base.AppConfig;
import com.dallara.shadow.base.ICustomParams;
import com.dallara.shadow.base.ShadowServiceProxy;
import com.dallara.shadow.mediation.ISplashManager;
import com.dallara.shadow.mediation.MediationConfig;
import com.dallara.shadow.mediation.api.Material;
import com.dallara.shadow.mediation.api.MaterialLoader;
import com.dallara.shadow.mediation.api.MediationAdListener;
import com.dallara.shadow.mediation.api.SplashTableCreator;
import com.dallara.shadow.mediation.interfaces.IMediationManager;
import com.dallara.shadow.mediation.source.IBannerMaterial;
import com.dallara.shadow.mediation.source.IDrawVideoMaterial;
import com.dallara.shadow.mediation.source.IEmbeddedMaterial;
import com.dallara.shadow.mediation.source.IInterstitialMaterial;
import com.dallara.shadow.mediation.source.IRewardVideoMaterial;
import com.dallara.shadow.mediation.source.SceneInfo;
import com.sylavex.common.LogInfo;

/**
 * 拆分IMediationManager接口实现
 */
public class MediationManagerImpl implements IMediationManager {

    /**
     * The core singleton. Every instance of this class gets the same object, because
     * MediationCore.initialize ignores repeat calls.
     */
    public MediationCore manager;

    public MediationManagerImpl(MediationConfig config) {
        Application application = config.getApplication();
        AppConfig presetParams = config.getPresetParams();
        ICustomParams customParams = config.getCustomParams();
        LogInfo serverUrlLogInfo = config.getHostLinks();
        // When the config has no host links, the built-in ServerUrlProvider supplies the
        // endpoints.
        if (serverUrlLogInfo == null) {
            serverUrlLogInfo = new ServerUrlProvider();
        }
        // This must run before MediationCore.initialize, because the core's constructor calls
        // ShadowServiceProxy.getInstance() to check privacy. The test-server flag goes here and is
        // not written to ServerUrlProvider.USE_TEST_SERVER.
        ShadowServiceProxy.initialize(application, presetParams, customParams, serverUrlLogInfo, config.isTestServer(), config.getImageLoader(), config.getHttpStack());
        MediationCore.initialize(config);
        // On a second construction this returns the core built from the first config, not from
        // this one.
        manager = MediationCore.getInstance();
    }


    @Override
    public ISplashManager createSplashManager(String positionId) {
        return manager.createSplashManager(positionId);
    }


    // ----------- Material Load API ---------- //
    @Override
    public void loadBannerMaterial(String slotId, SceneInfo sceneInfo, MediationAdListener<IBannerMaterial> adListener) {
        // The banner API has no isLazy parameter; the core always loads banners non-lazily with a
        // forced update.
        manager.loadBannerMaterial(slotId, sceneInfo, adListener);
    }

    @Override
    public void loadDrawVideoMaterial(String slotId, boolean isLazy, SceneInfo sceneInfo, MediationAdListener<IDrawVideoMaterial> adListener) {
        // The forceUpdate argument is fixed to true; isLazy is the only choice passed through.
        manager.loadDrawVideoMaterial(slotId, isLazy, true, sceneInfo, adListener);
    }

    @Override
    public void loadEmbeddedMaterial(String slotId, boolean isLazy, SceneInfo sceneInfo, MediationAdListener<IEmbeddedMaterial> adListener) {
        manager.loadEmbeddedMaterial(slotId, isLazy, true, sceneInfo, adListener);
    }

    @Override
    public void loadInterstitialMaterial(String slotId, boolean isLazy, SceneInfo sceneInfo, MediationAdListener<IInterstitialMaterial> adListener) {
        manager.loadInterstitialMaterial(slotId, isLazy, true, sceneInfo, adListener);
    }

    @Override
    public void loadRewardVideoMaterial(String slotId, boolean isLazy, SceneInfo sceneInfo, MediationAdListener<IRewardVideoMaterial> adListener) {
        manager.loadRewardVideoMaterial(slotId, isLazy, true, sceneInfo, adListener);
    }

    @Override
    public void putNativeSource(int scrType, MaterialLoader<? extends Material> nativeSource) {
        // scrType is stored as the channel key, and the core's getLoader and getNativeSource look
        // it up under the same number.
        manager.putNativeSource(scrType, nativeSource);
    }

    @Override
    public void putSplashTableCreator(int scrType, SplashTableCreator creator) {
        manager.putSplashTableCreator(scrType, creator);
    }

}
