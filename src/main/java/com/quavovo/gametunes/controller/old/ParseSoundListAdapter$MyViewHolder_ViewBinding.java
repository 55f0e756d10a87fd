/*
 * Binds the views of one item_sound_list row into a ParseSoundListAdapter.MyViewHolder and later
 * clears them. The constructor looks up each id in the source view and assigns the result to the
 * matching holder field. unbind nulls those fields and drops the target, so a second unbind
 * throws.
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

public class ParseSoundListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ParseSoundListAdapter.MyViewHolder target;

  public ParseSoundListAdapter$MyViewHolder_ViewBinding(ParseSoundListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name goes into that error message.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.itemContainer, "field 'mContainer'", RelativeLayout.class);
    target.coverImage = Utils.findRequiredViewAsType(source, R.id.gameCover, "field 'coverImage'", ImageView.class);
    target.contextOrCategory = Utils.findRequiredViewAsType(source, R.id.contextOrCategory, "field 'contextOrCategory'", TextView.class);
    target.dialogue = Utils.findRequiredViewAsType(source, R.id.dialogue, "field 'dialogue'", TextView.class);
    target.moreActions = Utils.findRequiredViewAsType(source, R.id.moreActions, "field 'moreActions'", ImageView.class);
    target.soundLoading = Utils.findRequiredViewAsType(source, R.id.soundLoading, "field 'soundLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ParseSoundListAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.coverImage = null;
    target.contextOrCategory = null;
    target.dialogue = null;
    target.moreActions = null;
    target.soundLoading = null;
  }
}
