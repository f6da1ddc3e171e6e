/*
 * Forwards "GameService_" keyed calls to Google Play Games. setEntry loads a properties file that
 * maps game-side names to achievement and leaderboard ids, and builds the API client. connect,
 * reconnect and disconnect drive that client, and the connection callbacks track whether a sign-in
 * resolution is pending. invoke acts only when isGooglePlayInstalled was true at setEntry and no
 * resolution is pending; otherwise it shows a toast. setEntry must run first, because properties
 * and client are created there.
 */
package com.fennorix.app.addin.gameservice;

import android.os.Bundle;

import com.fennorix.app.addin.AddinBase;
import com.fennorix.app.entry.Entry;
import com.fennorix.app.env.AppEnvironment;
import com.fennorix.platform.media.ResourceLoader;
import com.game.GameActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import java.io.InputStream;
import java.util.Properties;

public class GameServiceAddin extends AddinBase implements GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {
    private static int resolutionRequestCode = 9001;
    private boolean enabled = false;
    private GoogleApiClient client;
    private Properties properties;
    /**
     * True while a resolution activity is open, and cleared by onConnected or when no resolution
     * could be started; while it is true, invoke refuses calls and onConnectionFailed returns at
     * once.
     */
    private boolean resolving = false;
    /**
     * shouldResolve lets the first failure try a resolution, and signInClicked would allow
     * another. Both are cleared when one is tried, and neither is set back to true here, so only
     * the first failure triggers a resolution.
     */
    private boolean shouldResolve = true;
    private boolean signInClicked = false;

    @Override
    public final void setEntry(Entry entry) {
        super.setEntry(entry);
        properties = new Properties();
        try {
            // enabled is fixed here. A missing config or a failed build leaves client null and
            // properties possibly empty, and connect, reconnect and disconnect check for a null
            // client.
            enabled = AppEnvironment.isGooglePlayInstalled(entry);
            InputStream stream = ResourceLoader.openStreamFrom("configs/", "leaderboards.config.xml");
            properties.load(stream);
            stream.close();
            this.client = new GoogleApiClient.Builder(entry).addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this).addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this).addApi(Games.API).addScope(Games.SCOPE_GAMES).build();
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final Object invoke(Object key, Object... params) {
        try {
            if (!this.resolving && this.enabled) {
                if ("GameService_unlockAchievements".equals(key)) {
                    // Names are mapped to ids through the properties file; an unmapped name yields
                    // null, which is passed on to the Games API as it is.
                    String achievementId = this.properties.getProperty(params[0].toString());
                    Games.Achievements.unlock(this.client, achievementId);
                } else if ("GameService_incrementAchievements".equals(key)) {
                    String achievementId = this.properties.getProperty(params[0].toString());
                    // Numbers arrive as Double and are truncated, so 3.7 becomes 3 steps; any
                    // other type throws ClassCastException, which the catch below prints.
                    int steps = ((Double) params[1]).intValue();
                    Games.Achievements.increment(this.client, achievementId, steps);
                } else if ("GameService_displayingAchievements".equals(key)) {
                    // 1000 and 1001 are the request codes for the achievements and leaderboard
                    // screens.
                    this.entry.startActivityForResult(Games.Achievements.getAchievementsIntent(this.client), 1000);
                } else if ("GameService_submitScoreLeaderboards".equals(key)) {
                    String leaderboardId = this.properties.getProperty(params[0].toString());
                    long score = ((Double) params[1]).longValue();
                    Games.Leaderboards.submitScore(this.client, leaderboardId, score);
                } else if ("GameService_displayingLeaderboards".equals(key)) {
                    String leaderboardId = this.properties.getProperty(params[0].toString());
                    this.entry.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(this.client, leaderboardId), 1001);
                }
            } else {
                // service busy signing in or not available on this device
                this.entry.runOnUiThread(new ToastRunnable(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null in every case, including the screen-opening calls.
        return null;
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // For example, the first failure after setup has shouldResolve true and goes on; a later
        // one, with both flags false, returns here.
        if ((this.resolving) || ((!this.signInClicked) && (!this.shouldResolve)))
            return;
        this.shouldResolve = false;
        this.signInClicked = false;
        // resolving is set before the helper runs, so invoke stops forwarding at once. It is
        // cleared again when no resolution activity started, because a dialog was shown or a
        // reconnect was tried instead.
        this.resolving = true;
        if (!ConnectionErrorHelper.resolveConnectionError(this.entry, this.client,
                result, resolutionRequestCode, this.entry.getString(GameActivity.signInErrorText)))
            this.resolving = false;
    }

    @Override
    public final void connect() {
        try {
            if ((this.client != null) && (!this.client.isConnected())) {
                this.client.connect();
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Any successful connection ends a pending resolution and lets invoke forward calls again.
        this.resolving = false;
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Reconnects right away after a suspension; if that fails, the failure arrives through
        // onConnectionFailed.
        if (this.client != null) {
            try {
                this.client.connect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onValueChanged(Object value) {
    }

    @Override
    public final void onResume() {
    }

    /**
     * Releases only the properties, not the client; needs setEntry to have run, since properties
     * is null before that.
     */
    @Override
    public final void dispose() {
        this.properties.clear();
        this.properties = null;
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void reconnect() {
        if (this.client != null) {
            try {
                this.client.connect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void disconnect() {
        if (this.client != null) {
            try {
                if (this.client.isConnected())
                    this.client.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Matches the keys that invoke recognises.
     */
    @Override
    public final String getPrefix() {
        return "GameService_";
    }
}
