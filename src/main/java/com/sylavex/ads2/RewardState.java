/*
 * Holds one process-wide reward flag, and the setter stores the given value and returns it.
 */
package com.sylavex.ads2;

public class RewardState {

    public static boolean rewarded=false;

    public static boolean setRewarded(boolean rewarded) {
        RewardState.rewarded = rewarded;
        return rewarded;
    }
}
