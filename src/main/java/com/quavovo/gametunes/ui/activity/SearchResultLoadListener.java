package com.quavovo.gametunes.ui.activity;

import android.view.View;

import com.quavovo.gametunes.model2.Sound;
import com.parse.RecyclerQueryAdapter;

import java.util.List;

class SearchResultLoadListener implements RecyclerQueryAdapter.OnQueryLoadListener<Sound> {

    final SearchResultActivity activity;

    SearchResultLoadListener(SearchResultActivity searchResultActivity) {
        this.activity = searchResultActivity;
    }

    @Override
    public void onLoading() {

    }

    /**
     * A null list, as on a failed query, leaves resultCount unchanged. The loader is hidden and the
     * list shown either way.
     */
    @Override
    public void onLoaded(List<Sound> list, Exception e) {
        if (list != null) {
            activity.resultCount = list.size();
        }
        activity.pbLoader.setVisibility(View.GONE);
        activity.recyclerView.setVisibility(View.VISIBLE);
    }
}
