/*
 * Declares show and dismiss hooks that take the affected DialogInterface; instances are built with
 * a tag string.
 */
package com.sylavex.ads2;

import android.content.DialogInterface;

public class DialogCallback {
    public void onDialogShow(DialogInterface dialog) {
        throw null;
    }
    public void onDialogDismiss(DialogInterface dialog) {
        throw null;
    }

    public DialogCallback(String tag) {
    }
}
