package com.sylavex.cooperativestorelib.main.interfaces;

/**
 * A reward video that could not be loaded or played.
 */
public class RewardVideoError {
    public final int code;
    public final String message;

    public RewardVideoError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
