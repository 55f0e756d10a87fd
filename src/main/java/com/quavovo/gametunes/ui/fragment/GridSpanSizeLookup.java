/*
 * Sets how many grid spans each catalog cell takes: the adapter's load-next row takes three spans
 * and every other item takes one.
 */
package com.quavovo.gametunes.ui.fragment;

import androidx.recyclerview.widget.GridLayoutManager;

import com.parse.RecyclerQueryAdapter;

class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final CatalogFragment fragment;
    GridSpanSizeLookup(CatalogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        // items of view type 1 take the full width of three spans
        if (fragment.gridAdapter.getItemViewType(position) != RecyclerQueryAdapter.VIEW_TYPE_NEXT) {
            // Any view type other than the load-next type fills a single span, so in a three-span
            // grid three such items share a row.
            return 1;
        }
        return 3;
    }
}
