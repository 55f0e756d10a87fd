/*
 * Fetches the game list from LibraryRepository once, when the view is created, and shows it in a
 * vertical RecyclerView. Taps go to GameItemClickListener, which writes the chosen game back
 * through the same repository.
 */
package com.quavovo.gametunes.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavovo.gametunes.R;
import com.quavovo.gametunes.model.LibraryRepository;
import com.quavovo.gametunes.model2.RealmGame;
import com.quavovo.gametunes.controller.old.GameListAdapter;
import com.quavovo.gametunes.ui.activity.CatalogActivity;

import java.util.ArrayList;

/**
 * Lists the stored games. Tapping one makes it the active game and, inside a
 * CatalogActivity, calls showCategories.
 */
public class GameListFragment
extends Fragment {
    private LibraryRepository dataHelper;
    @BindView(R.id.gameListRecyclerView)
    RecyclerView mRecyclerView;

    public static GameListFragment newInstance() {
        return new GameListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_game_list, viewGroup, false);
        ButterKnife.bind(this, view);
        // Kept in a field because the click listener uses it after onCreateView returns.
        this.dataHelper = new LibraryRepository(this.getActivity());
        ArrayList<RealmGame> games = this.dataHelper.getGames();
        GameListAdapter adapter = new GameListAdapter(this.getActivity(), games);
        // Each click carries the tapped RealmGame, which becomes the active game.
        adapter.setItemClickListener(new GameItemClickListener());
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        this.mRecyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private class GameItemClickListener
    implements GameListAdapter.ItemClickListener {
        private GameItemClickListener() {
        }

        @Override
        public void onItemClick(View view, RealmGame realmGame) {
            // The new active item is stored before showCategories runs.
            GameListFragment.this.dataHelper.setActiveGame(realmGame);
            // In any other host the active game still changes, but no screen switch is requested.
            if (GameListFragment.this.getActivity() instanceof CatalogActivity) {
                ((CatalogActivity)GameListFragment.this.getActivity()).showCategories();
            }
        }
    }

}
