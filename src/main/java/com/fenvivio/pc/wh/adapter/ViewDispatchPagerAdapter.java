/*
 * Splits a list of dispatch records into pages of ten and serves one ViewDispatchPageFragment per
 * page to a pager through a state-saving fragment adapter. The constructor builds every page
 * fragment up front from copied sublists. getItem hands those fragments out by position.
 * instantiateItem swaps in whichever fragment the FragmentManager actually attaches, which keeps
 * listFragment in step with the manager.
 */
package com.fenvivio.pc.wh.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.fenvivio.pc.wh.fragments.ViewDispatchPageFragment;
import com.fenvivio.pc.wh.models.ModelRODispatch;

import java.util.ArrayList;
import java.util.List;

public class ViewDispatchPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * One fragment per page, with list index equal to page position; entries are replaced in
     * instantiateItem.
     */
    List<Fragment> listFragment;
    private int size;
    private int pagesCount;
    private int lastIndex = 0;

    private ViewDispatchPageFragment currentFragment;
    private ArrayList<ModelRODispatch> catalogBasedProducts;
    /**
     * Records per page, also the divisor used to derive pagesCount.
     */
    private final int nextPageDataCountThreshold = 10;


    public ViewDispatchPagerAdapter(FragmentManager fragmentManager, ArrayList<ModelRODispatch> catalogBasedProducts) {
        super(fragmentManager);
        listFragment = new ArrayList<>();
        this.catalogBasedProducts = catalogBasedProducts;
        this.size = catalogBasedProducts.size();
        // Ceiling division: 23 records give (23 + 9) / 10 = 3 pages, while an empty list gives 0
        // pages and no fragments.
        pagesCount = (size + nextPageDataCountThreshold - 1) / nextPageDataCountThreshold;


        listFragment = new ArrayList<>();
        for (int i = 0; i < pagesCount; i++) {
            ArrayList<ModelRODispatch> subList = null;
            if (i == 0) {
                // The first page ends at index 10, matching the threshold; with 7 records it ends
                // at size instead and the loop runs once.
                lastIndex = 10;
                if (size <= 10) {
                    List<ModelRODispatch> sublist = this.catalogBasedProducts.subList(0, size);
                    subList = new ArrayList<>(sublist);
                } else {
                    subList = new ArrayList<>(this.catalogBasedProducts.subList(0, lastIndex));
                }
            } else {
                // Later pages start where the previous one ended and are clamped to size, so 23
                // records yield ranges 0-10, 10-20 and 20-23.
                int toNextIndex = lastIndex + nextPageDataCountThreshold;
                if (toNextIndex > size) {
                    toNextIndex = size;
                }
                subList = new ArrayList<>(catalogBasedProducts.subList(lastIndex, toNextIndex));
                lastIndex = toNextIndex;
            }
            ViewDispatchPageFragment fragment = new ViewDispatchPageFragment().newInstance(subList);
            listFragment.add(fragment);
        }
    }

    @Override
    public Fragment getItem(int position) {
        currentFragment = (ViewDispatchPageFragment) listFragment.get(position);
        return currentFragment;
    }

    @Override
    public int getCount() {
        return pagesCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment createdFragment = (Fragment) super.instantiateItem(container, position);
        // save the appropriate reference depending on position
        listFragment.remove(position);
        listFragment.add(position, createdFragment);
        return createdFragment;
    }
}
