package com.sylavex.cooperativestorelib.main.interfaces;

/**
 * Why no ad material could be loaded: a code and a message.
 */
public class LoadMaterialError extends Exception {
    public final int code;

    public LoadMaterialError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
