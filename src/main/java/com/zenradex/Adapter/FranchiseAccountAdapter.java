/*
 * Feeds pages to a fragment pager. The constructor sets the page count, and position 0 is built as
 * a new AssociateCount fragment.
 */
package com.zenradex.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenradex.Fragment.MillionUsers.AssociateCount;

public class FranchiseAccountAdapter extends FragmentStatePagerAdapter {

   int mNumOfTabs;

    public FranchiseAccountAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        // Only position 0 has a page; any other position returns null.
        switch (position) {
            case 0:
                AssociateCount tab1 = new AssociateCount();
                return tab1;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
