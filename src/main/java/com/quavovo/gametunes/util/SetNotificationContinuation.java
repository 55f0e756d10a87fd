/*
 * Continuation run after a favourite's file copy. On failure it logs the error and shows a failure
 * toast. On success it sets the favourite's media URI as the system default for the given type and
 * confirms.
 */
package com.quavovo.gametunes.util;

import android.media.RingtoneManager;
import android.widget.Toast;

import bolts.Continuation;
import bolts.Task;

import com.quavovo.gametunes.R;
import com.quavovo.gametunes.model2.FavouriteRealm;
import com.crashlytics.android.core.CrashlyticsCore;

class SetNotificationContinuation implements Continuation<Void, Void> {
    final MediaUtils owner;
    final int type;
    final FavouriteRealm favourite;

    SetNotificationContinuation(MediaUtils owner, int type, FavouriteRealm favourite) {
        this.owner = owner;
        this.type = type;
        this.favourite = favourite;
    }

    @Override
    public Void then(Task<Void> task) {
        // A faulted copy leaves the current default sound unchanged.
        if (task.isFaulted()) {
            CrashlyticsCore.getInstance().logException(task.getError());

            Toast.makeText(owner.context, owner.context.getResources().getString(R.string.toast_set_notification_failed), Toast.LENGTH_SHORT).show();

        } else {

            // type is a RingtoneManager type such as TYPE_NOTIFICATION; the URI comes from the
            // owner for this favourite.
            RingtoneManager.setActualDefaultRingtoneUri(owner.context, type, owner.getMediaUri(favourite));

            Toast.makeText(owner.context, owner.context.getResources().getString(R.string.toast_set_notification_successfully), Toast.LENGTH_SHORT).show();

        }

        // The null result is the value of the following Task<Void>.
        return null;

    }
}
