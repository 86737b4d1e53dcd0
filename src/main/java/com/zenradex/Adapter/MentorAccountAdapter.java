/*
 * Supplies the pages of a tab pager: position 0 is a FranchiseCount fragment and position 1 an
 * AssociateCount fragment.
 */
package com.zenradex.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenradex.Fragment.MillionUsers.AssociateCount;
import com.zenradex.Fragment.MillionUsers.FranchiseCount;

public class MentorAccountAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public MentorAccountAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        // The pager calls this only when it needs a page, so each call builds a new fragment;
        // positions past 1 give null, so the tab count passed in should not exceed two.
        switch (position) {
            case 0:
                FranchiseCount tab1 = new FranchiseCount();
                return tab1;
            case 1:
                AssociateCount tab2 = new AssociateCount();
                return tab2;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
