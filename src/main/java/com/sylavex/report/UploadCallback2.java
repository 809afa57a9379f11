package com.sylavex.report;

import android.util.Log;

import com.sylavex.http.ResponseListener;

/**
 * Listener of the reports that need no follow-up (daily permission snapshot, app list, clicks):
 * their day is stamped before sending, so the answer only gets logged.
 */
public class UploadCallback2 implements ResponseListener {
    @Override
    public void responseCompleted(String result) {
        Log.d("xmlog", "log report: no answer");
    }

    @Override
    public void responseFailed(String result) {
        Log.d("xmlog", "log report answered");
    }
}
