/*
 * Supplies the three franchise profile tabs to a pager: PersonalEtail, BankDetail and Documents at
 * positions 0, 1 and 2. FragmentStatePagerAdapter calls getItem when it has no fragment for a
 * position, so each call builds a new instance. getCount returns the tab count given at
 * construction.
 */
package com.zenradex.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenradex.Fragment.FRanchiseProfile.BankDetail;
import com.zenradex.Fragment.FRanchiseProfile.Documents;
import com.zenradex.Fragment.FRanchiseProfile.PersonalEtail;

public class FRanchiseProfilePagerAdpter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public FRanchiseProfilePagerAdpter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                PersonalEtail tab1 = new PersonalEtail();
                return tab1;
            case 1:
                BankDetail tab2 = new BankDetail();
                return tab2;
            case 2:
                Documents tab3 = new Documents();
                return tab3;
            default:
                // Positions past 2 have no fragment and return null.
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
