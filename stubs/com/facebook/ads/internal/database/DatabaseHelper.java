/*
 * Stand-in for the Audience Network SDK's DatabaseHelper (its SQLite open helper with the event tables):
 * it holds the database it is given, the tables by name and the event writer, as the tasks read them.
 */
package com.facebook.ads.internal.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DatabaseHelper {
    static final Lock lock = new ReentrantLock();
    final Context context;
    final Tables tables = new Tables();
    EventWriter eventWriter;
    private final SQLiteDatabase database;

    public DatabaseHelper(Context context, SQLiteDatabase database) {
        this.context = context;
        this.database = database;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    static final class Tables extends HashMap<String, TableSchema> {
        TableSchema getTable(String name) {
            return get(name);
        }
    }
}
