/*
 * Holds one ad slot's settings and its candidate ad sources, and orders those sources by a
 * weighted random draw without replacement. SlotConfigParser fills it through the setters, and
 * SplashManager takes its load order from pickAll.
 */
package com.dallara.shadow.mediation.config;

import com.dallara.shadow.base.ShadowServiceProxy;

import java.util.ArrayList;
import java.util.List;

public class SlotConfig implements PlacementConfig {
    public String placementId;
    public long updateTime;
    /**
     * On by default until setEnabled changes it.
     */
    public boolean enabled = true;
    public int priority;
    public long intervalMillis;
    public final List<AdSourceConfig> candidates = new ArrayList<>();

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setIntervalMillis(long interval) {
        this.intervalMillis = interval;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void addCandidate(AdSourceConfig config) {
        candidates.add(config);
    }

    @Override
    public long getUpdateTime() {
        return updateTime;
    }

    @Override
    public long getIntervalMillis() {
        return intervalMillis;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public final List<AdSourceConfig> pickAll() {
        // Draws from a copy so candidates stays intact. Each round removes its pick, which yields
        // a weighted random order.
        List<AdSourceConfig> configArray = new ArrayList<>(candidates);
        int weightSum = configArray.size();
        List<AdSourceConfig> picks = new ArrayList<>(weightSum);
        for (int i = 0; i < weightSum; i++) {
            AdSourceConfig ps = pickByWeight(configArray);
            if (ps != null) {
                picks.add(ps);
            }
        }
        return picks;
    }

    /**
     * Draws one source by cumulative weight and removes it from the list. With weights 1 and 3,
     * rand 0 picks the first and rand 1 to 3 the second. Once every remaining weight is zero,
     * nothing matches and null comes back, so zero-weight sources never appear in pickAll's
     * result.
     */
    private AdSourceConfig pickByWeight(List<AdSourceConfig> configArray) {
        int weightSum = 0, w = 0;
        for (AdSourceConfig ps : configArray) {
            weightSum += ps.weights;
        }
        int rand = 0;
        if (weightSum > 0) {
            rand = ShadowServiceProxy.getInstance().randomInt(weightSum);
        }
        for (AdSourceConfig item : configArray) {
            w += item.weights;
            if (rand < w) {
                configArray.remove(item);
                return item;
            }
        }
        return null;
    }
}
