/*
 * Shows a bottom-sheet dialog from a layout the caller picks, with five option rows: ringtone,
 * alarm, favourite, flag and message. All five rows share one click listener. The caller sets the
 * layout id and the listener before showing the fragment, because setupDialog reads both when it
 * inflates the view, binds the rows and wires them. setupDialog also installs a show listener on
 * the dialog and attaches a callback to the sheet's BottomSheetBehavior.
 */
package com.quavovo.gametunes.ui.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavovo.gametunes.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BottomSheetFragment extends BottomSheetDialogFragment {
    private BottomSheetBehavior.BottomSheetCallback behaviorCallback = new DismissOnHideCallback(this);
    View.OnClickListener clickListener;
    int layoutResId;
    @BindView(R.id.set_alarm)
    TextView mSetAlarm;
    @BindView(R.id.set_favourite)
    TextView mSetFavourite;
    @BindView(R.id.set_flag)
    TextView mSetFlag;
    @BindView(R.id.set_message)
    TextView mSetMessage;
    @BindView(R.id.set_ringtone)
    TextView mSetRingtone;

    /**
     * Call this before the dialog is set up, because setupDialog is the only place the listener is
     * copied onto the rows; a later call leaves them unchanged.
     */
    public void setClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View view = View.inflate(this.getContext(), this.layoutResId, null);
        ButterKnife.bind(this, view);
        dialog.setOnShowListener(new BottomSheetShowListener(this));
        this.mSetRingtone.setOnClickListener(this.clickListener);
        this.mSetAlarm.setOnClickListener(this.clickListener);
        this.mSetFavourite.setOnClickListener(this.clickListener);
        this.mSetFlag.setOnClickListener(this.clickListener);
        this.mSetMessage.setOnClickListener(this.clickListener);
        dialog.setContentView(view);
        // The view has a parent only after setContentView, so this step must stay after it.
        BottomSheetBehavior.from((View) view.getParent()).setBottomSheetCallback(behaviorCallback);
    }

    public void setLayoutResId(int layoutResId) {
        this.layoutResId = layoutResId;
    }
}
