/*
 * Pages a list of ModelDO records ten at a time into a ViewPager, creating every
 * ROServerListPageFragment in the constructor, each with a copied slice of the records. getCount
 * returns the page number computed there, getItem returns the stored fragment for a position, and
 * instantiateItem overwrites that stored entry with the fragment the state pager actually
 * attaches, which may be one it restored itself.
 */
package com.fenvivio.pc.wh.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.fenvivio.pc.wh.fragments.ROServerListPageFragment;
import com.fenvivio.pc.wh.models.ModelDO;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * This class responsible for populating ViewPager
 * </p>
 */
public class ROServerListPagerAdapter extends FragmentStatePagerAdapter {

    private final int nextPageDataCountThreshold = 10;
    private int size;
    private int pagesCount;
    private int lastIndex = 0;

    private ROServerListPageFragment currentFragment;
    private ArrayList<ModelDO> catalogBasedProducts;
    List<Fragment> listFragment = new ArrayList<>();

    public ROServerListPagerAdapter(FragmentManager fm, ArrayList<ModelDO> catalogBasedProducts) {
        super(fm);
        this.catalogBasedProducts = catalogBasedProducts;

        this.size = catalogBasedProducts.size();

        // Rounds up: 31 records give (31 + 9) / 10 = 4 pages, the last holding one record; 0
        // records give no pages.
        this.pagesCount = ((size + nextPageDataCountThreshold - 1) / nextPageDataCountThreshold);

        listFragment = new ArrayList<>();

        for (int i = 0; i < pagesCount; i++){
            ArrayList<ModelDO> subList = null;
            // The first slice starts at 0 and ends at 10, or at the list size if that is smaller;
            // lastIndex is set to 10 either way, but it is only read again when a second page
            // exists, which needs more than 10 records.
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
            ROServerListPageFragment fragment = new ROServerListPageFragment().newInstance(subList);
            listFragment.add(fragment);
        }
    }

    @Override
    public Fragment getItem(int i) {
        currentFragment = (ROServerListPageFragment) listFragment.get(i);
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
