/*
 * Binds FavouriteFragment's frame, list, seek bar and loader by id for ButterKnife and sets them
 * to null on unbind.
 */
package com.quavovo.gametunes.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavovo.gametunes.R;

public class FavouriteFragment_ViewBinding
implements Unbinder {
    private FavouriteFragment target;

    /**
     * The ListView comes from the id recyclerView and the SeekBar from the id progress. A missing
     * id or wrong view type makes the lookup throw, naming the field, so fragment_favourite must
     * contain all four ids.
     */
    public FavouriteFragment_ViewBinding(FavouriteFragment favouriteFragment, View view) {
        this.target = favouriteFragment;
        favouriteFragment.favouriteFrame = Utils.findRequiredViewAsType(view, R.id.favouriteFrame, "field 'favouriteFrame'", FrameLayout.class);
        favouriteFragment.listView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'listView'", ListView.class);
        favouriteFragment.progressBar = Utils.findRequiredViewAsType(view, R.id.progress, "field 'progressBar'", SeekBar.class);
        favouriteFragment.pbLoader = Utils.findRequiredViewAsType(view, R.id.pbLoader, "field 'pbLoader'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        // Clearing target first makes a repeated unbind throw rather than clear the fields twice.
        FavouriteFragment favouriteFragment = this.target;
        if (favouriteFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        favouriteFragment.favouriteFrame = null;
        favouriteFragment.listView = null;
        favouriteFragment.progressBar = null;
        favouriteFragment.pbLoader = null;
    }
}
