/*
 * Process-wide core for ad mediation, created once by initialize and then reached through
 * getInstance. It keeps one loader registry per ad kind, a registry of native loaders keyed by
 * channel, and a registry of splash-table creators keyed by sdkType. Each load method stamps the
 * slot type onto the caller's SceneInfo, then asks its kind's registry for a loader for the slot
 * id and hands over the listener. The constructor reads privacy state from ShadowServiceProxy, so
 * that proxy must be initialized before initialize is called.
 */
package com.dallara.shadow.mediation.manager;

import com.dallara.shadow.base.ShadowServiceProxy;
import com.dallara.shadow.mediation.ISplashManager;
import com.dallara.shadow.mediation.MediationConfig;
import com.dallara.shadow.mediation.api.AdInstance;
import com.dallara.shadow.mediation.api.IDefaultSlotConfigProvider;
import com.dallara.shadow.mediation.api.Material;
import com.dallara.shadow.mediation.api.MaterialLoader;
import com.dallara.shadow.mediation.api.MaterialLoader2;
import com.dallara.shadow.mediation.api.MediationAdListener;
import com.dallara.shadow.mediation.api.PlatformRegistry;
import com.dallara.shadow.mediation.api.SplashTableCreator;
import com.dallara.shadow.mediation.config.AdPollingManager;
import com.dallara.shadow.mediation.config.ConfigResolver;
import com.dallara.shadow.mediation.config.SlotConfigResolver;
import com.dallara.shadow.mediation.source.AdLoaderRegistry;
import com.dallara.shadow.mediation.source.IBannerMaterial;
import com.dallara.shadow.mediation.source.IDrawVideoMaterial;
import com.dallara.shadow.mediation.source.IEmbeddedMaterial;
import com.dallara.shadow.mediation.source.IInterstitialMaterial;
import com.dallara.shadow.mediation.source.IRewardVideoMaterial;
import com.dallara.shadow.mediation.source.LoadError;
import com.dallara.shadow.mediation.source.NativeSourceRegistry;
import com.dallara.shadow.mediation.source.SceneInfo;
import com.dallara.shadow.mediation.strategy.ChannelFilter;
import com.dallara.shadow.mediation.strategy.ChannelNameResolver;
import com.dallara.shadow.mediation.strategy.IChannelFilter;
import com.dallara.shadow.mediation.strategy.IChannelNameResolver;
import com.dallara.shadow.mediation.strategy.StrategyResolver;

/**
 * 广告核心管理类
 */
public class MediationCore {

    /**
     * Null until initialize runs and never reset afterwards.
     */
    public static MediationCore sInstance;
    public static boolean sInitialized = false;

    /**
     * Each registry's constructor number equals the slot type its load method writes into
     * SceneInfo: reward 2, embedded 1, banner 4, interstitial 5, draw video 6. When adding or
     * changing a kind, keep both numbers in step.
     */
    public final AdLoaderRegistry<IRewardVideoMaterial> rewardVideoPool = new AdLoaderRegistry<>(2);
    public final AdLoaderRegistry<IEmbeddedMaterial> embeddedPool = new AdLoaderRegistry<>(1);
    public final AdLoaderRegistry<IBannerMaterial> bannerPool = new AdLoaderRegistry<>(4);
    public final AdLoaderRegistry<IInterstitialMaterial> interstitialPool = new AdLoaderRegistry<>(5);
    public final AdLoaderRegistry<IDrawVideoMaterial> drawVideoPool = new AdLoaderRegistry<>(6);

    public final IDefaultSlotConfigProvider defaultSlotConfigProvider;

    /**
     * Maps sdkType to a SplashTableCreator. putSplashTableCreator fills it and getSplashTable
     * reads it.
     */
    public final LoadError splashTableRegistry;
    public final SlotConfigResolver sdkConfig;
    public final NativeSourceRegistry nativeSourceRegistry;
    public final ChannelNameResolver channelNameResolver;
    public final StrategyResolver strategyResolver;
    public final ChannelFilter channelFilter;

    public MediationCore(MediationConfig config) {
        defaultSlotConfigProvider = config.getDefaultConfigProvider();
        splashTableRegistry = new LoadError();
        sdkConfig = new SlotConfigResolver();
        nativeSourceRegistry = new NativeSourceRegistry();
        channelNameResolver = new ChannelNameResolver();
        strategyResolver = new StrategyResolver();
        channelFilter = new ChannelFilter();

        // Polling resumes only when privacy is allowed, but register runs in both cases. This call
        // also needs ShadowServiceProxy to be initialized already.
        if (ShadowServiceProxy.getInstance().isPrivacyAllowed()) {
            AdPollingManager.getInstance().resume();
        }
        AdPollingManager.getInstance().register();
    }


    /**
     * The first call wins. Later calls return at once and their config is discarded, so the core
     * keeps the first config's default slot provider.
     */
    public static void initialize(MediationConfig config) {
        if (sInitialized) {
            return;
        }
        sInitialized = true;
        sInstance = new MediationCore(config);
    }

    /**
     * Returns null if initialize has not run yet.
     */
    public static MediationCore getInstance() {
        return sInstance;
    }

    /**
     * Builds a new SplashManager on every call; nothing is cached per positionId.
     */
    public ISplashManager createSplashManager(String positionId) {
        return new SplashManager(positionId);
    }

    public IDefaultSlotConfigProvider getDefaultSlotConfigProvider() {
        return defaultSlotConfigProvider;
    }

    /**
     * Each call builds a fresh AdInstance through the registered creator's create(). For example,
     * getSplashTable(3) returns null when nothing was ever registered under 3.
     */
    public AdInstance getSplashTable(int sdkType) {
        SplashTableCreator creator = splashTableRegistry.get(sdkType);
        if (creator != null) {
            return creator.create();
        }
        return null;
    }

    /**
     * getLoader and getNativeSource both read back from this same registry.
     */
    public void putNativeSource(int channel, MaterialLoader<? extends Material> loader) {
        nativeSourceRegistry.put(channel, loader);
    }

    /** The loader registered under AdSourceConfig.getLoaderKey(), or null. */
    public <T extends Material> MaterialLoader<T> getLoader(int key) {
        return nativeSourceRegistry.get(key);
    }

    public void putSplashTableCreator(int channel, SplashTableCreator creator) {
        splashTableRegistry.put(channel, creator);
    }

    public void loadBannerMaterial(String slotId, SceneInfo sceneInfo, final MediationAdListener<IBannerMaterial> adListener) {
        // This writes into the caller's SceneInfo, so a SceneInfo reused for another kind is
        // re-tagged by that call. A null sceneInfo fails here before any loading starts.
        sceneInfo.setAdvSlotType(4);
        MaterialLoader2<IBannerMaterial> loader = bannerPool.getLoader(slotId);
        // Banner loads are always non-lazy and always force an update; callers cannot choose
        // otherwise.
        loader.loadWithCallback(false, true, sceneInfo, adListener);
    }

    public void loadDrawVideoMaterial(String slotId, boolean isLazy, boolean forceUpdate, SceneInfo sceneInfo, final MediationAdListener<IDrawVideoMaterial> adListener) {
        sceneInfo.setAdvSlotType(6);
        MaterialLoader2<IDrawVideoMaterial> loader = drawVideoPool.getLoader(slotId);
        // Unlike the banner method, isLazy and forceUpdate pass through unchanged to the loader
        // for slotId.
        loader.loadWithCallback(isLazy, forceUpdate, sceneInfo, adListener);
    }

    public <T extends Material> MaterialLoader<T> getNativeSource(int channel) {
        return nativeSourceRegistry.get(channel);
    }

    public IChannelNameResolver getChannelNameResolver() {
        return channelNameResolver;
    }

    public void loadEmbeddedMaterial(String slotId, boolean isLazy, boolean forceUpdate, SceneInfo sceneInfo, final MediationAdListener<IEmbeddedMaterial> adListener) {
        sceneInfo.setAdvSlotType(1);
        MaterialLoader2<IEmbeddedMaterial> loader = embeddedPool.getLoader(slotId);
        loader.loadWithCallback(isLazy, forceUpdate, sceneInfo, adListener);
    }

    public IChannelFilter getChannelFilter() {
        return channelFilter;
    }


    public void loadInterstitialMaterial(String slotId, boolean isLazy, boolean forceUpdate, SceneInfo sceneInfo, final MediationAdListener<IInterstitialMaterial> adListener) {
        sceneInfo.setAdvSlotType(5);
        MaterialLoader2<IInterstitialMaterial> loader = interstitialPool.getLoader(slotId);
        loader.loadWithCallback(isLazy, forceUpdate, sceneInfo, adListener);
    }

    /**
     * The getters expose fields only through their interfaces: ConfigResolver, PlatformRegistry,
     * IChannelNameResolver and IChannelFilter.
     */
    public ConfigResolver getSdkConfig() {
        return sdkConfig;
    }

    public void loadRewardVideoMaterial(String slotId, boolean isLazy, boolean forceUpdate, SceneInfo sceneInfo, final MediationAdListener<IRewardVideoMaterial> adListener) {
        sceneInfo.setAdvSlotType(2);
        MaterialLoader2<IRewardVideoMaterial> loader = rewardVideoPool.getLoader(slotId);
        loader.loadWithCallback(isLazy, forceUpdate, sceneInfo, adListener);
    }

    public PlatformRegistry getStrategyResolver() {
        return strategyResolver;
    }
}
