/*
 * Pages the SiteVisit, Call and Meeting fragments at positions 0, 1 and 2.
 * FragmentStatePagerAdapter calls getItem when a page lacks a fragment, so each call returns a new
 * instance, while getCount reports the tab count fixed at construction.
 */
package com.zenradex.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenradex.Fragment.FollowUp.Call;
import com.zenradex.Fragment.FollowUp.Meeting;
import com.zenradex.Fragment.FollowUp.SiteVisit;

public class FollowUpPagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public FollowUpPagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                SiteVisit tab1 = new SiteVisit();
                return tab1;
            case 1:
                Call tab2 = new Call();
                return tab2;
            case 2:
                Meeting tab3 = new Meeting();
                return tab3;

            // Positions outside 0 to 2 return null.
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
