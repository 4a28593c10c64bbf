/*
 * Splits a list of RO models into pages of ten for a ViewPager, building one ROListPageFragment
 * per page up front in the constructor. Each page fragment receives its own copied slice of the
 * list, and getCount reports the page total computed there. getItem hands back the prebuilt
 * fragment at a position, while instantiateItem swaps in whatever fragment the state pager
 * actually attached, so later getItem calls see that instance.
 */
package com.fenvivio.pc.wh.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.fenvivio.pc.wh.fragments.ROListPageFragment;
import com.fenvivio.pc.wh.models.ModelRO;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * This class responsible for populating ViewPager
 * </p>
 */
public class ROListPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Page size; both the page count and the bounds of each slice derive from it.
     */
    private final int nextPageDataCountThreshold = 10;
    private int size;
    private int pagesCount;
    /**
     * End index of the slice built last; the constructor loop carries it from one page to the next
     * as the start of the following slice.
     */
    private int lastIndex = 0;

    private ROListPageFragment currentFragment;
    private ArrayList<ModelRO> catalogBasedProducts;
    List<Fragment> listFragment = new ArrayList<>();

    public ROListPagerAdapter(FragmentManager fm, ArrayList<ModelRO> catalogBasedProducts) {
        super(fm);
        this.catalogBasedProducts = catalogBasedProducts;

        this.size = catalogBasedProducts.size();

        // Ceiling division: 25 items give (25 + 9) / 10 = 3 pages, 20 give 2, and an empty list
        // gives 0, so no fragments are made.
        this.pagesCount = ((size + nextPageDataCountThreshold - 1) / nextPageDataCountThreshold);

        listFragment = new ArrayList<>();

        for (int i = 0; i < pagesCount; i++){
            ArrayList<ModelRO> subList = null;
            if(i == 0){
                lastIndex = nextPageDataCountThreshold;
                if(size <= nextPageDataCountThreshold){
                    subList = new ArrayList<>(this.catalogBasedProducts.subList(0, size));
                }else {
                    subList = new ArrayList<>(this.catalogBasedProducts.subList(0, lastIndex));
                }
            }else{
                int startIndex = lastIndex;
                lastIndex = startIndex + nextPageDataCountThreshold;
                if(lastIndex > this.size){
                    lastIndex = this.size;
                }
                subList = new ArrayList<>(this.catalogBasedProducts.subList(startIndex, lastIndex));
            }
            ROListPageFragment fragment = new ROListPageFragment().newInstance(subList);
            listFragment.add(fragment);
        }
    }

    @Override
    public Fragment getItem(int i) {
        currentFragment = (ROListPageFragment) listFragment.get(i);
        return currentFragment;
    }

    @Override
    public int getCount() {
        return this.pagesCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        listFragment.remove(position);
        listFragment.add(position, fragment);
        return fragment;
    }
}
