/*
 * Binds BottomSheetFragment's five option TextViews for ButterKnife. The constructor looks each
 * one up by id in the given view and stores it in the fragment's field, and unbind sets the fields
 * back to null.
 */
package com.quavovo.gametunes.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavovo.gametunes.R;

public class BottomSheetFragment_ViewBinding
implements Unbinder {
    private BottomSheetFragment target;

    /**
     * Each lookup throws, naming the field, if the view lacks the id or holds another view type
     * there, so any layout given to the fragment must contain all five ids.
     */
    public BottomSheetFragment_ViewBinding(BottomSheetFragment bottomSheetFragment, View view) {
        this.target = bottomSheetFragment;
        bottomSheetFragment.mSetRingtone = Utils.findRequiredViewAsType(view, R.id.set_ringtone, "field 'mSetRingtone'", TextView.class);
        bottomSheetFragment.mSetMessage = Utils.findRequiredViewAsType(view, R.id.set_message, "field 'mSetMessage'", TextView.class);
        bottomSheetFragment.mSetAlarm = Utils.findRequiredViewAsType(view, R.id.set_alarm, "field 'mSetAlarm'", TextView.class);
        bottomSheetFragment.mSetFavourite = Utils.findRequiredViewAsType(view, R.id.set_favourite, "field 'mSetFavourite'", TextView.class);
        bottomSheetFragment.mSetFlag = Utils.findRequiredViewAsType(view, R.id.set_flag, "field 'mSetFlag'", TextView.class);
    }

    @Override
    public void unbind() {
        // target is cleared before the fields, so a second unbind call hits the null check and
        // throws.
        BottomSheetFragment bottomSheetFragment = this.target;
        if (bottomSheetFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        bottomSheetFragment.mSetRingtone = null;
        bottomSheetFragment.mSetMessage = null;
        bottomSheetFragment.mSetAlarm = null;
        bottomSheetFragment.mSetFavourite = null;
        bottomSheetFragment.mSetFlag = null;
    }
}
