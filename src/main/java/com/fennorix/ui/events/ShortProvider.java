package com.fennorix.ui.events;

public interface ShortProvider {
    public short getX();

    public short getY();

    public short getFlags();

    public short getOffset();
}
