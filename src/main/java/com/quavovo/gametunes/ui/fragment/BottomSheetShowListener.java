/*
 * Makes a bottom-sheet dialog open fully expanded as soon as it is shown, by finding the sheet's
 * container view and setting its behavior's state when the dialog's show event fires.
 */
package com.quavovo.gametunes.ui.fragment;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.quavovo.gametunes.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

class BottomSheetShowListener implements DialogInterface.OnShowListener {
    final BottomSheetFragment fragment;
    BottomSheetShowListener(BottomSheetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        BottomSheetDialog d = (BottomSheetDialog) dialog;
        // This is a library defined id.
        FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
        // The lookup returns null when the dialog's layout has no such view, and the sheet then
        // keeps its default state.
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
