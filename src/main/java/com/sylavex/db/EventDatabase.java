package com.sylavex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * The action-event cache: one row per event (its JSON text) until an upload has been answered.
 */
public class EventDatabase extends SQLiteOpenHelper {
    public static final String DB_NAME = "sylavex_action_event.db";
    public static EventDatabase instance;

    public enum Table {
        EVENTS("events");

        public final String tableName;

        Table(String tableName) {
            this.tableName = tableName;
        }
    }

    public EventDatabase(Context context) {
        super(context, DB_NAME, null, 1);
    }

    public static EventDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (EventDatabase.class) {
                if (instance == null) {
                    instance = new EventDatabase(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + Table.EVENTS.tableName
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized long insert(String json) {
        ContentValues values = new ContentValues();
        values.put("data", json);
        return getWritableDatabase().insert(Table.EVENTS.tableName, null, values);
    }

    /**
     * Runs a query selecting (_id, data) in ascending _id order. Returns the last _id read (as text)
     * with the data values, or null when no row matched.
     */
    public synchronized Pair<String, List<String>> query(String sql, String[] args) {
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().rawQuery(sql, args);
            String maxId = null;
            List<String> data = new ArrayList<>();
            while (cursor.moveToNext()) {
                maxId = cursor.getString(0);
                data.add(cursor.getString(1));
            }
            return maxId == null ? null : new Pair<>(maxId, data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public synchronized int delete(String table, String where, String arg) {
        return getWritableDatabase().delete(table, where, arg == null ? null : new String[]{arg});
    }
}
