/*
 * Shows Sound objects fetched through a RecyclerQueryAdapter as item_sound_list rows. Each row
 * loads a cover image with Glide, shows the dialogue and a context-or-category label, and sends
 * taps to the hosting context, which must implement SoundClickListener. Row taps go through
 * SoundItemClickListener, which also passes the row's progress bar. The more button goes through
 * MoreActionsClickListener to onItemLongClick.
 */
package com.quavovo.gametunes.controller.old;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.quavovo.gametunes.R;
import com.quavovo.gametunes.ui.SoundClickListener;
import com.quavovo.gametunes.model.ImageUrls;
import com.quavovo.gametunes.model2.Sound;
import com.parse.RecyclerQueryAdapter;

public class ParseSoundListAdapter extends RecyclerQueryAdapter<Sound, ParseSoundListAdapter.MyViewHolder> {

    private Context context;
    /**
     * Package-private so SoundItemClickListener can reach it; it is set in the constructor.
     */
    SoundClickListener callback;

    private class MoreActionsClickListener implements View.OnClickListener {
        Sound sound;
        private MoreActionsClickListener(Sound sound) {
            this.sound = sound;
        }

        @Override
        public void onClick(View v) {
            // The more button is reported through onItemLongClick, not through a separate
            // callback.
            ParseSoundListAdapter.this.callback.onItemLongClick(v, sound);
        }
    }


    public class MyViewHolder extends RecyclerQueryAdapter.ViewHolder {

        @BindView(R.id.gameCover)
        ImageView coverImage;

        @BindView(R.id.contextOrCategory)
        TextView contextOrCategory;

        @BindView(R.id.dialogue)
        TextView dialogue;

        @BindView(R.id.soundLoading)
        ProgressBar soundLoading;

        @BindView(R.id.itemContainer)
        RelativeLayout mContainer;

        @BindView(R.id.moreActions)
        ImageView moreActions;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView, and they stay null until this runs.
            ButterKnife.bind(this, itemView);

        }
    }

    public ParseSoundListAdapter(Context context, QueryFactory<Sound> factory){
        super(context, factory);
        this.context = context;

        try {
            // A context that is not a SoundClickListener fails here at construction, not at the
            // first tap.
            callback = (SoundClickListener) context;
        }catch(ClassCastException e){
            throw new ClassCastException("Activity must implement SoundListCallback.");
        }
    }

    @Override
    public void onBindCustomViewHolder(MyViewHolder holder, int position) {
        // Reads the adapter's fetched list directly, so position must index a loaded Sound.
        Sound sound = getObjects().get(position);

        Glide
                .with(context)
                .load(ImageUrls.getCoverUrl(sound))
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.coverImage);

        holder.dialogue.setText(sound.getDialogue());
        holder.contextOrCategory.setText(ImageUrls.getContextOrCategory(sound));

        holder.moreActions.setOnClickListener(new MoreActionsClickListener(sound));

        // The holder is passed along so the click handler can give its soundLoading bar to the
        // callback.
        holder.mContainer.setOnClickListener(new SoundItemClickListener(this, holder, sound));
    }

    @Override
    public MyViewHolder onCreateCustomViewHolder(ViewGroup parent, int viewType) {
        final ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sound_list, parent, false);
        return new MyViewHolder(view);
    }
}
