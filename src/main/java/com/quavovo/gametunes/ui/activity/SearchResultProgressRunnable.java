/*
 * Wraps a call to the search result playback task's onProgressUpdate so it can be posted as a
 * Runnable.
 */
package com.quavovo.gametunes.ui.activity;

class SearchResultProgressRunnable implements Runnable {

    final SearchResultActivity.PlaybackProgressTask task;

    SearchResultProgressRunnable(SearchResultActivity.PlaybackProgressTask playbackProgressTask) {
        this.task = playbackProgressTask;
    }

    @Override
    public void run() {
        task.onProgressUpdate();
    }
}
