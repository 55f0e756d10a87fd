/*
 * Negative-button handler of the dialog: dismisses it and finishes the activity without sending
 * feedback.
 */
package com.quavovo.gametunes.util;

import android.app.Activity;
import android.content.DialogInterface;

public final class DeclineClickListener implements DialogInterface.OnClickListener {
    final Activity activity;

    public DeclineClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Declining ends the screen the same way a cancel does.
        DialogUtils.finishActivity(activity);
    }
}
