package com.fennorix.scene.action;

/**
 * {@link Marker} subtype without extra data.
 */
public final class PlainEvent extends Marker
{
}
