package com.sylavex.cooperativestorelib.main.interfaces;

/**
 * The end of a reward video: verified is 1 when the reward was earned, 0 otherwise.
 */
public class RewardVideoResult {
    public final int verified;

    public RewardVideoResult(int verified) {
        this.verified = verified;
    }

    public boolean isVerified() {
        return verified == 1;
    }
}
