package com.fennorix.ui.events;

public interface ChangeListener {
    public void onChange(ShortProvider source, ComponentNode node);
}
