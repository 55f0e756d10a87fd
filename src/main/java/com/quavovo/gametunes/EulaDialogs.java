/*
 * Builds the two legal dialogs. The agreement decides whether the first screen may go on:
 * accepting records it through SettingsHelper and restarts the activity from its own intent, so
 * the new instance finds it accepted. The per-game disclaimer records acceptance under the game's
 * objectId, so each game asks on its own.
 */
package com.quavovo.gametunes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.quavovo.gametunes.util.CancelListener;
import com.quavovo.gametunes.util.DeclineClickListener;
import com.quavovo.gametunes.util.MediaUtils;
import com.quavovo.gametunes.util.SettingsHelper;

/**
 * The licence agreement of the first run and the disclaimer shown once per game.
 */
public class EulaDialogs {

    /**
     * Accepting stores it and starts the screen over, which then goes on past the agreement.
     * Declining or going back closes the screen.
     */
    public static void showEula(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.title_eula)
                .setMessage(MediaUtils.readRawResource(activity, R.raw.eula))
                .setPositiveButton(R.string.accept, new EulaAcceptListener(activity))
                .setNegativeButton(R.string.decline, new DeclineClickListener(activity))
                .setOnCancelListener(new CancelListener(activity))
                .show();
    }

    /**
     * Shown until accepted; declining only dismisses it, so it comes back with the game.
     */
    public static void showDisclaimer(Activity activity, String objectId, String gameBy, String gameName, String gameLegalUrl) {
        // The title and message are formatted from resource templates, and the message takes
        // gameName, gameBy and gameLegalUrl in that order, so the template's placeholders must
        // follow that order.
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.title_disclaimer, gameName))
                .setMessage(activity.getString(R.string.disclaimer, gameName, gameBy, gameLegalUrl))
                .setPositiveButton(R.string.accept, new DisclaimerAcceptListener(activity, objectId))
                .setNegativeButton(R.string.decline, null)
                .show();
    }

    private static class EulaAcceptListener implements DialogInterface.OnClickListener {
        final Activity activity;

        EulaAcceptListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Recorded before the restart so the new instance, started from the same intent and
            // extras, does not show the agreement again.
            SettingsHelper.setEulaAccepted(activity);
            activity.startActivity(activity.getIntent());
            // finish removes this instance, so Back from the restarted screen does not return to
            // it.
            activity.finish();
        }
    }

    private static class DisclaimerAcceptListener implements DialogInterface.OnClickListener {
        final Activity activity;
        final String objectId;

        DisclaimerAcceptListener(Activity activity, String objectId) {
            this.activity = activity;
            this.objectId = objectId;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Stored per objectId, so accepting one game's disclaimer leaves the other games'
            // disclaimers still to be shown.
            SettingsHelper.setDisclaimerAccepted(activity, objectId);
        }
    }
}
