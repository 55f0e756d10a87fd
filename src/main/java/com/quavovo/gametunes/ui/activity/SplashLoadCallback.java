package com.quavovo.gametunes.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.quavovo.gametunes.R;
import com.quavovo.gametunes.model2.Game;
import com.quavovo.gametunes.util.SettingsHelper;
import com.crashlytics.android.core.CrashlyticsCore;
import com.parse.FindCallback;
import com.parse.ParseException;

import java.util.List;

/**
 * Receives the Game query result on the splash screen. A non-empty result is saved locally and
 * opens the catalog; an error, an empty list or a failed save on the first run shows the
 * load-error screen.
 */
class SplashLoadCallback
implements FindCallback<Game> {
    final SplashActivity activity;

    SplashLoadCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void done(List<Game> list, ParseException parseException) {
        // An empty list is handled the same as an exception.
        boolean loadError = true;
        if (parseException == null && list.size() > 0) {
            try {
                for (Game game : list) {
                    this.activity.database.addGame(game);
                }
                this.activity.openCatalog();
                loadError = false;
            }
            catch (IllegalStateException illegalStateException) {
                CrashlyticsCore.getInstance().logException(illegalStateException);
                // On a first run there are no stored games to fall back on, so the load error shows.
                if (!SettingsHelper.isFirstRun(this.activity)) {
                    this.activity.openCatalog();
                    CrashlyticsCore.getInstance().log(Log.VERBOSE, "SplashActivity", "Caught IllegalStateException on !1 run, proceeding to Home");
                    loadError = false;
                }
            }
        }
        if (loadError) {
            Log.d("SplashActivity", "Error: " + (parseException != null ? parseException.getMessage() : null));
            // The first-run layout is swapped for the no-internet layout with the load-error text.
            this.activity.firstRunLayout.setVisibility(View.GONE);
            ((TextView)this.activity.findViewById(R.id.textNoInternet)).setText(this.activity.getString(R.string.splash_text_parseLoadError));
            this.activity.noInternetLayout.setVisibility(View.VISIBLE);
        }
    }
}
