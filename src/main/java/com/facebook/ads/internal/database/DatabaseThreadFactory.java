/*
 * Creates threads for database work, naming each one "DatabaseTask #n" from a counter shared by
 * every thread this factory makes.
 */
package com.facebook.ads.internal.database;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class DatabaseThreadFactory implements ThreadFactory {
    private final AtomicInteger threadCount = new AtomicInteger(1);

    @Override
    public final Thread newThread(Runnable runnable) {
        // getAndIncrement hands back the value before adding one, so the first thread is "#1" and
        // the second is "#2"; being atomic, concurrent calls do not race on the counter.
        return new Thread(runnable, "DatabaseTask #" + threadCount.getAndIncrement());
    }
}
