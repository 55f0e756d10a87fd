/*
 * Shows Category objects in a grid, filled page by page through a RecyclerQueryAdapter from the
 * given QueryFactory. Cells are inflated from item_category_grid, with views bound by ButterKnife
 * in MyViewHolder. onBindCustomViewHolder sizes the thumbnail from the cover's aspect ratio and
 * the grid width from MediaUtils, then loads the image and sets the name. Thumbnail clicks go
 * through ThumbnailClickListener to the CategoryClickListener, which is read at click time, and
 * Glide loads are cleared when item rows are recycled.
 */
package com.quavovo.gametunes.controller.old;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.quavovo.gametunes.R;
import com.quavovo.gametunes.model.ImageUrls;
import com.quavovo.gametunes.model2.Category;
import com.quavovo.gametunes.util.MediaUtils;
import com.parse.RecyclerQueryAdapter;

public class ParseCategoryGridAdapter extends RecyclerQueryAdapter<Category, ParseCategoryGridAdapter.MyViewHolder> {

    private CategoryClickListener listener;
    private Context context;
    private MediaUtils mediaUtils;

    public ParseCategoryGridAdapter(QueryFactory<Category> factory, Context context) {
        super(context, factory, -1);
        this.context = context;
        // One MediaUtils serves every bind; the grid width is recomputed from the screen on each
        // call.
        mediaUtils = new MediaUtils(context);
    }

    public void setPageSize(int size) {
        // Sets how many objects the base adapter fetches per page.
        setObjectsPerPage(size);
    }

    @Override
    public MyViewHolder onCreateCustomViewHolder(ViewGroup parent, int viewType) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_category_grid, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindCustomViewHolder(MyViewHolder holder, int i) {
        Category category = getObjects().get(i);
        // Only a cover with a positive height and width is used; a missing size reads as 0.
        if (category.getCoverHeight() > 0 && category.getCoverWidth() > 0) {
            // Multiplying before dividing keeps integer precision. For example, a 300 px column
            // and a 400×600 cover give 300*600/400 = 450 px minimum height.
            int mHeight = mediaUtils.getHomeDimension("home_gridsize")*category.getCoverHeight()/category.getCoverWidth();
            holder.mGridThumbnail.setMinimumHeight(mHeight);
        }
        ImageUrls.loadCategoryImage(context, holder.mGridThumbnail, category);

        holder.mExtraInfo.setText(category.getCategoryName());
        // The listener keeps this category and index i, so a click reports the object bound here.
        holder.mGridThumbnail.setOnClickListener(new ThumbnailClickListener(category, i));
    }

    @Override
    public void onViewRecycled(RecyclerQueryAdapter.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Only VIEW_TYPE_ITEM rows are cast to MyViewHolder, so other view types never reach the cast.
        if (holder.getItemViewType() == VIEW_TYPE_ITEM) {
            Glide.with(((MyViewHolder) holder).mGridThumbnail).clear(((MyViewHolder) holder).mGridThumbnail);
        }
    }

    public class MyViewHolder extends RecyclerQueryAdapter.ViewHolder {
        @BindView(R.id.gridThumbnail)
        ImageView mGridThumbnail;
        @BindView(R.id.extraLayout)
        LinearLayout mExtraLayout;
        @BindView(R.id.extraInfo)
        TextView mExtraInfo;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public void setItemClickListener(CategoryClickListener listener) {
        this.listener=listener;
    }

    public interface CategoryClickListener {
        void onItemClick(View v, Category category, int position);
    }

    /**
     * Reads the adapter's listener at click time. Clicks before setItemClickListener, or with a
     * null listener, are ignored.
     */
    private class ThumbnailClickListener implements View.OnClickListener {

        Category category;
        int position;

        ThumbnailClickListener(Category category, int position) {
            this.category = category;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (listener !=null) {
                listener.onItemClick(v, category, position);
            }
        }
    }
}
