/*
 * Shows a list of RealmGame entries in a RecyclerView, one row per game with its name and remote
 * cover. Rows are inflated from item_game, and ButterKnife fills their views in the ViewHolder.
 * onBindViewHolder then binds each row by position from the games list. Each bind attaches a new
 * GameItemClickListener built from this adapter and the game. Cover loads go through Glide and are
 * cleared when a row is recycled.
 */
package com.quavovo.gametunes.controller.old;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.quavovo.gametunes.R;
import com.quavovo.gametunes.model2.RealmGame;

import java.util.ArrayList;

public class GameListAdapter extends RecyclerView.Adapter<GameListAdapter.ViewHolder> {

    private Context context;
    private ArrayList<RealmGame> games;
    ItemClickListener listener;


    public GameListAdapter(Context context, ArrayList<RealmGame> games) {
        this.context = context;
        // The list is held by reference, so outside changes to it show only after the adapter is
        // notified.
        this.games = games;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_game, viewGroup, false);

        return new ViewHolder(v);
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        // Cancels a pending cover load, so a late image cannot land in this view after it is
        // rebound to another game.
        Glide.with(holder.mGameCover).clear(holder.mGameCover);
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RealmGame game = games.get(position);

        holder.mGameName.setText(game.getGameName());
        Glide.with(context).load(game.getGameCoverRemote()).into(holder.mGameCover);

        // A fresh listener on every bind keeps the click tied to the game now shown in this reused
        // row.
        holder.mItemHolder.setOnClickListener(new GameItemClickListener(GameListAdapter.this, game));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.gameCover)
        ImageView mGameCover;
        @BindView(R.id.gameName)
        TextView mGameName;
        @BindView(R.id.listItemHolder)
        LinearLayout mItemHolder;

        public ViewHolder(View itemView) {
            super(itemView);
            // Assigns the @BindView fields from itemView; they stay null until this runs.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        // Stored in a package-visible field, so a listener set after rows are bound still applies
        // when its field is read.
        this.listener=listener;
    }
    public interface ItemClickListener {
        void onItemClick(View v, RealmGame game);
    }
}
