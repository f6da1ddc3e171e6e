/*
 * Stand-in for the Audience Network SDK's database error types that the database tasks set and report;
 * reporting does nothing.
 */
package com.facebook.ads.internal.database;

public enum DatabaseErrorType {
    UNKNOWN,
    DATABASE_INSERT;

    public void report() {
    }

    public String getMessage() {
        return name();
    }
}
