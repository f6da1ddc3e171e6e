/*
 * Stand-in for Play-services' Api (no registry serves the SDK as a jar): the type of Games.API.
 */
package com.google.android.gms.common.api;

public final class Api {
    public Api(String name) {
    }
}
