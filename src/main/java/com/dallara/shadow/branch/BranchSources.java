/*
 * Fills the mediation manager's native-source table with one loader object per network and slot
 * type pair, and fills its splash table with factories for two networks. Each put hands over a
 * single loader instance built during register, while a splash factory returns a new loader on
 * every create call. Both CSJ loaders share one provider.
 */
package com.dallara.shadow.branch;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dallara.shadow.branch.source.csj.FullScreenVideoLoader;
import com.dallara.shadow.branch.source.csj.ICSJManagerProvider;
import com.dallara.shadow.branch.source.gdt.GdtBannerLoader;
import com.dallara.shadow.branch.source.gdt.GdtDrawVideoLoader;
import com.dallara.shadow.branch.source.gdt.GdtInterstitialLoader;
import com.dallara.shadow.branch.source.gdt.GdtRewardVideoLoader;
import com.dallara.shadow.branch.source.ks.KsDrawLoader;
import com.dallara.shadow.branch.source.ks.KsRewardVideoLoader;
import com.dallara.shadow.branch.source.ks.KsSplashLoader;
import com.dallara.shadow.branch.source.xiaomi.EmbeddedLoader;
import com.dallara.shadow.branch.source.xiaomi.InterstitialLoader;
import com.dallara.shadow.branch.source.xiaomi.SplashLoader;
import com.dallara.shadow.branch.source.xiaomi.XmFeedLoader;
import com.dallara.shadow.mediation.api.AdInstance;
import com.dallara.shadow.mediation.api.Material;
import com.dallara.shadow.mediation.api.MaterialLoader;
import com.dallara.shadow.mediation.api.SplashTableCreator;
import com.dallara.shadow.mediation.interfaces.IMediationManager;
import com.dallara.shadow.mediation.source.NativeSourceRegistry;

/**
 * Registers every network adapter with the mediation, so a slot configured for a network loads
 * through that network's adapter. Source ids: 1 fs (the "xiaomi" adapters over com.dallara.fs),
 * 2 csj, 3 gdt, 6 ks. Slot types: 1 embedded, 2 reward video, 4 banner, 5 interstitial, 6 draw video.
 */
public class BranchSources {
    /**
     * Network ids as passed to NativeSourceRegistry.key; no adapter is registered here under 4 or
     * 5.
     */
    public static final int FS = 1;
    public static final int CSJ = 2;
    public static final int GDT = 3;
    public static final int KS = 6;

    /**
     * Slot types reuse the same small integers as the network ids (KS and DRAW_VIDEO are both 6),
     * so only the argument position in put tells them apart, and swapped arguments still compile.
     */
    public static final int EMBEDDED = 1;
    public static final int REWARD_VIDEO = 2;
    public static final int BANNER = 4;
    public static final int INTERSTITIAL = 5;
    public static final int DRAW_VIDEO = 6;

    /** Call once, after MediationManager.init, from the app's start. */
    public static void register(IMediationManager manager) {
        // An anonymous provider rather than a fetched TTAdManager: TTAdSdk.getAdManager() runs on
        // each provide call instead of once here.
        ICSJManagerProvider csj = new ICSJManagerProvider() {
            @Override
            public com.bytedance.sdk.openadsdk.TTAdManager provide() {
                return TTAdSdk.getAdManager();
            }
        };
        // Fully qualified because the csj and xiaomi packages both have a class named
        // RewardVideoLoader, and importing one would clash with the other.
        put(manager, CSJ, REWARD_VIDEO, new com.dallara.shadow.branch.source.csj.RewardVideoLoader(csj));
        put(manager, CSJ, INTERSTITIAL, new FullScreenVideoLoader(csj));

        put(manager, GDT, REWARD_VIDEO, new GdtRewardVideoLoader());
        put(manager, GDT, INTERSTITIAL, new GdtInterstitialLoader());
        put(manager, GDT, BANNER, new GdtBannerLoader());
        put(manager, GDT, DRAW_VIDEO, new GdtDrawVideoLoader());

        put(manager, KS, REWARD_VIDEO, new KsRewardVideoLoader());
        put(manager, KS, DRAW_VIDEO, new KsDrawLoader());

        put(manager, FS, REWARD_VIDEO, new com.dallara.shadow.branch.source.xiaomi.RewardVideoLoader());
        put(manager, FS, INTERSTITIAL, new InterstitialLoader());
        // No other network registers an EMBEDDED loader here.
        put(manager, FS, EMBEDDED, new EmbeddedLoader());
        put(manager, FS, DRAW_VIDEO, new XmFeedLoader());

        // Splash uses a separate table keyed by network id alone, and only KS and FS get a
        // factory, so CSJ and GDT register none.
        manager.putSplashTableCreator(KS, new SplashTableCreator() {
            @Override
            public AdInstance create() {
                return new KsSplashLoader();
            }
        });
        manager.putSplashTableCreator(FS, new SplashTableCreator() {
            @Override
            public AdInstance create() {
                return new SplashLoader();
            }
        });
    }

    /**
     * The wildcard bound lets every loader type share this helper; for example, put(manager, KS,
     * DRAW_VIDEO, loader) stores the loader under NativeSourceRegistry.key(6, 6).
     */
    private static void put(IMediationManager manager, int sourceId, int slotType, MaterialLoader<? extends Material> loader) {
        manager.putNativeSource(NativeSourceRegistry.key(sourceId, slotType), loader);
    }
}
