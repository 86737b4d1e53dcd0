/*
 * Pages the Followups and Leads fragments at positions 0 and 1. A new instance is built whenever
 * FragmentStatePagerAdapter asks getItem for a position, and the page count is the tab count
 * passed in.
 */
package com.zenradex.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenradex.Fragment.FollowUp.Followups;
import com.zenradex.Fragment.FollowUp.Leads;

public class FolloowPagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public FolloowPagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                Followups tab1 = new Followups();
                return tab1;
            case 1:
                Leads tab2 = new Leads();
                return tab2;

            // Any position other than 0 or 1 returns null.
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
