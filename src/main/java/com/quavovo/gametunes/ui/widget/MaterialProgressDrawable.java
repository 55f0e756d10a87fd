/*
 * Draws an animated circular progress arc. Two repeating animators drive it: one turns the start
 * angle up to 360 degrees every 2000 ms with a linear rate, and the other grows the sweep up to
 * 300 degrees every 600 ms while slowing down. An ArcAnimatorListener is attached to the arc
 * animator. flipDirection toggles which end of the arc moves and shifts a base rotation. draw
 * combines startAngle, sweep, baseRotation and reversed into one drawArc call, inside bounds inset
 * by half the stroke.
 */
package com.quavovo.gametunes.ui.widget;

import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.Property;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class MaterialProgressDrawable extends Drawable implements Animatable {

    private final RectF arcBounds = new RectF();

    private float strokeWidth;
    private Paint paint;

    private ObjectAnimator angleAnimator;
    private ObjectAnimator arcAnimator;

    private float sweep;
    private float startAngle;
    private boolean running;
    private boolean reversed;
    private float baseRotation;

    private static final Interpolator linearInterpolator = new LinearInterpolator();
    private static final Interpolator decelerateInterpolator = new DecelerateInterpolator();

    public MaterialProgressDrawable(int color, float strokeWidth) {

        this.strokeWidth = strokeWidth;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);

        setupAnimators();
    }

    private void setupAnimators() {
        // With only an end value, each animator reads its starting value through the property's
        // get when it starts, and the RESTART mode returns to that value on every repeat.
        angleAnimator = ObjectAnimator.ofFloat(this, angleProperty, 360f);
        angleAnimator.setInterpolator(linearInterpolator);
        angleAnimator.setDuration(2000);
        angleAnimator.setRepeatMode(ObjectAnimator.RESTART);
        angleAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        arcAnimator = ObjectAnimator.ofFloat(this, arcProperty, 300f);
        arcAnimator.setInterpolator(decelerateInterpolator);
        arcAnimator.setDuration(600);
        arcAnimator.setRepeatMode(ObjectAnimator.RESTART);
        arcAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        arcAnimator.addListener(new ArcAnimatorListener(this));
    }

    /**
     * Rotation advances only when the direction switches into reversed, so successive reversals
     * give 0, 60, 120 and so on. The value wraps at 360, so 300 plus 60 gives 0.
     */
    final void flipDirection() {
        reversed = !reversed;
        if (reversed) {
            baseRotation = (baseRotation + 60) % 360;
        }
    }

    /**
     * Field initializers run before the constructor body, so both properties already exist when
     * setupAnimators uses them, even though they are declared later in the class.
     */
    private Property<MaterialProgressDrawable, Float> angleProperty =
            new AngleProperty(this, Float.class, "angle");

    private Property<MaterialProgressDrawable, Float> arcProperty =
            new ArcProperty(this, Float.class, "arc");

    /**
     * Set the sweep amount of this drawable.
     *
     * @param sweep The sweep, in degrees.
     */
    public void setSweep(float sweep) {
        this.sweep = sweep;
        invalidateSelf();
    }


    @Override
    public void draw(Canvas canvas) {
        final float arcStart = startAngle;
        float arcSweep = sweep;

        float startAngle = arcStart - baseRotation;
        float sweptAngle = arcSweep;
        float endAngle;

        // drawArc treats its third value as a sweep. Forward, the drawn arc shrinks from 330 to 30
        // degrees as sweep grows: with startAngle 90, baseRotation 60 and sweep 100, drawing
        // starts at 130 and spans 230 degrees. Reversed, it spans sweep plus 30, so the same
        // values give a start of 30 and a span of 130.
        if (!reversed) {
            startAngle += sweptAngle;
            endAngle = 360 - sweptAngle - 30;
        } else {
            endAngle = sweptAngle + 30;
        }

        canvas.drawArc(arcBounds, startAngle, endAngle, false, paint);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        final RectF arcBounds = this.arcBounds;

        // Each edge is inset by half the stroke width plus half a pixel, so the stroke is not
        // clipped by the bounds; with a stroke of 3 and bounds from 0 to 100, the arc spans 2 to
        // 98.
        arcBounds.left = bounds.left + strokeWidth / 2f + 0.5f;
        arcBounds.right = bounds.right - strokeWidth / 2f - 0.5f;
        arcBounds.top = bounds.top + strokeWidth / 2f + 0.5f;
        arcBounds.bottom = bounds.bottom - strokeWidth / 2f - 0.5f;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        // The running flag makes repeated start calls no-ops, so the animators are not restarted
        // mid-cycle.
        if (isRunning()) {
            return;
        }
        running = true;
        angleAnimator.start();
        arcAnimator.start();
        invalidateSelf();
    }

    @Override
    public void stop() {
        // Cancelling leaves startAngle and sweep at their current values, so the next start
        // animates from there.
        if (!isRunning()) {
            return;
        }
        running = false;
        angleAnimator.cancel();
        arcAnimator.cancel();
        invalidateSelf();
    }

    /**
     * Set the starting angle the draw will start from.
     *
     * @param angle The angle in degrees.
     */
    public void setStartAngle(float angle) {
        this.startAngle = angle;
        invalidateSelf();
    }

    public float getSweep() {
        return sweep;
    }

    public float getStartAngle() {
        return startAngle;
    }
}
