/*
 * Binds CatalogFragment's recycler view and progress bar by id for ButterKnife and clears them on
 * unbind.
 */
package com.quavovo.gametunes.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavovo.gametunes.R;
import com.quavovo.gametunes.ui.widget.MaterialProgressBar;

public class CatalogFragment_ViewBinding
implements Unbinder {
    private CatalogFragment target;

    /**
     * Each lookup throws if the id is missing or holds another view type, so fragment_catalog must
     * contain both ids.
     */
    public CatalogFragment_ViewBinding(CatalogFragment catalogFragment, View view) {
        this.target = catalogFragment;
        catalogFragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.homeRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        catalogFragment.mProgressBar = Utils.findRequiredViewAsType(view, R.id.catalogProgress, "field 'mProgressBar'", MaterialProgressBar.class);
    }

    @Override
    public void unbind() {
        // A second unbind finds target null and throws.
        CatalogFragment catalogFragment = this.target;
        if (catalogFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        catalogFragment.mRecyclerView = null;
        catalogFragment.mProgressBar = null;
    }
}
