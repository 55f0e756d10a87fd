/*
 * Fills the three view fields of a GameListAdapter.ViewHolder from an inflated row, and clears
 * them again. The constructor looks up each view by id and expected type, and throws when one is
 * missing or of another type. unbind nulls the fields and may run only once for each binding.
 */
package com.quavovo.gametunes.controller.old;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavovo.gametunes.R;

public class GameListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private GameListAdapter.ViewHolder holder;

    public GameListAdapter$ViewHolder_ViewBinding(GameListAdapter.ViewHolder holder, View source) {
        this.holder = holder;

        holder.mGameCover = Utils.findRequiredViewAsType(source, R.id.gameCover, "field 'mGameCover'",
                ImageView.class);
        holder.mGameName = Utils.findRequiredViewAsType(source, R.id.gameName, "field 'mGameName'",
                TextView.class);
        holder.mItemHolder = Utils.findRequiredViewAsType(source, R.id.listItemHolder, "field 'mItemHolder'",
                LinearLayout.class);
    }

    @Override
    public void unbind() {
        GameListAdapter.ViewHolder binding = holder;
        // A second unbind finds holder already null and throws, so each binding pairs with at most
        // one unbind.
        if (binding == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        holder = null;

        binding.mGameCover = null;
        binding.mGameName = null;
        binding.mItemHolder = null;
    }
}
