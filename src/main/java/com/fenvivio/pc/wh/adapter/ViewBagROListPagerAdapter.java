package com.fenvivio.pc.wh.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.fenvivio.pc.wh.fragments.ViewBagROListPageFragment;
import com.fenvivio.pc.wh.models.ModelBagRO;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewBagROListPagerAdapter is responsible for pager adapter which creates fragment on the basis of given data
 * ViewBagROListPageFragment currentFragment : shows current fragment selected
 * int pagesCount : Shows size of list divided on the basis of given threshold.
 * final int nextPageDataCountThreshold: Shows threshold defined for fragments so that no fragment will exceed more than given limit.
 * int lastIndex : shows last used index of list
 * List<Fragment> : list of fragment created on the basis of size and threshold of data
 */

public class ViewBagROListPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<ModelBagRO> catalogBasedProducts;
    private ViewBagROListPageFragment currentFragment;
    private int pagesCount;
    private int size;
    private final int nextPageDataCountThreshold = 10;
    private int lastIndex = 0;
    List<Fragment> listFragment = new ArrayList<>();

    /**
     * catalogBasedProducts : put received data to global variable of pager adapter class.
     * size saves the size of given data
     * calculate no of pages on the basis of size of given data and the nextPageDataCountThreshold value given
     * list of fragments are created here .
     * no fragment can have more than 10 records because nextPageDataCountThreshold value is 10 so fragment one can contain records from index 0-9(use of function subList())
     * so second fragment contains index of 10-19(use of function <subList(startIndex,lastIndex)><ArrayList<ModelBagRO>>) and so on
     */

    public ViewBagROListPagerAdapter(FragmentManager fm, ArrayList<ModelBagRO> catalogBasedProducts) {
        super(fm);
        this.catalogBasedProducts = catalogBasedProducts;
        this.size = catalogBasedProducts.size();
        // Rounds up: 25 records give (25 + 9) / 10 = 3 pages. An empty list gives 0 pages, so no
        // fragment is built and the pager shows nothing.
        pagesCount = (size + nextPageDataCountThreshold - 1) / nextPageDataCountThreshold;
        listFragment = new ArrayList<Fragment>();
        for (int i = 0; i < pagesCount; i++) {
            ArrayList<ModelBagRO> dataSource = null;
            if (i == 0) {
                // The first page ends at 10, or at size when there are 10 or fewer records;
                // lastIndex carries the end of each page into the next one.
                lastIndex = nextPageDataCountThreshold;
                if (size <= nextPageDataCountThreshold) {
                    List<ModelBagRO> subList = this.catalogBasedProducts.subList(0, size);
                    dataSource = new ArrayList(subList);
                } else {
                    List<ModelBagRO> subList = this.catalogBasedProducts.subList(0, lastIndex);
                    dataSource = new ArrayList(subList);
                }
            } else {
                int startIndex = lastIndex;
                lastIndex = lastIndex + nextPageDataCountThreshold;
                // Clamp for the final partial page: with size 25 the third page is 20-24 instead
                // of running past the list.
                if (lastIndex > size) {
                    lastIndex = size;
                }
                // Copying the sublist gives each fragment its own list rather than a view over
                // catalogBasedProducts.
                dataSource = new ArrayList(this.catalogBasedProducts.subList(startIndex, lastIndex));
            }
            ViewBagROListPageFragment fragment = new ViewBagROListPageFragment();
            fragment = fragment.newInstance(dataSource);
            listFragment.add(fragment);
        }
    }

    /**
     * This method is used to get item on the basis of given position of method
     *
     * @param position
     * @return
     */
    @Override
    public Fragment getItem(int position) {
        currentFragment = (ViewBagROListPageFragment) listFragment.get(position);
        return currentFragment;
    }

    /**
     * This method returns total count of pages
     *
     * @return int
     */
    @Override
    public int getCount() {
        return pagesCount;
    }

    /**
     * This method replaces existing fragment with new one(created in constructor) on the basis of its position in fragment list
     *
     * @param container
     * @param position
     * @return
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super may return a fragment the FragmentManager restored rather than the one from the
        // constructor. Storing it keeps getItem in step with what is on screen.
        Fragment createdFragment = (Fragment) super.instantiateItem(container, position);
        listFragment.remove(position);
        listFragment.add(position, createdFragment);
        return createdFragment;
    }
}
