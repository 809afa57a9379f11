package com.dallara.fs.dialog;

/** Where an end card sends its clicks and its close. */
public class DialogConfig {
    public Listener listener;

    public DialogConfig(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onDialogClick();

        void onDialogClose();
    }
}
