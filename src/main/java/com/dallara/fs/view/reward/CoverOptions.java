package com.dallara.fs.view.reward;

/** What the player tells a cover: sound state, download binding and where to send clicks. */
public class CoverOptions {
    public boolean muted;
    public DownloadBinder downloadBinder;
    public Listener listener;

    public interface Listener {
        void onVoiceChanged(boolean off);

        void onCoverClick();

        void onCoverClose();
    }
}
