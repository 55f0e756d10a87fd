/*
 * Fills the six views of a ParseSearchAdapter.MyViewHolder from a row view: container, cover
 * image, context-or-category text, dialogue text, more-actions icon and a sound-loading progress
 * bar. Each lookup throws when the view is missing or of another type. unbind drops the holder
 * reference, then nulls every field, and throws if called again after the fields are cleared.
 */
package com.quavovo.gametunes.controller.old;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavovo.gametunes.R;

public class ParseSearchAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private ParseSearchAdapter.MyViewHolder holder;

    public ParseSearchAdapter$MyViewHolder_ViewBinding(final ParseSearchAdapter.MyViewHolder holder, View source) {
        this.holder = holder;

        holder.mContainer = Utils.findRequiredViewAsType(source, R.id.itemContainer, "field 'mContainer'", RelativeLayout.class);
        holder.coverImage = Utils.findRequiredViewAsType(source, R.id.gameCover, "field 'coverImage'", ImageView.class);
        holder.contextOrCategory = Utils.findRequiredViewAsType(source, R.id.contextOrCategory, "field 'contextOrCategory'", TextView.class);
        holder.dialogue = Utils.findRequiredViewAsType(source, R.id.dialogue, "field 'dialogue'", TextView.class);
        holder.moreActions = Utils.findRequiredViewAsType(source, R.id.moreActions, "field 'moreActions'", ImageView.class);
        holder.soundLoading = Utils.findRequiredViewAsType(source, R.id.soundLoading, "field 'soundLoading'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        ParseSearchAdapter.MyViewHolder binding = holder;
        if (binding == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The holder reference is dropped before the fields are nulled, so a repeat call is caught
        // by the check above.
        holder = null;

        binding.mContainer = null;
        binding.coverImage = null;
        binding.contextOrCategory = null;
        binding.dialogue = null;
        binding.moreActions = null;
        binding.soundLoading = null;
    }
}
