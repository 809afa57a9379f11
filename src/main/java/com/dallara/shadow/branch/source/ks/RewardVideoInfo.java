package com.dallara.shadow.branch.source.ks;

/**
 * The KS SDK's own error of a failed load, kept as the detail of the LoadMaterialError.
 */
public class RewardVideoInfo {
    public final int code;
    public final String message;

    public RewardVideoInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
