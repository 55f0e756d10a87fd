/*
 * Moves the seek bar to the player's current position in ms, skipping the update once the player
 * is gone or playback is marked stopped.
 */
package com.quavovo.gametunes.ui.activity;

class SoundListProgressRunnable implements Runnable {

    final SoundListActivity.PlaybackProgressTask task;

    SoundListProgressRunnable(SoundListActivity.PlaybackProgressTask playbackProgressTask) {
        this.task = playbackProgressTask;
    }

    @Override
    public void run() {
        if (task.outer.mediaPlayer != null && !task.outer.playbackStopped) {
            task.outer.progressBar.setProgress(task.outer.mediaPlayer.getCurrentPosition());
        }
    }
}
