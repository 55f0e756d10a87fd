/*
 * Builds the home screen in a fixed order: layout, view binding, toolbar and drawer, then the
 * repository, whose active game names the second tab and sets pageGameId. The pager's page
 * listener and the search box's listeners are given this activity and work through its fields and
 * methods, such as gameId, setGameId and showCategories. The repository opened here stays open for
 * the life of the screen and is closed in onDestroy.
 */
package com.quavovo.gametunes.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.quavovo.gametunes.AppController;
import com.quavovo.gametunes.R;
import com.quavovo.gametunes.controller.old.HomePagerAdapter;
import com.quavovo.gametunes.model.LibraryRepository;
import com.quavovo.gametunes.model2.RealmGame;

/**
 * Home: the stored games on the first tab and the active game's categories on the second, with a
 * search box for the active game's sounds.
 */
public class CatalogActivity extends DrawerActivity {

    MenuItem searchMenuItem;
    /**
     * The objectId of the game whose categories show; searches are limited to it.
     */
    String gameId;
    /**
     * The id of the game that page 1 was built for.
     */
    String pageGameId;
    HomePagerAdapter pagerAdapter;
    TabLayout mTabLayout;
    ViewPager mViewPager;
    LibraryRepository database;

    public static void start(Context context, int menuId) {
        open(context, CatalogActivity.class, menuId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalog);
        // Marks this screen as the visible one for AppController.isCurrentVisible.
        AppController.setCurrentVisibleClass(CatalogActivity.class);
        // Must run after setContentView, which provides the views, because setupDrawer and
        // handleIntent below use the bound drawer views.
        ButterKnife.bind(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        enableHomeUp();
        setupDrawer();
        handleIntent(getIntent());
        database = new LibraryRepository(this);
        RealmGame activeGame = database.getActiveGame();
        // Starts as the active game's objectId, read from gameLegalUrl, where LibraryRepository
        // keeps it.
        pageGameId = activeGame.getGameLegalUrl();
        // The active game's name is handed to the pager adapter together with the fragment
        // manager.
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), activeGame.getGameName());
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new CatalogPageChangeListener(this));
        // Called after the adapter is set so that the tabs are built from its pages.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the repository's Realm after the superclass has run.
        database.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // Kept in a field so that code outside this method can reach the search item.
        searchMenuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setQueryHint(getString(R.string.search_hint));
        searchView.setOnQueryTextListener(new CatalogSearchListener(this));
        searchView.setOnQueryTextFocusChangeListener(new CatalogFocusListener(this));
        return true;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    /**
     * Shows the categories of the game just made active; the page listener rebuilds the page for
     * it.
     */
    public void showCategories() {
        // Index 1 is the categories tab; index 0 holds the stored games.
        mViewPager.setCurrentItem(1);
    }
}
