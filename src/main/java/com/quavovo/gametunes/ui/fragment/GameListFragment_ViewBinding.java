/*
 * Binds GameListFragment's recycler view by id for ButterKnife and clears it on unbind.
 */
package com.quavovo.gametunes.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavovo.gametunes.R;

public class GameListFragment_ViewBinding
implements Unbinder {
    private GameListFragment target;

    /**
     * Throws, naming the field, if the view lacks gameListRecyclerView or holds another view type
     * there.
     */
    public GameListFragment_ViewBinding(GameListFragment gameListFragment, View view) {
        this.target = gameListFragment;
        gameListFragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.gameListRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // After the first unbind target is null, so a second call throws.
        GameListFragment gameListFragment = this.target;
        if (gameListFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        gameListFragment.mRecyclerView = null;
    }
}
