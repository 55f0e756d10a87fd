/*
 * Supplies two pages to a view pager: position 0 shows GameListFragment and position 1 shows
 * CatalogFragment. The second tab's title comes from categoryName, which setCategoryName can
 * change after construction.
 */
package com.quavovo.gametunes.controller.old;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.quavovo.gametunes.ui.fragment.CatalogFragment;
import com.quavovo.gametunes.ui.fragment.GameListFragment;

public class HomePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Only the first entry is read, because position 1 returns categoryName instead.
     */
    private String[] titles = {"Games","Category"};

    private String categoryName;

    public HomePagerAdapter(FragmentManager fm, String categoryName) {
        super(fm);
        this.categoryName = categoryName;
    }

    // Page title
    @Override
    public CharSequence getPageTitle(int position) {

        if(position == 1){
            return categoryName;
        }

        return titles[position];
    }

    // Page fragment
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                    return GameListFragment.newInstance();
            case 1:
                    return CatalogFragment.newInstance();

        }

        return null;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    // Page count
    @Override
    public int getCount() {
        return 2;
    }

    // Item position: POSITION_NONE, so pages are always recreated
    @Override
    public int getItemPosition(Object object) {
        // Because of this, notifyDataSetChanged, for example after setCategoryName, makes the
        // pager destroy both pages and rebuild them with new fragment instances.
        return POSITION_NONE;
    }
}
