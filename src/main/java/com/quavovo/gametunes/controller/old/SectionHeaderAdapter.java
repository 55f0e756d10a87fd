package com.quavovo.gametunes.controller.old;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import com.quavovo.gametunes.R;
import com.quavovo.gametunes.model2.Category;
import com.parse.RecyclerQueryAdapter;

/**
 * Category list backed by {@link RecyclerQueryAdapter}, grouped under headers by first letter.
 */
public class SectionHeaderAdapter extends RecyclerQueryAdapter<Category, SectionHeaderAdapter.CategoryViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    // Delegate to notify that someone clicked a category.
    public interface CategoryClickCallback {
        public void onCategoryClick(View v, Category category, int index);
    }

    private Context context;

    // Notified when the user clicks a category.
    private CategoryClickCallback callback;

    /**
     * Constructor for the SectionHeaderAdapter.
     *
     * @param context the current Context.
     */
    public SectionHeaderAdapter(Context context, QueryFactory<Category> factory) {
        // The fetched Category objects are the real items. getRealItemCount can be lower than
        // getItemCount, and getHeaderId relies on that.
        super(context, factory, -1);
        this.context = context;
    }

    private Category getCategory(int position) {
        return getObjects().get(position);
    }

    public void setItemsPerPage(int itemsPerPage) {
        setObjectsPerPage(itemsPerPage);
    }

    /*
     * Header id: the first character of the category name, or -1 past the real items.
     */
    @Override
    public long getHeaderId(int position) {
        // Logs on every header lookup, which happens for each position laid out.
        Log.d(RecyclerQueryAdapter.TAG, position +"/" + getItemCount());
        if (position < getRealItemCount()) {
            // The header id is the char widened to long, so case matters: "Arcade" gives 65 and
            // "action" gives 97, two separate groups. An empty category name throws
            // StringIndexOutOfBoundsException here.
            return getCategory(position).getCategoryName().charAt(0); // Returns character for this item
        } else {
            // Positions past the real items get -1, which no char can produce, so they never join
            // a letter group.
            return -1; // Return -1 (or any other number that is not a character) if position is past real item count
        }
    }


	@Override
	public void onBindViewHolder(RecyclerQueryAdapter.ViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);
	}

	/**
     * This method allows you to create viewholders for your RecyclerView.
	 */
	@Override
	public CategoryViewHolder onCreateCustomViewHolder(ViewGroup parent, int viewType) {
		final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_category_list, parent, false);

		return new CategoryViewHolder(itemView);
	}

	/**
	 * On create header view holder.
	 *
	 * @param parent the parent view
	 */
	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		final View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.view_header, parent, false);

		return new HeaderViewHolder(this, itemView);
	}

	/*
     * On bind header view holder.
	 *
	 * @param viewholder the viewholder
	 * @param position   the position
	 */
	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
		// The header text must come from the same first character as getHeaderId, or rows and header
		// labels disagree.
		TextView headerTextView = (TextView) viewholder.itemView;
		headerTextView.setText(String.valueOf(getCategory(position).getCategoryName().charAt(0)));
	}


	/*
	 * This method allows you to assign data to your RecyclerView.
	 *
	 * @param holder   the holder
	 * @param position the position
	 */

    @Override
    public void onBindCustomViewHolder(CategoryViewHolder holder, int position) {
        final Category category = getObjects().get(position);
        holder.titleView.setText(category.getCategoryName());
        // Only the title is clickable; taps elsewhere in the row do nothing. The index passed on
        // is the position when the row was bound.
        holder.titleView.setOnClickListener(new CategoryClickListener(category, position));
    }

    private class CategoryClickListener implements View.OnClickListener {
        Category category;
        int position;

        CategoryClickListener(Category category, int position){
            this.category = category;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Clicks are dropped silently until setCallback supplies a non-null callback.
            if (callback != null) {
                callback.onCategoryClick(v, category, position);
            }
        }
    }

    /**
     * Set the callback that will be invoked when a user clicks on a category's title.
     *
     * @param callback the callback.
     */
    public void setCallback(CategoryClickCallback callback) {
        this.callback = callback;
    }


    /**
     * Custom implementation of RecyclerQueryAdapter.ViewHolder.
     */
    public class CategoryViewHolder extends ViewHolder {
        TextView titleView;

        /**
         * Holds the view with title inside.
         *
         * @param itemView the item view.
         */
        public CategoryViewHolder(View itemView) {
            super(itemView);
            // The row layout must contain a TextView with id list_text; otherwise titleView is
            // null and binding fails.
            this.titleView = (TextView) itemView.findViewById(R.id.list_text);
        }
    }
}
