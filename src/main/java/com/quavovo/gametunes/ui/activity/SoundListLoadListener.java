/*
 * Reacts to the sound list query finishing: records how many sounds came back and swaps the loader
 * for the list.
 */
package com.quavovo.gametunes.ui.activity;

import android.view.View;

import com.quavovo.gametunes.model2.Sound;
import com.parse.RecyclerQueryAdapter;

import java.util.List;

class SoundListLoadListener implements RecyclerQueryAdapter.OnQueryLoadListener<Sound> {

    final SoundListActivity activity;

    SoundListLoadListener(SoundListActivity soundListActivity) {
        this.activity = soundListActivity;
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoaded(List<Sound> list, Exception e) {
        // A null list, as on failure, keeps the old count, but the list is still shown.
        if (list != null) {
            activity.loadedCount = list.size();
        }
        activity.pbLoader.setVisibility(View.GONE);
        activity.recyclerView.setVisibility(View.VISIBLE);
    }
}
