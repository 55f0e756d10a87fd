/*
 * Positive-button handler of the dialog: dismisses it, then sends feedback and finishes the
 * activity.
 */
package com.quavovo.gametunes.util;

import android.app.Activity;
import android.content.DialogInterface;

final class AcceptClickListener implements DialogInterface.OnClickListener {
    final Activity activity;

    AcceptClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the activity finishes, so the activity's window does not
        // still show it.
        dialog.dismiss();
        DialogUtils.acceptAndFinish(activity);
    }
}
