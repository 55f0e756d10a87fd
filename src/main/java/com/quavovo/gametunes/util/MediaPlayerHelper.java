/*
 * Creates or reuses MediaPlayer instances on the music stream and starts preparing them
 * asynchronously from a URL.
 */
package com.quavovo.gametunes.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.crashlytics.android.Crashlytics;

import java.io.IOException;

public class MediaPlayerHelper {
    private Context context;

    public MediaPlayerHelper(Context context) {
        this.context = context;
    }

    public MediaPlayer createPlayer(String remoteUrl) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        // The stream type is set before setDataSource.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        try {
            mediaPlayer.setDataSource(remoteUrl);
            // prepareAsync returns at once; the player can start only after its prepared callback
            // fires.
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException e) {
            // On a bad source the error is logged, and the player is still returned, unprepared.
            Crashlytics.logException(e);
        }
        return mediaPlayer;
    }

    public MediaPlayer preparePlayer(MediaPlayer mediaPlayer, String remoteUrl) {
        // A null player is replaced with a new one. A passed-in player must be idle, or
        // setDataSource throws IllegalStateException, which this method does not catch.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        try {
            mediaPlayer.setDataSource(remoteUrl);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException e) {
            Crashlytics.logException(e);
        }

        return mediaPlayer;
    }
}
