/*
 * Callback a sound list uses to report taps and long presses, with the item view and its sound.
 */
package com.quavovo.gametunes.ui;

import android.view.View;

import com.quavovo.gametunes.model2.Sound;

public interface SoundClickListener {

    void onItemClick(View itemView, Sound item);

    void onItemLongClick(View itemView, Sound item);
}
