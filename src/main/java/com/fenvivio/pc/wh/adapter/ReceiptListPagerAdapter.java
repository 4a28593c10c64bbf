/*
 * Divides the receipt details into pages of ten and prepares one ReceiptListPageFragment per page
 * when the adapter is constructed, each given its own copy of its slice. The ViewPager asks
 * getCount for the page total and getItem for the fragment at a position; instantiateItem records
 * the fragment the state pager returned, which can be a restored one, back into the same slot.
 */
package com.fenvivio.pc.wh.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.fenvivio.pc.wh.fragments.ReceiptListPageFragment;
import com.fenvivio.pc.wh.models.ModelReceiptDetail;

import java.util.ArrayList;
import java.util.List;

public class ReceiptListPagerAdapter extends FragmentStatePagerAdapter {

    private final int nextPageDataCountThreshold = 10;
    private int size;
    private int pagesCount;
    private int lastIndex = 0;

    private ReceiptListPageFragment currentFragment;
    private ArrayList<ModelReceiptDetail> receiptDetails;
    List<Fragment> listFragment = new ArrayList<>();

    public ReceiptListPagerAdapter(FragmentManager fm, ArrayList<ModelReceiptDetail> receiptDetails) {
        super(fm);
        this.receiptDetails = receiptDetails;

        this.size = receiptDetails.size();

        // Ceiling of size / 10: 12 details give (12 + 9) / 10 = 2 pages.
        this.pagesCount = ((size + nextPageDataCountThreshold - 1) / nextPageDataCountThreshold);

        listFragment = new ArrayList<>();

        for (int i = 0; i < pagesCount; i++){
            ArrayList<ModelReceiptDetail> subList = null;
            if(i == 0){
                lastIndex = nextPageDataCountThreshold;
                if(size <= nextPageDataCountThreshold){
                    subList = new ArrayList<>(this.receiptDetails.subList(0, size));
                }else {
                    subList = new ArrayList<>(this.receiptDetails.subList(0, lastIndex));
                }
            }else{
                // Later slices start where the previous one ended and span ten items, clamped to
                // the list size: with 12 details the second page is subList(10, 12), indices 10
                // and 11.
                int startIndex = lastIndex;
                lastIndex = startIndex + nextPageDataCountThreshold;
                if(lastIndex > this.size){
                    lastIndex = this.size;
                }
                subList = new ArrayList<>(this.receiptDetails.subList(startIndex, lastIndex));
            }
            ReceiptListPageFragment fragment = new ReceiptListPageFragment().newInstance(subList);
            listFragment.add(fragment);
        }
    }

    @Override
    public Fragment getItem(int i) {
        currentFragment = (ReceiptListPageFragment) listFragment.get(i);
        return currentFragment;
    }

    @Override
    public int getCount() {
        return this.pagesCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass either creates the fragment through getItem or reattaches one held by the
        // fragment manager.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        listFragment.remove(position);
        listFragment.add(position, fragment);
        return fragment;
    }
}
