package com.facebook.ads.internal.database;

import android.content.Context;
import android.os.AsyncTask;

import com.facebook.ads.internal.m3L.KaCF.nzSzMu;
import com.facebook.ads.internal.m3L.KaCF.zTAHvAufT;

/**
 * Async task that reads or writes to the database using the provided task and hands the result
 * to the callback on the UI thread.
 */
final class DatabaseAsyncTask extends AsyncTask {
    /**
     * The normal callback
     */
    private final ResultCallback callback;

    /**
     * The task to execute async.
     */
    private final DatabaseTask task;

    /**
     * Context
     */
    private final Context context;

    /**
     * The error reported by the task, or UNKNOWN if the task threw an exception. If nothing went
     * wrong, this is null.
     */
    private DatabaseErrorType error;

    DatabaseAsyncTask(Context context, DatabaseTask task, ResultCallback callback) {
        this.task = task;
        this.callback = callback;
        this.context = context;
    }

    /**
     * Runs the task and records the error it reported, if any.
     */
    private Object executeTask() {
        Object result = null;
        try {
            // The error is read right after run, so a task that returns normally but called
            // setError is still treated as failed.
            result = task.run();
            error = task.getError();
        } catch (Exception e) {
            // Catching here keeps an exception from escaping doInBackground, and the error becomes
            // UNKNOWN whatever the task had set before throwing.
            nzSzMu.Wl(context, "database", zTAHvAufT.W5, e);
            error = DatabaseErrorType.UNKNOWN;
        }

        return result;
    }

    /**
     * Async execute to handle the tasks on a background thread.
     */
    @Override
    protected final Object doInBackground(Object[] args) {
        return executeTask();
    }

    /**
     * Post execute that notifies the result callback if no error occurred.
     */
    @Override
    protected final void onPostExecute(Object result) {
        // Only a task with no recorded error reaches the callback; a null result with no error is
        // still delivered.
        if (error == null) {
            callback.onResult(result);
        } else {
            error.report();
            error.getMessage();
        }
    }
}
