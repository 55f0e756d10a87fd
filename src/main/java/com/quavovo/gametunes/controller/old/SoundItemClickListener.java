/*
 * Forwards a tap on a sound row to the adapter's callback. It passes the row's soundLoading
 * progress bar as the view instead of the tapped view, together with the bound Sound.
 */
package com.quavovo.gametunes.controller.old;

import android.view.View;

import com.quavovo.gametunes.model2.Sound;

class SoundItemClickListener implements View.OnClickListener {
    final ParseSoundListAdapter adapter;
    final ParseSoundListAdapter.MyViewHolder holder;
    final Sound item;

    SoundItemClickListener(ParseSoundListAdapter adapter, ParseSoundListAdapter.MyViewHolder holder, Sound item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.callback.onItemClick(holder.soundLoading, item);
    }
}
