/*
 * Handles a cancelled dialog, such as one closed by the back key, by dismissing it and finishing
 * the activity.
 */
package com.quavovo.gametunes.util;

import android.app.Activity;
import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {
    final Activity activity;

    public CancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        // Cancelling closes the screen without sending feedback.
        DialogUtils.finishActivity(activity);
    }
}
