package com.dallara.fs.player;

import android.content.Context;

import com.dallara.fs.core.AdManager;

/** Context the player and its cache work with: the SDK's application context. */
public final class PlayerContext {
    private PlayerContext() {
    }

    public static Context getContext() {
        return AdManager.getInstance().getContext();
    }
}
