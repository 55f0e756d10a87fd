/*
 * Shows a RealmResults list of FavouriteRealm rows in a ListView-style list and sends row taps to
 * a FavouriteActionListener. getView reuses recycled rows through a RowViewHolder kept in the view
 * tag, loads the image with Glide and fills both texts from the item. It then attaches new click
 * listeners bound to that item. The fragment passed to the constructor becomes the listener, so
 * whole-row taps reach onItemSelected and taps on the more button reach onItemAction.
 */
package com.quavovo.gametunes.controller.old;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.quavovo.gametunes.R;
import com.quavovo.gametunes.model2.FavouriteRealm;
import com.quavovo.gametunes.ui.fragment.FavouriteFragment;
import com.quavovo.gametunes.util.MediaUtils;

import io.realm.RealmResults;
import io.realm.RealmBaseAdapter;

public class FavouriteListAdapter extends RealmBaseAdapter<FavouriteRealm> implements ListAdapter {

    private Activity activity;
    private MediaUtils mediaUtils;
    private RealmResults<FavouriteRealm> items;
    /**
     * Set once in the constructor and never null-checked, so both row click listeners call it
     * directly.
     */
    private FavouriteActionListener callback;

    /**
     * Captures the item when the row is bound, so a tap reports the row's own item and not its
     * list position.
     */
    private class FavouriteItemClickListener implements View.OnClickListener {
        FavouriteRealm item;

        private FavouriteItemClickListener(FavouriteRealm item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            callback.onItemSelected(item);
        }
    }

    private class FavouriteMoreClickListener implements View.OnClickListener {
        FavouriteRealm item;

        private FavouriteMoreClickListener(FavouriteRealm item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            callback.onItemAction(v, item);
        }
    }

    /**
     * Caches the row's child views so a recycled row skips the findViewById lookups.
     */
    private static class RowViewHolder {
        ImageView icon;
        TextView title;
        TextView subtitle;
        ImageView moreButton;
    }

    public FavouriteListAdapter(Activity activity, RealmResults<FavouriteRealm> items, boolean automaticUpdate,
                                 FavouriteFragment fragment) {
        super( items);

        this.activity = activity;
        this.mediaUtils = new MediaUtils(activity);
        this.items = items;

        // This assignment compiles only because FavouriteFragment implements
        // FavouriteActionListener, and the fragment receives every row event.
        callback = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        RowViewHolder holder;

        if(view == null){
            LayoutInflater inflater = activity.getLayoutInflater();
            view = inflater.inflate(R.layout.item_sound_list, parent,false);
            holder = new RowViewHolder();

            //here we are registering the views into the holder fields so that next
            // time when we scroll down, convertView is not null anymore.
            holder.icon = (ImageView) view.findViewById(R.id.gameCover);
            holder.title = (TextView) view.findViewById(R.id.contextOrCategory);
            holder.subtitle = (TextView) view.findViewById(R.id.dialogue);
            holder.moreButton = (ImageView) view.findViewById(R.id.moreActions);

            //after storing it in holder, we store the holder to the tag of the view.
            //there in the holder we have a reference to all the other views we will need to
            // look for
            view.setTag(holder);
        }else{
            // A recycled row already carries the holder that was stored when it was first
            // inflated.
            holder = (RowViewHolder) view.getTag();
        }

        FavouriteRealm item = items.get(position);

        //do get the image of the cover
        String url;

        // Notes take priority as the image source when present. For example, an item with notes
        // set loads that string and ignores getGameCoverRemote; with notes null it loads
        // getGameCoverRemote.
        if(item.getNotes() == null){
            url = item.getGameCoverRemote();
        }else{
            url = item.getNotes();
        }

        Glide
                .with(activity)
                .load(url)
                .into(holder.icon);

        holder.title.setText(item.getGameCover());
        holder.subtitle.setText(item.getFileUrl());

        // Listeners are replaced on every bind because a recycled row would otherwise still report
        // the item it showed before.
        holder.moreButton.setOnClickListener(new FavouriteMoreClickListener(item));

        view.setOnClickListener(new FavouriteItemClickListener(item));

        return view;

    }


    /**
     * Implemented by the fragment given to the constructor.
     */
    public interface FavouriteActionListener {
        void onItemAction(View view, FavouriteRealm item);

        void onItemSelected(FavouriteRealm item);
    }
}
