/*
 * Base screen for paged content. Subclasses supply the fragment for each index through
 * getFragment, and the inner adapter asks for pages from 0 to itemsCount - 1. Child fragments call
 * movePagerToPosition to change the visible page; the call does nothing until a subclass assigns
 * itemsPager.
 */
package com.raltazo.kids.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.raltazo.kids.TopBarActivity;

public abstract class PagerActivity extends TopBarActivity {

    /**
     * Read by the adapter's getCount; subclasses may change it from the default of 5.
     */
    protected int itemsCount = 5;

    /**
     * The {@link android.support.v4.view.PagerAdapter} that will provide
     * fragments for each of the pages.
     */
    protected PagerAdapter itemsPagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    protected ViewPager itemsPager;

    protected abstract Fragment getFragment(int position);

    /**
     * The null check makes calls made before the pager is assigned do nothing, so no exception is
     * thrown.
     */
    public void movePagerToPosition(int position,boolean smoothscroll) {

        if(itemsPager != null)
            itemsPager.setCurrentItem(position,smoothscroll);
    }

    /**
     * Non-static inner class, so getItem and getCount read the enclosing activity's getFragment
     * and current itemsCount on every call.
     */
    public class itemsPagerAdapter extends FragmentStatePagerAdapter {

        public itemsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        @Override
        public int getCount() {
            return itemsCount;
        }

    }
}
