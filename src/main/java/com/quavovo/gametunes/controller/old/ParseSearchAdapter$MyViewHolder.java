package com.quavovo.gametunes.controller.old;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quavovo.gametunes.R;
import com.parse.RecyclerQueryAdapter;

/**
 * Holds the views of a search result item.
 */
public class ParseSearchAdapter$MyViewHolder extends RecyclerQueryAdapter.ViewHolder {

    /**
     * Field names don't match their ids. gameName is bound to contextOrCategory and titleTextView
     * to dialogue.
     */
    @BindView(R.id.gameCover)
    ImageView coverImage;

    @BindView(R.id.itemContainer)
    RelativeLayout mContainer;
    @BindView(R.id.dialogue)
    TextView titleTextView;
    @BindView(R.id.contextOrCategory)
    TextView gameName;
    @BindView(R.id.moreActions)
    ImageView moreActions;
    @BindView(R.id.soundLoading)
    ProgressBar soundLoading;


    /**
     * The fields are filled only by ParseSearchAdapter$MyViewHolder_ViewBinding.
     */
    protected ParseSearchAdapter$MyViewHolder() {
        super((View) null);
    }
}
