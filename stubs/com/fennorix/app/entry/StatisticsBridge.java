/*
 * Stand-in for the game's bridge to its outside statistics service (the service's adapter is not part of
 * the game and is not rebuilt). It takes the app id and channel the manifest names, keeps what it is sent
 * (each event with its values, and the session calls by name) and sends nothing anywhere; transform hands
 * its input back.
 */
package com.fennorix.app.entry;

import java.util.ArrayList;
import java.util.List;

public final class StatisticsBridge implements GameBridge {
    public final String appId;
    public final String channel;
    public final List<Object[]> sent = new ArrayList<>();

    public StatisticsBridge(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    @Override
    public Object transform(Object input) {
        return input;
    }

    @Override
    public void sendEvent(String event, Object... data) {
        sent.add(new Object[] { event, data });
    }

    @Override
    public void onResume() {
        sent.add(new Object[] { "onResume" });
    }

    @Override
    public void onPause() {
        sent.add(new Object[] { "onPause" });
    }

    @Override
    public void onGameStop() {
        sent.add(new Object[] { "onGameStop" });
    }
}
