/*
 * Posted from the polling loop so that the task's onProgressUpdate runs on the UI thread.
 */
package com.quavovo.gametunes.ui.activity;

class SoundListUpdateRunnable implements Runnable {

    final SoundListActivity.PlaybackProgressTask task;

    SoundListUpdateRunnable(SoundListActivity.PlaybackProgressTask playbackProgressTask) {
        this.task = playbackProgressTask;
    }

    @Override
    public void run() {
        task.onProgressUpdate();
    }
}
