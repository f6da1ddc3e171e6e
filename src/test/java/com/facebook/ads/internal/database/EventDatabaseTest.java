package com.facebook.ads.internal.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private SQLiteDatabase db;
    private DatabaseHelper helper;
    private TableSchema events;

    @Before
    public void setUp() {
        db = SQLiteDatabase.create(null);
        helper = new DatabaseHelper(context, db);
        events = new TableSchema(helper) {
            @Override
            public ColumnDef[] getColumns() {
                return new ColumnDef[]{new ColumnDef(0, "type", "INTEGER"), new ColumnDef(1, "value", "TEXT"),
                        new ColumnDef(2, "time", "REAL")};
            }

            @Override
            public String getTableName() {
                return "events";
            }
        };
        events.createTable(db);
        helper.tables.put("events", events);
        helper.eventWriter = (table, type, value, time, sessionTime, key, properties) -> {
            ContentValues row = new ContentValues();
            row.put("type", type);
            row.put("value", value);
            row.put("time", time);
            return String.valueOf(table.getDatabase().insertOrThrow(table.getTableName(), null, row));
        };
    }

    private List<Object> runAsync(DatabaseTask task) {
        List<Object> results = new ArrayList<>();
        new DatabaseAsyncTask(context, task, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                results.add(result);
            }
        }).executeOnExecutor(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        return results;
    }

    private int rowCount() {
        try (Cursor cursor = db.rawQuery(TableSchema.buildSelectQuery("events", events.getColumns()), null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void insertedEventIsStoredAndItsRowIdHandedToTheCallback() {
        List<Object> results = runAsync(new InsertEventTask(helper, "events", 3, "click", 1.5, 0.0, "k", new HashMap()));

        assertEquals(Collections.singletonList("1"), results);
        assertEquals("SELECT type, value, time FROM events", TableSchema.buildSelectQuery("events", events.getColumns()));
        try (Cursor cursor = db.rawQuery(TableSchema.buildSelectQuery("events", events.getColumns()), null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(3, cursor.getInt(0));
            assertEquals("click", cursor.getString(1));
            assertEquals(1.5, cursor.getDouble(2), 0.0);
        }
    }

    @Test
    public void failedWriteIsRolledBackUnlockedAndNotHandedOn() {
        helper.eventWriter = (table, type, value, time, sessionTime, key, properties) -> {
            ContentValues row = new ContentValues();
            row.put("type", type);
            table.getDatabase().insertOrThrow(table.getTableName(), null, row);
            throw new IllegalStateException("disk full");
        };
        InsertEventTask failing = new InsertEventTask(helper, "events", 1, "x", 0.0, 0.0, "k", new HashMap());

        assertTrue(runAsync(failing).isEmpty());
        assertEquals(DatabaseErrorType.DATABASE_INSERT, failing.getError());
        assertEquals(0, rowCount());
        assertFalse(db.inTransaction());
        assertFalse(((ReentrantLock) DatabaseHelper.lock).isLocked());

        // no table name: nothing is written and the callback gets no id
        assertEquals(Collections.singletonList(null),
                runAsync(new InsertEventTask(helper, "", 1, "x", 0.0, 0.0, "k", new HashMap())));
        assertEquals(0, rowCount());
    }
}
