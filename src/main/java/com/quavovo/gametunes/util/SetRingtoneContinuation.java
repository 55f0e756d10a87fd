/*
 * Continuation run after a sound's file copy. It logs a failure or sets the sound as the system
 * default for its type, then shows a toast worded for that type.
 */
package com.quavovo.gametunes.util;

import android.media.RingtoneManager;
import android.widget.Toast;

import bolts.Continuation;
import bolts.Task;

import com.quavovo.gametunes.R;
import com.quavovo.gametunes.model2.Sound;
import com.crashlytics.android.core.CrashlyticsCore;

class SetRingtoneContinuation implements Continuation<Void, Void> {
    final MediaUtils owner;
    final int type;
    final Sound sound;

    SetRingtoneContinuation(MediaUtils owner, int type, Sound sound) {
        this.owner = owner;
        this.type = type;
        this.sound = sound;
    }

    @Override
    public Void then(Task<Void> task) {
        // The branch depends only on task.isFaulted(); in both branches type chooses the toast text.
        if (task.isFaulted()) {
            CrashlyticsCore.getInstance().logException(task.getError());

            int toastId;
            // Picks the failure text for the type: TYPE_ALARM gives toast_set_alarm_failed, and
            // any type other than the three listed falls back to the ringtone text.
            switch (this.type) {
                case RingtoneManager.TYPE_RINGTONE:
                    toastId = R.string.toast_set_ringtone_failed;
                    break;
                case RingtoneManager.TYPE_NOTIFICATION:
                    toastId = R.string.toast_set_notification_failed;
                    break;
                case RingtoneManager.TYPE_ALARM:
                    toastId = R.string.toast_set_alarm_failed;
                    break;
                default:
                    toastId = R.string.toast_set_ringtone_failed;
                    break;
            }
            // The toast uses the owner's context, which is also the one used for resources.
            Toast.makeText(owner.context, owner.context.getResources().getString(toastId), Toast.LENGTH_SHORT).show();

        } else {

            // Only on success is the system default for this type replaced with the owner's URI
            // for the sound.
            RingtoneManager.setActualDefaultRingtoneUri(owner.context, type, owner.getMediaUri(sound));

            int toastId;
            // Same mapping as the failure branch, using the success strings.
            switch (type) {
                case RingtoneManager.TYPE_RINGTONE:
                    toastId = R.string.toast_set_ringtone_successfully;
                    break;
                case RingtoneManager.TYPE_NOTIFICATION:
                    toastId = R.string.toast_set_notification_successfully;
                    break;
                case RingtoneManager.TYPE_ALARM:
                    toastId = R.string.toast_set_alarm_successfully;
                    break;
                default:
                    toastId = R.string.toast_set_ringtone_successfully;
                    break;
            }
            Toast.makeText(owner.context, owner.context.getResources().getString(toastId), Toast.LENGTH_SHORT).show();

        }

        // The null result is the value of the following Task<Void>.
        return null;

    }
}
