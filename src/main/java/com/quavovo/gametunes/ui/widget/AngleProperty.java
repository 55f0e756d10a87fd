/*
 * Exposes a progress drawable's start angle as a float property, so an ObjectAnimator can read and
 * write it through getStartAngle and setStartAngle, which redraws the drawable.
 */
package com.quavovo.gametunes.ui.widget;

import android.util.Property;

class AngleProperty extends Property<MaterialProgressDrawable, Float> {
    final MaterialProgressDrawable drawable;
    AngleProperty(MaterialProgressDrawable drawable, Class type, String name) {
        super(type, name);
        this.drawable = drawable;
    }

    @Override
    public Float get(MaterialProgressDrawable drawable) {
        return drawable.getStartAngle();
    }

    @Override
    public void set(MaterialProgressDrawable drawable, Float value) {
        drawable.setStartAngle(value);
    }
}
