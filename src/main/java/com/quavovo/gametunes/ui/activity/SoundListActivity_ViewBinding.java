/*
 * Butter Knife binding for SoundListActivity: the constructor fills its list, seek bar and loader
 * fields from the source view, and unbind nulls them so the activity no longer holds the views.
 */
package com.quavovo.gametunes.ui.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavovo.gametunes.R;

public class SoundListActivity_ViewBinding implements Unbinder {
  private SoundListActivity target;

  public SoundListActivity_ViewBinding(SoundListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not the expected type, naming the
    // field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", SeekBar.class);
    target.pbLoader = Utils.findRequiredViewAsType(source, R.id.pbLoader, "field 'pbLoader'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SoundListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.pbLoader = null;
  }
}
