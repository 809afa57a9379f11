package com.sylavex.callback;

import com.sylavex.db.OnlineLogStore;
import com.sylavex.http.ResponseListener;
import com.sylavex.xmlog.XmLogReporter;

import org.json.JSONArray;

/**
 * Listener of the online-log upload: once the server has answered, the uploaded rows (the oldest
 * ones, as many as were sent) are deleted; without an answer they stay for the next upload.
 */
public class UploadCallback implements ResponseListener {
    public final OnlineLogStore store;
    public final JSONArray rows;

    public UploadCallback(OnlineLogStore store, JSONArray rows) {
        this.store = store;
        this.rows = rows;
    }

    /** Answered (see ResponseListener). */
    @Override
    public void responseFailed(String result) {
        try {
            store.trimOldest(rows.length());
        } finally {
            XmLogReporter.setUploading(false);
        }
    }

    @Override
    public void responseCompleted(String result) {
        XmLogReporter.setUploading(false);
    }
}
