package com.fennorix.scene.action;

public class Marker {
    public static final Marker EMPTY = new Marker();
}
