package com.facebook.ads.internal.database;

/**
 * Base task that can be called on a background thread to execute database queries.
 */
 abstract class BaseDatabaseTask extends DatabaseTask {
}
