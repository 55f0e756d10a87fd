/*
 * Binds the subscription fragment's no-result image, subscribe button and no-result layout from
 * its root view on construction, and clears those fields on unbind. findRequiredViewAsType fails
 * when an id is missing or the view has another type, so the layout must contain all three views
 * with matching types.
 */
package com.quavovo.gametunes.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavovo.gametunes.R;

public class SubscriptionFragment_ViewBinding implements Unbinder {
  private SubscriptionFragment target;

  public SubscriptionFragment_ViewBinding(SubscriptionFragment target, View source) {
    this.target = target;

    target.noResult = Utils.findRequiredViewAsType(source, R.id.noResult, "field 'noResult'", ImageView.class);
    target.buttonSubscribe = Utils.findRequiredViewAsType(source, R.id.buttonSubscribe, "field 'buttonSubscribe'", Button.class);
    target.layoutNoResult = Utils.findRequiredViewAsType(source, R.id.layoutNoResult, "field 'layoutNoResult'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SubscriptionFragment target = this.target;
    // Because target is set to null on the first call, a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noResult = null;
    target.buttonSubscribe = null;
    target.layoutNoResult = null;
  }
}
