/*
 * Exposes a progress drawable's sweep as a float property, so an ObjectAnimator can change the
 * arc's length through getSweep and setSweep, and each change triggers a redraw.
 */
package com.quavovo.gametunes.ui.widget;

import android.util.Property;

class ArcProperty extends Property<MaterialProgressDrawable, Float> {
    final MaterialProgressDrawable drawable;
    ArcProperty(MaterialProgressDrawable drawable, Class type, String name) {
        super(type, name);
        this.drawable = drawable;
    }

    @Override
    public Float get(MaterialProgressDrawable drawable) {
        return drawable.getSweep();
    }

    @Override
    public void set(MaterialProgressDrawable drawable, Float value) {
        drawable.setSweep(value);
    }
}
