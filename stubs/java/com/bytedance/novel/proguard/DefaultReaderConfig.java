// Stand-in for the ByteDance novel SDK reader internals (com.bytedance.novel.proguard, not served): default settings. The last position
// is restored from SharedPreferences when the config is made; setLastPosition keeps and stores it (progress recording
// is on).
package com.bytedance.novel.proguard;

import android.content.Context;
import android.content.SharedPreferences;

import com.belnevio.reader.lib.ReaderClient;

public class DefaultReaderConfig implements ReaderConfig, ReaderComponent {
    static final String PREFS = "novel_reader_config";
    static final String KEY_LAST_POSITION = "last_position";
    private final SharedPreferences prefs;
    private int lastPosition;

    public DefaultReaderConfig(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        lastPosition = prefs.getInt(KEY_LAST_POSITION, 0);
    }

    @Override
    public boolean isRecordProgress() {
        return true;
    }

    @Override
    public int getLastPosition() {
        return lastPosition;
    }

    @Override
    public void setLastPosition(int position) {
        lastPosition = position;
        prefs.edit().putInt(KEY_LAST_POSITION, position).apply();
    }

    @Override
    public void attach(ReaderClient readerClient) {
    }

    @Override
    public void detach() {
    }
}
