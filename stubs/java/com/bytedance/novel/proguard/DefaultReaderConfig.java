// Stand-in for the ByteDance novel SDK reader internals (com.bytedance.novel.proguard, not served): default settings. The last position
// is restored from SharedPreferences when the config is made; setLastPosition keeps it, and stores it only while
// progress recording is on (the default).
package com.bytedance.novel.proguard;

import android.content.Context;
import android.content.SharedPreferences;

import com.belnevio.reader.lib.ReaderClient;

public class DefaultReaderConfig implements ReaderConfig, ReaderComponent {
    static final String PREFS = "novel_reader_config";
    static final String KEY_LAST_POSITION = "last_position";
    private final SharedPreferences prefs;
    private boolean recordProgress = true;
    private int lastPosition;

    public DefaultReaderConfig(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        lastPosition = prefs.getInt(KEY_LAST_POSITION, 0);
    }

    public void setRecordProgress(boolean recordProgress) {
        this.recordProgress = recordProgress;
    }

    @Override
    public boolean isRecordProgress() {
        return recordProgress;
    }

    @Override
    public int getLastPosition() {
        return lastPosition;
    }

    @Override
    public void setLastPosition(int position) {
        lastPosition = position;
        if (recordProgress) {
            prefs.edit().putInt(KEY_LAST_POSITION, position).apply();
        }
    }

    @Override
    public void attach(ReaderClient readerClient) {
    }

    @Override
    public void detach() {
    }
}
