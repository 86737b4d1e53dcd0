/*
 * Supplies a FragmentStatePagerAdapter with one fragment per tab. Position 0 builds a MentorCount,
 * 1 a FranchiseCount and 2 an AssociateCount, and each getItem call creates a new instance. The
 * page count comes only from the number passed to the constructor, not from the switch.
 */
package com.zenradex.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenradex.Fragment.MillionUsers.AssociateCount;
import com.zenradex.Fragment.MillionUsers.FranchiseCount;
import com.zenradex.Fragment.MillionUsers.MentorCount;

public class UserAccountAdapter  extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public UserAccountAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

            Fragment fragment = null;
            // Only positions 0 to 2 are handled; any other position leaves fragment null, so a tab
            // count above three yields null pages.
            switch (position) {
                case 0:
                    fragment = new MentorCount();
                    break;

                case 1:
                    FranchiseCount tab2 = new FranchiseCount();
                    fragment = tab2;
                    break;
                case 2:
                    AssociateCount tab3 = new AssociateCount();
                    fragment = tab3;
                    break;
            }

            return fragment;

    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }

}
