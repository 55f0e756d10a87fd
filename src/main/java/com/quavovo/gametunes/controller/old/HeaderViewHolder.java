/*
 * Holds a sticky section header view created by SectionHeaderAdapter and keeps a reference to that
 * adapter.
 */
package com.quavovo.gametunes.controller.old;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class HeaderViewHolder extends RecyclerView.ViewHolder {

    final SectionHeaderAdapter owner;

    HeaderViewHolder(SectionHeaderAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
    }
}
