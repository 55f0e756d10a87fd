/*
 * Builds the category screen for the game that LibraryRepository marks active. onCreate reads that
 * game and names the analytics screen after it. onCreateView takes the game's legal-url value as
 * the game id, hands it to the hosting CatalogActivity and may query the server for the Game
 * record. It then picks a grid or a list adapter from the TEXTMODE setting. Both adapters report
 * loads to a listener that hides the progress bar, and report taps to a listener that opens
 * SoundListActivity for the tapped category.
 */
package com.quavovo.gametunes.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import com.quavovo.gametunes.AppController;
import com.quavovo.gametunes.R;
import com.quavovo.gametunes.model.LibraryRepository;
import com.quavovo.gametunes.model2.Category;
import com.quavovo.gametunes.model2.RealmGame;
import com.quavovo.gametunes.util.MediaUtils;
import com.quavovo.gametunes.util.SettingsHelper;
import com.quavovo.gametunes.util.TraySettingStore;
import com.quavovo.gametunes.controller.old.ParseCategoryGridAdapter;
import com.quavovo.gametunes.controller.old.SectionHeaderAdapter;
import com.quavovo.gametunes.ui.activity.CatalogActivity;
import com.quavovo.gametunes.ui.activity.SoundListActivity;
import com.quavovo.gametunes.ui.widget.GridSpacingItemDecoration;
import com.quavovo.gametunes.ui.widget.MaterialProgressBar;
import com.parse.ParseQuery;
import com.parse.RecyclerQueryAdapter;

import java.util.List;

/**
 * Shows the categories of the active game. They appear as a 3-column grid, or as a list in
 * text mode, and both fetch 24 categories per page.
 */
public class CatalogFragment
extends Fragment {
    private static final String TAG = "CatalogFragment";
    /**
     * Created in onCreate and used again in onCreateView to read the active game.
     */
    private LibraryRepository dataHelper;
    private MediaUtils dimens;
    /**
     * Set in onCreateView from getGameLegalUrl. It is the objectId in the Game query and the key
     * for the disclaimer check and the category factory.
     */
    private String gameId;
    private String gridName;
    /**
     * Only assigned in grid mode; stays null when TEXTMODE is on.
     */
    ParseCategoryGridAdapter gridAdapter;
    @BindView(R.id.catalogProgress)
    MaterialProgressBar mProgressBar;
    @BindView(R.id.homeRecyclerView)
    RecyclerView mRecyclerView;
    private RealmGame currentGame;
    private Tracker tracker;

    /**
     * Nothing is fetched when the disclaimer for gameId is already accepted. Otherwise the first
     * Game whose objectId equals gameId loads in the background and goes to FetchCallback, so
     * gameId must be set first, as onCreateView does.
     */
    private void loadGame() {
        if (SettingsHelper.isDisclaimerAccepted(this.getActivity(), this.gameId)) {
            return;
        }
        ParseQuery parseQuery = ParseQuery.getQuery("Game");
        parseQuery.whereEqualTo("objectId", this.gameId);
        parseQuery.getFirstInBackground(new FetchCallback(this));
    }

    public static CatalogFragment newInstance() {
        return new CatalogFragment();
    }

    /**
     * Three columns; GridSpanSizeLookup decides how many of them each position takes.
     */
    private GridLayoutManager createLayoutManager() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this));
        return gridLayoutManager;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // An active game must exist before this fragment is created, because its name is
        // read straight away.
        this.dataHelper = new LibraryRepository(this.getActivity());
        this.currentGame = this.dataHelper.getActiveGame();
        this.gridName = this.currentGame.getGameName();
        this.tracker = AppController.getInstance().getTracker();
        // The name is set once here and sent as a screen view in each onResume.
        this.tracker.setScreenName("GameGrid-" + this.gridName);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Read from the repository again rather than from currentGame, so it is the game that is
        // active when the view is built.
        this.gameId = this.dataHelper.getActiveGame().getGameLegalUrl();
        ((CatalogActivity)this.getActivity()).setGameId(this.gameId);
        // Runs before inflation; any fetch result arrives later, in FetchCallback.
        this.loadGame();
        View view = layoutInflater.inflate(R.layout.fragment_catalog, viewGroup, false);
        // Binding must come before mRecyclerView and mProgressBar are used below.
        ButterKnife.bind(this, view);
        this.dimens = new MediaUtils(this.getActivity());
        // Text mode shows the categories as a plain list instead of a grid
        if (new TraySettingStore(this.getActivity()).getBoolean("TEXTMODE", false)) {
            SectionHeaderAdapter sectionAdapter = new SectionHeaderAdapter(this.getActivity(), Category.categoryFactoryForGame(this.gameId));
            // 24 categories per page, the same page size as the grid branch.
            sectionAdapter.setItemsPerPage(24);
            sectionAdapter.addOnQueryLoadListener(new ListQueryLoadListener());
            sectionAdapter.setCallback(new ListItemClickListener());
            this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
            this.mRecyclerView.setAdapter(sectionAdapter);
            this.mRecyclerView.addItemDecoration(new StickyRecyclerHeadersDecoration(sectionAdapter));
            // Returns early so the grid adapter and its spacing are not added on top of the list.
            return view;
        }
        this.gridAdapter = new ParseCategoryGridAdapter(Category.categoryFactoryForGame(this.gameId), this.getActivity());
        this.gridAdapter.setPageSize(24);
        this.gridAdapter.addOnQueryLoadListener(new GridQueryLoadListener());
        this.gridAdapter.setItemClickListener(new GridItemClickListener());
        this.mRecyclerView.setLayoutManager(this.createLayoutManager());
        // The 10 dp gap is converted to pixels for this device, for example 30 px at a density of
        // 3.
        this.mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, this.dimens.dpToPx(10), false));
        this.mRecyclerView.setAdapter(this.gridAdapter);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends a screen view under the name set in onCreate on every resume, so each return to
        // the screen counts again.
        this.tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    private class GridItemClickListener
    implements ParseCategoryGridAdapter.CategoryClickListener {
        private GridItemClickListener() {
        }

        @Override
        public void onItemClick(View view, Category category, int position) {
            // Taps delivered after the fragment has left its activity are skipped, because
            // getActivity would then be null.
            if (CatalogFragment.this.isAdded()) {
                SoundListActivity.launch(CatalogFragment.this.getActivity(), category.getObjectId(), category.getCategoryName());
            }
        }
    }

    private class GridQueryLoadListener
    implements RecyclerQueryAdapter.OnQueryLoadListener<Category> {
        private GridQueryLoadListener() {
        }

        @Override
        public void onLoaded(List<Category> list, Exception exception) {
            // Hides the spinner on every load result, including an error or an empty page; the
            // exception itself is not shown.
            if (CatalogFragment.this.isAdded()) {
                CatalogFragment.this.mProgressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onLoading() {
            Log.d(TAG, "onLoading");
        }
    }

    private class ListItemClickListener
    implements SectionHeaderAdapter.CategoryClickCallback {
        private ListItemClickListener() {
        }

        @Override
        public void onCategoryClick(View view, Category category, int position) {
            if (CatalogFragment.this.isAdded()) {
                SoundListActivity.launch(CatalogFragment.this.getActivity(), category.getObjectId(), category.getCategoryName());
            }
        }
    }

    private class ListQueryLoadListener
    implements RecyclerQueryAdapter.OnQueryLoadListener<Category> {
        private ListQueryLoadListener() {
        }

        @Override
        public void onLoaded(List<Category> list, Exception exception) {
            // Same as the grid listener: every result, failed or empty, hides the spinner while
            // the fragment is attached.
            if (CatalogFragment.this.isAdded()) {
                CatalogFragment.this.mProgressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onLoading() {
            Log.d(TAG, "onLoading");
        }
    }

}
