package com.quavovo.gametunes.ui.activity;

import androidx.viewpager.widget.ViewPager;

import com.quavovo.gametunes.model2.RealmGame;

class CatalogPageChangeListener implements ViewPager.OnPageChangeListener {

    final CatalogActivity activity;

    CatalogPageChangeListener(CatalogActivity catalogActivity) {
        this.activity = catalogActivity;
    }

    @Override
    public void onPageSelected(int position) {
        // Pages are rebuilt only when position 1 is reached under a different active game.
        // Storing its id in pageGameId makes later visits a no-op until the game changes.
        RealmGame activeGame = activity.database.getActiveGame();
        String activeGameId = activeGame.getGameLegalUrl();
        if (position == 1 && !activeGameId.equals(activity.pageGameId)) {
            activity.pagerAdapter.setCategoryName(activeGame.getGameName());
            activity.pageGameId = activeGameId;
            activity.mTabLayout.setupWithViewPager(activity.mViewPager);
            activity.pagerAdapter.notifyDataSetChanged();
            // Reselects position 1 after the tabs are re-attached.
            activity.mViewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
}
