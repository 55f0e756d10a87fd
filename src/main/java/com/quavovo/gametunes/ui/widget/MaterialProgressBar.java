/*
 * Shows an indeterminate spinning progress arc by hosting a MaterialProgressDrawable with a fixed
 * color and a stroke of 3 pixels. The view registers itself as the drawable's callback and accepts
 * it in verifyDrawable, so the drawable's invalidateSelf calls redraw this view. The drawable's
 * bounds follow the view's size. Its animation starts and stops with the view's visibility and
 * stops on detachment.
 */
package com.quavovo.gametunes.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class MaterialProgressBar extends View {
    private MaterialProgressDrawable progressDrawable = new MaterialProgressDrawable(Color.parseColor("#1E88E5"), 3);

    public MaterialProgressBar(Context context) {
        this(context, null);
    }

    public MaterialProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressDrawable.setCallback(this);
        // Animation starts at construction only when the view begins visible; a view that starts
        // hidden is started later through onVisibilityChanged.
        if (getVisibility() == VISIBLE) {
            progressDrawable.start();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        progressDrawable.draw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        progressDrawable.setBounds(0, 0, w, h);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The visibility passed here belongs to changedView, which can be this view or an
        // ancestor. start and stop return at once when the drawable is already in that state, so
        // repeated events have no effect.
        if (progressDrawable != null) {
            if (visibility == VISIBLE) {
                progressDrawable.start();
            } else {
                progressDrawable.stop();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animators repeat forever, so they stop with the view's screen; attaching again
        // calls onVisibilityChanged, which starts them.
        progressDrawable.stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Without accepting the drawable here, invalidateSelf calls from the drawable would not
        // redraw this view.
        return who == progressDrawable || super.verifyDrawable(who);
    }
}
