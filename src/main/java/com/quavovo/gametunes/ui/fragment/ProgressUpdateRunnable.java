/*
 * Wraps a progress task as a Runnable so it can be posted; each run calls its onProgressUpdate.
 */
package com.quavovo.gametunes.ui.fragment;

class ProgressUpdateRunnable implements Runnable {
    final FavouriteFragment.ProgressTask callback;

    ProgressUpdateRunnable(FavouriteFragment.ProgressTask callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onProgressUpdate();
    }
}
