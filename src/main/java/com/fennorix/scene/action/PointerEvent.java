package com.fennorix.scene.action;

/**
 * {@link Marker} subtype used for pointer events.
 */ 
public final class PointerEvent extends Marker
{
}
