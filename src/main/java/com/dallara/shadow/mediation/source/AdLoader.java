/*
 * Loads ad materials for one slot, serving them from a four-entry pool and starting network loads
 * through MediationLoader in three tiers. load returns a cached material immediately and may start
 * a background refill. loadWithCallback reads the slot config, tries the cache, then splits the
 * source configs by level into primary, secondary and tertiary groups. Primary and secondary are
 * scheduled together, and LoadCompletionTracker runs the tertiary group through loadMaterials once
 * both of their done flags in the shared LoadFlags are set. LoadFlags.finished marks that an
 * outcome was posted, and a delayed timeout runnable reports an error only if nothing set it
 * first.
 */
package com.dallara.shadow.mediation.source;

import android.os.Handler;

import com.dallara.shadow.base.ShadowServiceProxy;
import com.dallara.shadow.mediation.api.Material;
import com.dallara.shadow.mediation.api.MaterialLoader2;
import com.dallara.shadow.mediation.api.MaterialPool;
import com.dallara.shadow.mediation.api.MediationAdListener;
import com.dallara.shadow.mediation.config.AdSourceConfig;
import com.dallara.shadow.mediation.config.PlacementConfig;
import com.dallara.shadow.mediation.config.SlotConfigLoader;

import java.util.ArrayList;
import java.util.List;

public class AdLoader<T extends Material> implements MaterialLoader2<T> {
    /**
     * These are both AdSourceConfig level values and bits of a material's priority mask; obtain(3)
     * matches primary or secondary materials, and obtain(4) matches tertiary ones.
     */
    public static final int FLAG_PRIMARY = 1;
    public static final int FLAG_SECONDARY = 1 << 1;
    public static final int FLAG_TERTIARY = 1 << 2;

    public String slotId;
    public MaterialPool<T> materialPool;
    public Handler handler;
    public int slotType;
    public PlacementConfig slotConfig;


    public AdLoader(String slotId, int slotType) {
        this.slotId = slotId;
        this.slotType = slotType;
        // Slot type 5 uses ActivityBoundPool so that materials whose Activity is gone are dropped;
        // both pool types hold four entries.
        materialPool = slotType == 5
                ? new ActivityBoundPool<T>(4)
                : new AdPool<T>(4);
        handler = ShadowServiceProxy.getInstance().getMainHandler();
    }

    @Override
    public T load(boolean showLoading, boolean removeItem, SceneInfo sceneInfo) {
        // Without removeItem, obtainDefault rotates the head to the tail and returns it only if it
        // was unused for over 100 ms. With a single cached item, a second call within 100 ms
        // therefore gets null.
        T material = materialPool.obtainDefault(removeItem);
        AdMaterial adMaterial = (AdMaterial) material;
        // Expired or already shown materials are not returned; setLoaded(true) is what makes
        // isFromQueue report that the material came from the pool.
        if (adMaterial != null && !adMaterial.isExpired() && !adMaterial.isShown()) {
            adMaterial.setLoaded(true);
        } else {
            material = null;
        }
        // 缓存中没有可立即使用的素材时预加载
        if (showLoading && !materialPool.hasUsableMaterial()) {
            // The refill passes no listener, so nothing from it is delivered to this caller.
            loadWithCallback(true, false, sceneInfo, null);
        }
        return material;
    }

    @Override
    public void loadWithCallback(final boolean showLoading, boolean removeItem, SceneInfo sceneInfo, final MediationAdListener<T> listener) {
        loadWithConfig(showLoading, removeItem, sceneInfo, listener);
    }

    private void loadWithConfig(final boolean showLoading, final boolean removeItem, final SceneInfo sceneInfo, final MediationAdListener<T> listener) {

        final LoadFlags flags = new LoadFlags();

        // The previous config is passed in, and whatever SlotConfigLoader returns replaces it. A
        // null result reports error 2 (config_off), the same as a disabled config.
        slotConfig = SlotConfigLoader.load(slotId, slotType, slotConfig);
        if (slotConfig == null) {
            notifyConfigOff(listener);
            return;
        }
        if (slotConfig.isEnabled()) {
            // 尝试载入缓存中可用的素材
            T resultMaterial = materialPool.obtain(3, removeItem);
            AdMaterial material = (AdMaterial) resultMaterial;
            if (material == null || material.isExpired() || material.isShown()) {
                // ignore
            } else {
                material.setLoaded(true);
                notifyLoaded(listener, resultMaterial);
                flags.finished.set(true);
            }

            // No network load starts while the pool holds a usable primary or secondary material.
            // When removeItem is false, the material just delivered is still in the pool, so the
            // call ends here.
            if (materialPool.contains(3)) {
                return;
            }
            // A cache hit without showLoading needs no refill.
            if (flags.finished.get() && !showLoading) {
                return;
            }
            List<AdSourceConfig> configList = slotConfig.getSourceConfigs();
            boolean configListEmpty = configList == null || configList.isEmpty();
            // Missing or empty source configs report error 3 unless the cache already produced a
            // result.
            if (configListEmpty && !flags.finished.get()) {
                notifyEmptyConfig(listener);
                flags.finished.set(true);
                return;
            }
            if (configListEmpty) {
                return;
            }
            AdSourceConfig adSourceConfig = configList.get(0);
            // Only the first config's adType is compared with the slot type; a mismatch reports
            // error 8.
            if (slotType != adSourceConfig.adType) {
                notifySlotTypeMismatch(listener);
                flags.finished.set(true);
                return;
            }
            long timeout = slotConfig.getTimeout();
            timeout = ShadowServiceProxy.getInstance().getSlotTimeout(sceneInfo.getAdvSlotType(), timeout);
            // sceneInfo receives the unpadded timeout. Example: a config timeout of 3000 ms, left
            // unchanged by getSlotTimeout, with advSlotType 2 gives overTime 3000; the timer then
            // fires after 11,000 ms, and deadline is startTime + 11,000.
            sceneInfo.setOverTime(timeout);
            if (sceneInfo.getAdvSlotType() == 2) {
                timeout += 8000;
            } else {
                timeout += 5000;
            }
            flags.startTime = System.currentTimeMillis();
            flags.deadline = flags.startTime + timeout;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // The runnable is never cancelled; once another path has set finished,
                    // compareAndSet fails and the runnable does nothing.
                    if (flags.finished.compareAndSet(false, true)) {
                        notifyTimeoutError(listener);
                    }
                }
            };
            ShadowServiceProxy.getInstance().getMainHandler().postDelayed(runnable, timeout);
            final List<AdSourceConfig> primary = new ArrayList<>();
            final List<AdSourceConfig> secondary = new ArrayList<>();
            final List<AdSourceConfig> tertiary = new ArrayList<>();
            // Level 1 goes to primary, level 2 to secondary, and every other level, including
            // unknown ones, goes to tertiary.
            for (int i = 0; i < configList.size(); i++) {
                AdSourceConfig config = configList.get(i);
                if (config.level == FLAG_PRIMARY) {
                    primary.add(config);
                } else if (config.level == FLAG_SECONDARY) {
                    secondary.add(config);
                } else {
                    tertiary.add(config);
                }
            }
            // The tracker's force argument receives removeItem, which the tracker passes back to
            // loadMaterials in the removeItem position.
            final LoadCompletionTracker<T> callback = new LoadCompletionTracker<>(sceneInfo, flags, materialPool, showLoading, tertiary, removeItem, listener);
            // An empty group counts as done immediately, so the tracker's both-done check can
            // still be met by the other group alone.
            if (primary.isEmpty()) {
                flags.primaryDone.set(true);
            } else {
                MediationLoader<T> primaryLoader = new MediationLoader<>(
                        FLAG_PRIMARY,
                        sceneInfo, flags, materialPool, primary, callback, listener
                );
                primaryLoader.scheduleLoad();
            }
            if (secondary.isEmpty()) {
                flags.secondaryDone.set(true);
            } else {
                MediationLoader<T> secondaryLoader = new MediationLoader<>(
                        FLAG_SECONDARY,
                        sceneInfo, flags, materialPool, secondary, callback, listener
                );
                secondaryLoader.scheduleLoad();
            }
            // If both flags are already set at this point, tertiary loading starts now with
            // forceLoad true. That lets it refill even after a cache hit when showLoading is set.
            if (flags.primaryDone.get() && flags.secondaryDone.get()) {
                loadMaterials(sceneInfo, flags, materialPool, showLoading, tertiary, true, removeItem, listener);
            }
        } else {
            notifyConfigOff(listener);
        }
    }

    @Override
    public boolean isReady() {
        // Refreshes slotConfig as a side effect. The slot counts as ready when a config exists and
        // is enabled, whatever the pool holds.
        slotConfig = SlotConfigLoader.load(slotId, slotType, slotConfig);
        if (slotConfig != null && slotConfig.isEnabled()) {
            return true;
        }
        return false;
    }

    public static <T extends Material> void loadMaterials(
            final SceneInfo sceneInfo,
            final LoadFlags flags,
            final MaterialPool<T> materialPool,
            final boolean showLoading,
            final List<AdSourceConfig> configList,
            final boolean forceLoad,
            final boolean removeItem,
            final MediationAdListener<T> listener
    ) {
        // An empty tertiary list reports error 3 only if no outcome has been posted yet.
        if (configList.isEmpty() && !flags.finished.get()) {
            notifyEmptyConfig(listener);
            flags.finished.set(true);
            return;
        }
        if (configList.isEmpty() && flags.finished.get()) {
            return;
        }
        if (!flags.finished.get()) {
            // 尝试载入缓存中的素材
            T resultMaterial = materialPool.obtain(4, removeItem);
            AdMaterial material = (AdMaterial) resultMaterial;
            if (material != null && !material.isExpired() && !material.isShown()) {
                material.setLoaded(true);
                notifyLoaded(listener, resultMaterial);
                flags.finished.set(true);
            }
        }

        if (flags.finished.get() && !showLoading) {
            return;
        }

        // This check runs before the forceLoad check, so a cached priority-4 material stops even a
        // forced call.
        if (materialPool.contains(4)) {
            return;
        }
        // Calls from the tracker pass forceLoad false, so they stop here once an outcome has been
        // posted. The direct call from loadWithConfig passes true and goes on to refill.
        if (flags.finished.get() && showLoading && !forceLoad) {
            return;
        }
        // Unlike the primary and secondary loaders, this one is given no completion tracker.
        MediationLoader<T> materialSetter = new MediationLoader<>(
                4,
                sceneInfo, flags, materialPool, configList, listener
        );
        materialSetter.scheduleLoad();
    }

    public static <T extends Material> void notifyLoaded(final MediationAdListener<T> listener, final T material) {
        // A null listener posts nothing; otherwise postAtFrontOfQueue delivers ahead of messages
        // already queued on the main thread.
        if (listener == null) {
            return;
        }
        Handler handler = ShadowServiceProxy.getInstance().getMainHandler();
        handler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                listener.onLoad(material);
            }
        });
    }

    public static <T extends Material> void notifyEmptyConfig(final MediationAdListener<T> listener) {
        if (listener == null) {
            return;
        }
        Handler handler = ShadowServiceProxy.getInstance().getMainHandler();
        handler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                LoadMaterialError error = new LoadMaterialError(3, "empty_config");
                listener.onError(error);
            }
        });
    }

    public static <T extends Material> void notifyConfigOff(final MediationAdListener<T> listener) {
        if (listener == null) {
            return;
        }
        Handler handler = ShadowServiceProxy.getInstance().getMainHandler();
        handler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                // The error codes used in this class are 2 for config_off (here), 3 for
                // empty_config, 4 for timeout and 8 for a slot type mismatch.
                LoadMaterialError error = new LoadMaterialError(2, "config_off");
                listener.onError(error);
            }
        });
    }

    public static <T extends Material> void notifyTimeout(final MediationAdListener<T> listener) {
        if (listener == null) {
            return;
        }
        Handler handler = ShadowServiceProxy.getInstance().getMainHandler();
        handler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                LoadMaterialError error = new LoadMaterialError(4, "timeout");
                listener.onError(error);
            }
        });
    }

    public static class LoadCompletionTracker<T extends Material> {
        public final SceneInfo sceneInfo;
        public LoadFlags state;
        public MaterialPool<T> materialPool;
        public boolean showLoading;
        public List<AdSourceConfig> items;
        public MediationAdListener<T> listener;
        public final boolean forcedLoad;

        public LoadCompletionTracker(final SceneInfo sceneInfo, LoadFlags state, MaterialPool<T> materialPool, boolean showLoading, List<AdSourceConfig> items, boolean force, MediationAdListener<T> listener) {
            this.sceneInfo = sceneInfo;
            this.state = state;
            this.materialPool = materialPool;
            this.showLoading = showLoading;
            this.items = items;
            forcedLoad = force;
            this.listener = listener;
        }

        /**
         * The flag and errorMsg parameters are ignored. Each call checks whether primary and
         * secondary are both done and, if so, starts tertiary loading with forceLoad false.
         */
        public void onPartDone(int flag, String errorMsg) {
            if (state.primaryDone.get() && state.secondaryDone.get()) {
                loadMaterials(sceneInfo, state, materialPool, showLoading, items, false, forcedLoad, listener);
            }
        }
    }

    public static void notifyTimeoutError(final MediationAdListener listener) {
        notifyTimeout(listener);
    }

    private void notifySlotTypeMismatch(final MediationAdListener<T> listener) {
        if (listener == null) {
            return;
        }
        // Unlike the other notifications, this one uses post on the main handler captured in the
        // constructor, so it waits behind messages already queued.
        handler.post(new Runnable() {
            @Override
            public void run() {
                LoadMaterialError error = new LoadMaterialError(8, "发起广告的slottype和云控的slottype不一致");
                listener.onError(error);
            }
        });
    }
}
