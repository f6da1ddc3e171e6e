/*
 * Stand-in for the Audience Network SDK's event table writer: writes one event into a table and gives
 * the new row's id.
 */
package com.facebook.ads.internal.database;

import java.util.Map;

interface EventWriter {
    String write(TableSchema table, int eventType, String eventValue, double primaryValue, double secondaryValue,
                 String eventKey, Map properties);
}
