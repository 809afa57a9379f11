package com.dallara.fs;

/**
 * Description of one ad slot request: who asks (app, user) and what for (slot, count, sizes).
 * Built with {@link Builder}; the request classes read it through the getters.
 */
public class AdCreative {
    private String codeId;
    private String appId;
    private String userId;
    private String posId;
    private String requestId;
    private String channel;
    private String gameType;
    private String mediaExtra;
    private String rewardName;
    private Object extra;
    private int adCount = 1;
    private int orientation;
    private int imageWidth;
    private int imageHeight;
    private float expressWidth;
    private float expressHeight;

    /** The slot (code) id, never null. */
    public String getSlotId() {
        return codeId == null ? "" : codeId;
    }

    public int getAdCount() {
        return adCount;
    }

    public String getAppId() {
        return appId;
    }

    /** The ad position id; the slot id when no position id was given. */
    public String getTagId() {
        return posId != null ? posId : codeId;
    }

    /** Page type sent as pgtype: the channel when one is set, else the slot id. */
    public String getPageType() {
        return channel != null ? channel : codeId;
    }

    public String getPgType() {
        return getPageType();
    }

    public int getSlotWidth() {
        return expressWidth > 0 ? (int) expressWidth : imageWidth;
    }

    public int getSlotHeight() {
        return expressHeight > 0 ? (int) expressHeight : imageHeight;
    }

    /** Id of the requesting user (did). */
    public String getDid() {
        return userId;
    }

    /** Id of the request (pid). */
    public String getPid() {
        return requestId;
    }

    public String getGameType() {
        return gameType;
    }

    public String getMediaExtra() {
        return mediaExtra;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getOrientation() {
        return orientation;
    }

    public static class Builder {
        private final AdCreative c = new AdCreative();

        public Builder setCodeId(String v) { c.codeId = v; return this; }
        public Builder setAdCount(int v) { c.adCount = v; return this; }
        public Builder setExpressWidth(float v) { c.expressWidth = v; return this; }
        public Builder setExpressHeight(float v) { c.expressHeight = v; return this; }
        public Builder setAppId(String v) { c.appId = v; return this; }
        public Builder setUserId(String v) { c.userId = v; return this; }
        public Builder setExtra(Object v) { c.extra = v; return this; }
        public Builder setOrientation(int v) { c.orientation = v; return this; }
        public Builder setMediaExtra(String v) { c.mediaExtra = v; return this; }
        public Builder setRewardName(String v) { c.rewardName = v; return this; }
        public Builder setRequestId(String v) { c.requestId = v; return this; }
        public Builder setPosId(String v) { c.posId = v; return this; }
        public Builder setChannel(String v) { c.channel = v; return this; }
        public Builder setGameType(String v) { c.gameType = v; return this; }
        public Builder setImageWidth(int v) { c.imageWidth = v; return this; }
        public Builder setImageHeight(int v) { c.imageHeight = v; return this; }

        public AdCreative build() {
            return c;
        }
    }
}
