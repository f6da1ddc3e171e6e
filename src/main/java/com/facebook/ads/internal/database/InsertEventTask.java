package com.facebook.ads.internal.database;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.facebook.ads.internal.m3L.KaCF.nzSzMu;
import com.facebook.ads.internal.m3L.KaCF.zTAHvAufT;

import java.util.Map;

/**
 * Task to insert an event.
 */
final class InsertEventTask extends BaseDatabaseTask {

    /**
     * The DatabaseHelper instance.
     */
    final DatabaseHelper dbHelper;

    /**
     * The name of the database table.
     */
    final String tableName;

    /**
     * The type of the event.
     */
    final int eventType;

    /**
     * The string value of the event.
     */
    final String eventValue;

    /**
     * The primary numeric value of the event.
     */
    final double primaryValue;

    /**
     * The secondary numeric value of the event.
     */
    final double secondaryValue;

    /**
     * Key identifying the event.
     */
    final String eventKey;

    /**
     * Extra parameters for the event.
     */
    final Map properties;

    InsertEventTask(DatabaseHelper dbHelper, String tableName, int eventType, String eventValue,
                    double primaryValue, double secondaryValue, String eventKey,
                    Map properties) {
        this.dbHelper = dbHelper;
        this.tableName = tableName;
        this.eventType = eventType;
        this.eventValue = eventValue;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
        this.eventKey = eventKey;
        this.properties = properties;
    }

    /**
     * Inserts the event into the specified tableName.
     *
     * @return The result of the write, or null if the table name is empty or the insert failed.
     */
    private String insertEvent() {
        String insertedEventIdString = null;
        // A null or empty table name skips the insert without setting an error, so the callback
        // receives null as a normal result.
        if (!TextUtils.isEmpty(tableName)) {
            SQLiteDatabase db = null;
            // The lock is taken before the try so that the unlock in finally always pairs with a
            // successful lock; it is the static lock shared through DatabaseHelper.
            DatabaseHelper.lock.lock();
            try {
                db = dbHelper.getDatabase();
                db.beginTransaction();
                TableSchema tableSchema = dbHelper.tables.getTable(tableName);

                EventWriter eventWriter = dbHelper.eventWriter;
                insertedEventIdString = eventWriter.write(
                        tableSchema,
                        eventType,
                        eventValue,
                        primaryValue,
                        secondaryValue,
                        eventKey,
                        properties);
                // The transaction is marked for commit only after write returns; if write throws,
                // endTransaction in finally rolls it back.
                db.setTransactionSuccessful();
            } catch (final Exception e) {
                setError(DatabaseErrorType.DATABASE_INSERT);
                nzSzMu.Wl(dbHelper.context, "database", zTAHvAufT.zKWT, e);
                // The finally block still runs after this return, ending the transaction and
                // releasing the lock.
                return null;
            } finally {
                if (db != null && db.isOpen()) {
                    try {
                        // This check skips endTransaction when no transaction was begun, as when
                        // beginTransaction threw.
                        if (db.inTransaction()) {
                            db.endTransaction();
                        }
                    } catch (final Exception e) {
                        nzSzMu.Wl(dbHelper.context, "database", zTAHvAufT.E, e);
                    }
                }
                DatabaseHelper.lock.unlock();
            }
        }

        return insertedEventIdString;
    }

    @Override
    public final Object run() {
        return insertEvent();
    }
}
