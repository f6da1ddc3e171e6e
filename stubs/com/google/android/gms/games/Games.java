/*
 * Stand-in for Play Games services' Games entry points (no registry serves the SDK as a jar).
 * Achievements and leaderboards are not recorded; their screens are asked for by the Play Games
 * actions, which nothing here answers. Only the members the app calls.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

public final class Games {
    public static final Api API = new Api("Games.API");
    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");

    private Games() {
    }

    public static final class Achievements {
        private Achievements() {
        }

        public static void unlock(GoogleApiClient client, String id) {
        }

        public static void increment(GoogleApiClient client, String id, int numSteps) {
        }

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
        }
    }

    public static final class Leaderboards {
        private Leaderboards() {
        }

        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        }

        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES");
        }
    }
}
