/*
 * Hooks into the progress drawable's sweep animation so that every repeat calls back into the
 * drawable.
 */
package com.quavovo.gametunes.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Each time the sweep animation starts over, the arc changes between growing and shrinking.
 */
class ArcAnimatorListener extends AnimatorListenerAdapter {
    final MaterialProgressDrawable drawable;

    ArcAnimatorListener(MaterialProgressDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // Runs on each repeat only, not on the first start.
        drawable.flipDirection();
    }
}
