package com.facebook.ads.internal.database;

/**
 * Base task that can be called on a background thread to execute database queries.
 */
 abstract class DatabaseTask {
    /**
     * The type of error that was encountered while running the task. This should be null if nothing
     * went wrong.
     */
    private DatabaseErrorType error;

    /**
     * Runs the task on a background thread.
     *
     * @return The result of the task.
     */
    abstract Object run();

    /**
     * Stays null until a subclass calls setError; DatabaseAsyncTask reads this after run and
     * treats null as success.
     */
    public final DatabaseErrorType getError() {
        return this.error;
    }

    protected final void setError(DatabaseErrorType databaseErrorType) {
        this.error = databaseErrorType;
    }
}
