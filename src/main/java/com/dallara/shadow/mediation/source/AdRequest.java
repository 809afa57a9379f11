package com.dallara.shadow.mediation.source;

/**
 * One request to one source: what the source is asked for, and the record the reports are built
 * from. The material keeps it as its "extra".
 */
public class AdRequest {
    // what the source is asked for
    public String slotId;
    public String placementId;
    public String appId;
    /** The source's position id; codeId and posId carry the same value for the networks. */
    public String tagId;
    public String codeId;
    public String posId;
    public int adCount;
    public int adType;
    public int sourceType;
    /** Source id (1 fs, 2 csj, 3 gdt, 4 union, 6 ks). */
    public int sdkType;
    public int channelId;
    public String did;
    public String pid;
    public int slotWidth;
    public int slotHeight;
    public int orientation;
    public boolean vivoStyle;
    public String userId;
    public String mediaExtra;
    public String extra;
    public float expressWidth;
    public float expressHeight;
    public int imageWidth;
    public int imageHeight;
    public String rewardName;
    public String requestId;
    public int renderType;
    public String channel;
    public String gameType;
    public String multiResume;
    public String reportAppId;
    public String reportPositionId;
    public String source;
    public String extraType;
    public String extraId;
    public String extraValue;

    // report record
    public String batch;
    public String platform;
    public String pageType;
    /** Order of this source within the load, from 1. */
    public int pageIndex;
    public long startTime;
    public long endTime;
    public int resultCode;
    public int materialCount;
    public int errorCode;
    public String errorMessage;
    public String packageNames;
    public String packageName;
    public String appName;
    public String adTitle;
    public String adId;
    public String adSource;
    public String isRetreat;
    public String ecpmLevel;
    public int installType;
    public int playSeconds;
}
