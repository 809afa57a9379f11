package com.dallara.shadow.mediation.source;

/**
 * End of a reward video: 1 rewarded, 2 not rewarded.
 */
public class RewardVideoResult {
    public static final int REWARDED = 1;
    public static final int NOT_REWARDED = 2;
    public final int result;

    public RewardVideoResult(int result) {
        this.result = result;
    }

    public boolean isVerified() {
        return result == REWARDED;
    }
}
