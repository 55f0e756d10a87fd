/*
 * Reuses the sound list adapter's query paging and clicks for search results and changes only how
 * a row is made: it inflates the ordinary sound row layout and wraps it in its own holder type.
 */
package com.quavovo.gametunes.controller.old;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavovo.gametunes.R;
import com.quavovo.gametunes.model2.Sound;

/**
 * The sounds that a search finds, in the sound list's rows, with its clicks.
 */
public class ParseSearchAdapter extends ParseSoundListAdapter {

    /**
     * Holds the views of a search result item.
     */
    public class MyViewHolder extends ParseSoundListAdapter.MyViewHolder {

        /**
         * The fields are filled by ParseSearchAdapter$MyViewHolder_ViewBinding.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public ParseSearchAdapter(Context context, QueryFactory<Sound> factory) {
        super(context, factory);
    }

    @Override
    public ParseSoundListAdapter.MyViewHolder onCreateCustomViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so the row gets its layout params. The layout's root must be a ViewGroup, or the
        // cast throws.
        final ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sound_list, parent, false);
        return new MyViewHolder(view);
    }
}
