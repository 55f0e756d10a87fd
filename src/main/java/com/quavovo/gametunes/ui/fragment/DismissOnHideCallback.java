/*
 * Dismisses the owning bottom-sheet fragment once its sheet reaches the hidden state, so hiding
 * the sheet also closes the dialog. Slide progress is ignored.
 */
package com.quavovo.gametunes.ui.fragment;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

class DismissOnHideCallback extends BottomSheetBehavior.BottomSheetCallback {
    final BottomSheetFragment fragment;
    DismissOnHideCallback(BottomSheetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        // Other states, such as collapsed, dragging or settling, leave the fragment open.
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            fragment.dismiss();
        }
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {}
}
