/*
 * Splits a list of arrivals into pages of at most ten and backs a fragment pager with one
 * ViewArrivalFragment per page. The constructor builds every page fragment up front. getItem hands
 * them out by position. instantiateItem swaps each list slot for the fragment the state pager
 * actually attaches, so later getItem calls return that instance.
 */
package com.fenvivio.pc.wh.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.fenvivio.pc.wh.fragments.ViewArrivalFragment;
import com.fenvivio.pc.wh.models.ModelArrival;

import java.util.ArrayList;
import java.util.List;

public class ViewArrivalPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<ModelArrival> catalogBasedProducts;
     private int pagesCount;
    private int size;
    /**
     * Page size: each page holds at most this many arrivals.
     */
    private final int nextPageDataCountThreshold = 10;
    /**
     * Exclusive end index of the slice given to the most recent page; it carries across loop turns
     * so each page starts where the previous one ended.
     */
    private int lastIndex = 0;
    List<Fragment> listFragment = new ArrayList<>();
    private ViewArrivalFragment currentFragment;


    public ViewArrivalPagerAdapter(FragmentManager fm, ArrayList<ModelArrival> catalogBasedProducts) {
        super(fm);
        this.catalogBasedProducts = catalogBasedProducts;
        this.size = catalogBasedProducts.size();
        // Ceiling division: 23 arrivals give (23 + 9) / 10 = 3 pages, and an empty list gives 0
        // pages and no fragments.
        pagesCount = (size + nextPageDataCountThreshold - 1) / nextPageDataCountThreshold;
        listFragment = new ArrayList<>();
        for (int i = 0; i < pagesCount; i++) {
            ArrayList<ModelArrival> dataSource;
            if (i == 0) {
                lastIndex = nextPageDataCountThreshold;
                // A list of ten or fewer fits one page, e.g. 7 arrivals give indices 0 to 6.
                if (size <= nextPageDataCountThreshold) {
                    List<ModelArrival> subList = this.catalogBasedProducts.subList(0, size);
                    // Copying the subList view into its own ArrayList gives the page data of its
                    // own rather than a view backed by the source list.
                    dataSource = new ArrayList<>(subList);
                } else {
                    List<ModelArrival> subList = this.catalogBasedProducts.subList(0, lastIndex);
                    dataSource = new ArrayList<>(subList);
                }
            } else {
                // For 23 arrivals, page 1 takes indices 10 to 19, and page 2 starts at 20 with
                // lastIndex clamped from 30 to 23.
                int startIndex = lastIndex;
                lastIndex = lastIndex + nextPageDataCountThreshold;
                if (lastIndex > size) {
                    lastIndex = size;
                }
                dataSource = new ArrayList<>(this.catalogBasedProducts.subList(startIndex, lastIndex));
            }
            ViewArrivalFragment fragment = new ViewArrivalFragment();
            fragment = fragment.newInstance(dataSource);
            listFragment.add(fragment);

        }
    }

    @Override
    public Fragment getItem(int position) {

        // Records the last fragment requested, then returns the one prebuilt for this page.
        currentFragment = (ViewArrivalFragment) listFragment.get(position);
        return currentFragment;

    }

    @Override
    public int getCount() {
        return pagesCount;
    }


    @Override
    public Object instantiateItem(View container, int position) {
        // Casts the container and delegates to the ViewGroup overload, so both entry points update
        // listFragment.
        return instantiateItem((ViewGroup) container, position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment restored from saved state instead of the one built
        // in the constructor; replacing the slot keeps getItem in step with the attached fragment.
        Fragment createdFragment = (Fragment) super.instantiateItem(container, position);
        listFragment.remove(position);
        listFragment.add(position, createdFragment);
        return createdFragment;
    }

}
