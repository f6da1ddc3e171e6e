package com.game;

import android.content.Intent;
import android.os.Bundle;

import com.fennorix.app.addin.ads.AdsAddIn;
import com.fennorix.app.addin.billing.googleplay.GooglePlayBillingAddin;
import com.fennorix.app.addin.gameservice.GameServiceAddin;
import com.fennorix.app.addin.notification.NotificationService;
import com.fennorix.app.addin.signature.SignatureChecker;
import com.fennorix.app.entry.Entry;
import com.fennorix.app.entry.GameBridge;
import com.fennorix.app.entry.LayoutIds;
import com.fennorix.app.entry.StatisticsBridge;
import com.fennorix.app.entry.StringIds;
import com.fennorix.app.entry.ViewIds;

/**
 * The game's Activity: hands the entry its add-ins and the ids of its resources.
 */
public class GameActivity extends Entry {
    public static int signInErrorText;
    public static int gameServiceUnavailableText;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // the billing add-in looks up the ads add-in, so it comes after it
        setAddinClasses(new Class[] { AdsAddIn.class, GooglePlayBillingAddin.class, GameServiceAddin.class,
                SignatureChecker.class });

        LayoutIds.gameLayout = R.layout.game;
        ViewIds.contentLayout = R.id.content_layout;
        ViewIds.addinLayout = R.id.addin_layout;
        StringIds.appName = R.string.app_name;
        StringIds.errorTitle = R.string.error_title;
        StringIds.signatureMessage = R.string.exit_message;
        StringIds.errorMessage = R.string.error_message;
        StringIds.okLabel = R.string.ok;
        StringIds.cancelLabel = R.string.cancel;
        StringIds.moreGamesLabel = R.string.more_games;
        StringIds.exitLabel = R.string.exit;
        StringIds.viewAdLabel = R.string.view_ad;
        signInErrorText = R.string.sign_in_error;
        gameServiceUnavailableText = R.string.game_service_unavailable;

        super.onCreate(savedInstanceState);
        // the daily reminder keeps the day of this start
        startService(new Intent(this, NotificationService.class));
    }

    @Override
    protected GameBridge createBridge(final Entry entry) {
        // the bridge to the game's outside statistics service, with the ids the manifest names
        return new StatisticsBridge(appId, channel);
    }
}
