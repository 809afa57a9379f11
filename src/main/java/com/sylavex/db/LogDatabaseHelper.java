package com.sylavex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Reference-counted access to one shared writable database. Every acquire() must be paired with
 * exactly one release(), or the handle is never closed or reopened.
 */
public class LogDatabaseHelper extends SQLiteOpenHelper {
    public static LogDatabaseHelper instance;
    public AtomicInteger refCount;
    public SQLiteDatabase database;

    /**
     * Keeps the application context, so the singleton never holds on to an Activity.
     */
    public static LogDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (LogDatabaseHelper.class) {
                if (instance == null) {
                    instance = new LogDatabaseHelper(context.getApplicationContext(), "hz_basic_log.db");
                }
            }
        }
        return instance;
    }

    public LogDatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public LogDatabaseHelper(Context context, String name) {
        this(context, name, 1);
    }

    public LogDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        refCount = new AtomicInteger();
    }

    public synchronized void release() {
        // Closes only when the last holder releases.
        if (refCount.decrementAndGet() == 0 && database != null) {
            database.close();
        }
    }

    public synchronized SQLiteDatabase acquire() {
        // Opens only on the 0-to-1 step, and later callers share the same handle. Both methods are
        // synchronized, so opening and closing cannot interleave.
        if (refCount.incrementAndGet() == 1) {
            database = getWritableDatabase();
        }
        return database;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Schema version 1. onUpgrade is empty, so raising the version leaves this table
        // unchanged.
        db.execSQL("create table hz_app_online_log(id  integer primary key autoincrement not null,date text,timestamp integer,content text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
