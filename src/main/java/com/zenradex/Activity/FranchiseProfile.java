/*
 * Hosts a three-tab franchise profile screen whose tabs and pages are kept in step. init adds the
 * "Personal Detail", "Bank Details" and "Documents" tabs. onCreate then builds the pager adapter
 * from that tab count, so the adapter and the tabs have the same number of positions. Swiping the
 * pager moves the tab highlight through TabLayoutOnPageChangeListener, and picking a tab moves the
 * pager.
 */
package com.zenradex.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zenradex.Adapter.FRanchiseProfilePagerAdpter;
import com.zenradex.Model.MillionModel;
import com.zenradex.Model.UserDataModel;
import com.zenradex.R;

public class FranchiseProfile extends AppCompatActivity {
    TabLayout tab_fProfile;
    ViewPager fProfilepager;
    Context context=this;
    Toolbar toolbar_fProfile;
    ImageView img_millionback,img_menu;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    UserDataModel userDataModel;
    MillionModel millionModel;
    ProgressBar prgBar;

    /**
     * Static, so these fields belong to the class rather than any one screen instance and stay
     * alive while the process does; none is assigned in this class.
     */
    public static EditText edt_mName,edt_mNumber,edt_mEmail,edt_mExperience,edt_mSale,
            edt_moAddress,edt_moCity,edt_moPincode,edt_mpAddress,edt_mpCity,edt_mpPincode,edt_mBankName,edt_mAccountNo,edt_mIFSC,
            edt_mBranchName,edt_mPanNo,edt_mGST,edt_mNominee;
    /**
     * Only method and id get starting values here (empty strings); the others start as null.
     */
    public static String mName,mNumber,mEmail,mExperience,mSale,mPanNo,mGST,mNominee,
            moAddress,moCity,moPincode,mpAddress,mpCity,mpPincode,mBankName,mAccountNo,mIFSC,
            mbranchName,method="",id="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_franchise_profile);
        // init must run before the adapter is built because it adds the tabs; read earlier,
        // getTabCount would return 0 and the pager would have no pages.
        init();
        pref=context.getSharedPreferences("BhumiPref",Context.MODE_PRIVATE);
        editor=pref.edit();
        img_millionback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Back finishes the screen and the drawer menu icon is hidden.
        img_menu.setVisibility(View.GONE);
        // Receives the tab count, 3 here, so there is one page per tab.
        FRanchiseProfilePagerAdpter adapter=new FRanchiseProfilePagerAdpter(getSupportFragmentManager(),tab_fProfile.getTabCount());
        fProfilepager.setAdapter(adapter);
        fProfilepager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_fProfile));
        tab_fProfile.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.select();
                // Tab positions 0 to 2 map straight to pager pages 0 to 2.
                fProfilepager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public void init()
    {
        fProfilepager=(ViewPager) findViewById(R.id.fProfilepager);
        tab_fProfile=(TabLayout) findViewById(R.id.tab_fProfile);
        tab_fProfile.addTab(tab_fProfile.newTab().setText("Personal Detail"));
        tab_fProfile.addTab(tab_fProfile.newTab().setText("Bank Details"));
        tab_fProfile.addTab(tab_fProfile.newTab().setText("Documents"));
        prgBar=(ProgressBar) findViewById(R.id.prgBar);
        toolbar_fProfile=(Toolbar) findViewById(R.id.toolbar_fProfile);
        img_millionback=(ImageView) toolbar_fProfile.findViewById(R.id.img_millionback);
        img_menu=(ImageView) toolbar_fProfile.findViewById(R.id.img_menu);
    }
}
