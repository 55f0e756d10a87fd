package com.quavovo.gametunes.ui.activity;

import androidx.viewpager.widget.ViewPager;

class CatalogPageChangeListener implements ViewPager.OnPageChangeListener {

    final CatalogActivity activity;

    CatalogPageChangeListener(CatalogActivity catalogActivity) {
        this.activity = catalogActivity;
    }

    @Override
    public void b(int position) {
        // Pages are rebuilt only when position 1 is reached under a different session user.
        // Storing userId makes later visits a no-op until the user changes.
        String currentUserId = activity.sessionStore.getSession().getUserId();
        if (position == 1 && !currentUserId.equals(activity.userId)) {
            activity.pagerAdapter.setPages(activity.sessionStore.getSession().getPages());
            activity.userId = currentUserId;
            activity.mTabLayout.setupWithViewPager(activity.mViewPager);
            activity.pagerAdapter.b();
            // Reselects position 1 after the tabs are re-attached.
            activity.mViewPager.setCurrentItem(1);
        }
    }

    @Override
    public void a(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
}
