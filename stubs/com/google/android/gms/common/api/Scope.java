/*
 * Stand-in for Play-services' Scope (no registry serves the SDK as a jar): the type of Games.SCOPE_GAMES.
 */
package com.google.android.gms.common.api;

public final class Scope {
    public Scope(String uri) {
    }
}
