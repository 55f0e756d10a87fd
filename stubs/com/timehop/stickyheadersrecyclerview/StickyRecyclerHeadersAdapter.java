// Stand-in for the sticky-headers library's adapter interface: the adapter gives each position
// a header id and creates and binds the header views that StickyRecyclerHeadersDecoration draws.
package com.timehop.stickyheadersrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {

    // Header id of the position; -1 means no header.
    long getHeaderId(int position);

    // Creates a header holder.
    VH onCreateHeaderViewHolder(ViewGroup parent);

    // Binds the header holder for the position.
    void onBindHeaderViewHolder(VH holder, int position);

    int getItemCount();
}
