package com.fennorix.util.logging;

public interface MessageSink {
    public void onMessage(int code, String message);
}
