/*
 * Fills the thumbnail, extra layout and extra info fields of a
 * ParseCategoryGridAdapter.MyViewHolder from a grid cell view, and clears them again. Lookups
 * throw when a view is missing or of another type. unbind nulls the three fields and throws if the
 * binding was already cleared.
 */
package com.quavovo.gametunes.controller.old;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavovo.gametunes.R;

public class ParseCategoryGridAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private ParseCategoryGridAdapter.MyViewHolder holder;

    public ParseCategoryGridAdapter$MyViewHolder_ViewBinding(ParseCategoryGridAdapter.MyViewHolder holder, View source) {
        this.holder = holder;

        holder.mGridThumbnail = Utils.findRequiredViewAsType(source, R.id.gridThumbnail, "field 'mGridThumbnail'", ImageView.class);
        holder.mExtraLayout = Utils.findRequiredViewAsType(source, R.id.extraLayout, "field 'mExtraLayout'", LinearLayout.class);
        holder.mExtraInfo = Utils.findRequiredViewAsType(source, R.id.extraInfo, "field 'mExtraInfo'", TextView.class);
    }

    @Override
    public void unbind() {
        ParseCategoryGridAdapter.MyViewHolder binding = holder;
        // After the first unbind, holder is null, so any repeat call fails here.
        if (binding == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        holder = null;

        binding.mGridThumbnail = null;
        binding.mExtraLayout = null;
        binding.mExtraInfo = null;
    }
}
