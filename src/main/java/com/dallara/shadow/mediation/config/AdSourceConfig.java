package com.dallara.shadow.mediation.config;

import com.dallara.shadow.mediation.source.NativeSourceRegistry;

/**
 * One weighted ad source of a placement, as parsed from a "plan" entry.
 */
public class AdSourceConfig {
    /** Source id: 1 fs, 2 csj, 3 gdt, 4 union, 6 ks. */
    public final int sourceId;
    /** Slot type of the placement (1 embedded, 2 reward, 3 splash, 4 banner, 5 interstitial, 6 draw). */
    public final int adType;
    /** Placement-specific kind of the source, from SlotConfigParser.mapAdType. */
    public final int sourceType;
    public String appId;
    public String tagId;
    /** Load group: 1 primary, 2 secondary, 4 tertiary. */
    public int level = 4;
    public String group;
    public int numbers;
    public int weights;
    public String channelName;
    public String did;
    public String pid;
    public String reportAppId;
    public String reportPositionId;
    public String source;
    public String extraType;
    public String extraId;
    public String extraValue;

    public AdSourceConfig(int sourceId, int adType, int sourceType) {
        this.sourceId = sourceId;
        this.adType = adType;
        this.sourceType = sourceType;
    }

    /** Key of this source's loader in MediationCore's registry. */
    public int getLoaderKey() {
        return NativeSourceRegistry.key(sourceId, adType);
    }
}
