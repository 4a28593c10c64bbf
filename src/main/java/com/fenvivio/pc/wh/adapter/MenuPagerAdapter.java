/*
 * Splits a menu list into pages and serves one MenuPageFragment per page to a ViewPager. The
 * constructor picks the page size by device type, counts pages with a ceiling division, copies
 * each slice into its own list and builds every fragment up front. getItem returns those prebuilt
 * fragments. instantiateItem swaps in whichever fragment the manager actually returns, so later
 * getItem calls see it.
 */
package com.fenvivio.pc.wh.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.fenvivio.pc.wh.fragments.MenuPageFragment;
import com.fenvivio.pc.wh.models.ModelMenu;
import com.fenvivio.pc.wh.utils.Utils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class MenuPagerAdapter extends FragmentStatePagerAdapter {

    private Context mContext;
    /**
     * Both thresholds are 20, so a page holds 20 items on tablets and phones alike.
     */
    private final int nextMobilePageDataCountThreshold = 20;
    private final int nextTabletPageDataCountThreshold = 20;
    private int pagesCount;
    private int lastIndex = 0;
    private MenuPageFragment currentFragment;
    private int size;
    private ArrayList<ModelMenu> catalogBasedProducts;

    public MenuPagerAdapter(Context context, FragmentManager fragmentManager, ArrayList<ModelMenu> catalogBaseAdvertise) {
        super(fragmentManager);
        mContext = context;
        int nextPageDataCountThreshold = 0;
        boolean isDeviceTablet = Utils.isDeviceIsTablet(mContext);
        if (isDeviceTablet) {
            nextPageDataCountThreshold = nextTabletPageDataCountThreshold;
        } else {
            nextPageDataCountThreshold = nextMobilePageDataCountThreshold;

        }
        this.catalogBasedProducts = catalogBaseAdvertise;
        size = catalogBasedProducts.size();
        // Ceiling division: 45 items give (45 + 19) / 20 = 3 pages; an empty list gives 0 pages
        // and no fragments.
        pagesCount = (size + nextPageDataCountThreshold - 1) / nextPageDataCountThreshold;
        listFragment = new ArrayList<>();
        for (int page = 0; page < pagesCount; page++) {
            ArrayList<ModelMenu> productListItems = null;
            if (page == 0) {
                lastIndex = nextPageDataCountThreshold;
                if (size <= nextPageDataCountThreshold) {
                    productListItems = new ArrayList<ModelMenu>(catalogBasedProducts.subList(0,
                            size));
                } else {
                    productListItems = new ArrayList<ModelMenu>(catalogBasedProducts.subList(0,
                            lastIndex));
                }

            } else {
                int startIndex = lastIndex;

                // The end is clamped to size: for 45 items, the third page starts at 40 and ends
                // at 45, not 60.
                int endIndex = startIndex
                        + nextPageDataCountThreshold > size ? size
                        : startIndex + nextPageDataCountThreshold;

                // Each page gets a copied ArrayList, not a view over catalogBasedProducts.
                productListItems = new ArrayList<ModelMenu>(catalogBasedProducts.subList
                        (startIndex, endIndex));
                lastIndex = endIndex;
            }


            MenuPageFragment f = new MenuPageFragment().newInstance(mContext, productListItems);

            listFragment.add(f);
        }
    }

    /**
     * Field initializers run before the constructor body, so the list assigned in the constructor
     * is the one used.
     */
    List<Fragment> listFragment = new ArrayList<Fragment>();

    @Override
    public Fragment getItem(int position) {

        currentFragment = (MenuPageFragment) listFragment.get(position);
        return currentFragment;
    }

    @Override
    public int getCount() {
        return pagesCount;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        return instantiateItem((ViewGroup) container, position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The manager may hand back an existing or restored fragment; storing it at the same index
        // keeps getItem consistent with what is on screen.
        Fragment createdFragment = (Fragment) super.instantiateItem(container, position);
        listFragment.remove(position);
        listFragment.add(position, createdFragment);
        return createdFragment;


    }

}
