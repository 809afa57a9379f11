package com.sylavex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Inserts and trims rows of hz_app_online_log through the shared reference-counted helper.
 */
public class OnlineLogStore {
    public static OnlineLogStore instance;
    public LogDatabaseHelper helper;
    /**
     * Date and time are separated by two spaces. SimpleDateFormat is not thread-safe, and it is
     * used only inside this instance's synchronized methods.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");

    public OnlineLogStore(Context context) {
        this.helper = LogDatabaseHelper.getInstance(context);
    }

    public static OnlineLogStore getInstance(Context context) {
        if (instance == null) {
            synchronized (OnlineLogStore.class) {
                if (instance == null) {
                    instance = new OnlineLogStore(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * release runs even when acquire or insert throws. acquire increments the count before
     * opening, so the count stays paired.
     */
    public synchronized void insertLog(String content) {
        try {
            SQLiteDatabase db = helper.acquire();
            long now = System.currentTimeMillis();
            ContentValues cv = new ContentValues();
            cv.put("date", dateFormat.format(new Date(now)));
            cv.put("timestamp", now);
            cv.put("content", content);
            db.insert("hz_app_online_log", null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (this.helper != null) {
                this.helper.release();
            }
        }
    }

    /**
     * Deletes the count rows with the lowest ids, which are the oldest inserts. A count of 0
     * deletes nothing, and a negative count means no limit in SQLite, so every row is deleted.
     */
    public synchronized void trimOldest(int count) {
        try {
            helper.acquire().execSQL("delete from hz_app_online_log where id in (select id from hz_app_online_log order by id asc limit " + count + ")");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (this.helper != null) {
                this.helper.release();
            }
        }
    }
}
