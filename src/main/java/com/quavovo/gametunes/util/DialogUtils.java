/*
 * Shows a cancelable two-button dialog, and every way of leaving it finishes the activity. Accept
 * sends feedback first, while decline and cancel only finish.
 */
package com.quavovo.gametunes.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.quavovo.gametunes.R;

public class DialogUtils {

    /**
     * Feedback is sent before finish, while the activity is still alive.
     */
    static void acceptAndFinish(Activity activity) {
        FeedbackMailer.send(activity);
        activity.finish();
    }

    static void finishActivity(Activity activity) {
        activity.finish();
    }

    public static void showDialog(Activity activity, String title, String msg) {
        AlertDialog.Builder builder = buildDialog(activity, title, msg);
        // The buttons and the cancel listener all take the activity, because each of them finishes
        // it.
        builder.setPositiveButton(R.string.accept, new AcceptClickListener(activity));
        builder.setNegativeButton(R.string.decline, new DeclineClickListener(activity));
        builder.setOnCancelListener(new CancelListener(activity));
        builder.show();
    }

    private static AlertDialog.Builder buildDialog(Context context, String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Cancelable, so the back key reaches the CancelListener set in showDialog.
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(msg);
        return builder;
    }
}
