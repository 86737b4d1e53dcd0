/*
 * Shows the stored user name and phone, a tabbed pager and a set of navigation rows, with a drawer
 * opened from the toolbar. init binds the views, adds the single "Associates" tab and registers
 * the activity as click handler for six rows. onCreate then builds the pager adapter from the tab
 * count, so the tab has to exist before that point. Tab and pager are kept in step in both
 * directions. onClick dispatches on view id to other screens. The franchise row chooses between
 * dashboard and login by a flag stored in preferences.
 */
package com.zenradex.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenradex.Adapter.FranchiseAccountAdapter;
import com.zenradex.Model.UserDataModel;
import com.zenradex.R;

public class FranchiseAccount extends AppCompatActivity implements View.OnClickListener{


    /**
     * Clickable rows that are all routed through this class's onClick by view id.
     */
    LinearLayout ll_editprofile,franchiseLogin,share,contactus,about,ll_addUser;
    TextView lblUserName,lblphone;
    TabLayout tab_franchiseAccount;
    ViewPager franchiseAccountpager;
    Context context=this;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    UserDataModel userDataModel;
    ProgressBar prgBar;
    Toolbar toolbar_franchiseAccount;
    ImageView img_millionback,img_menu;
    DrawerLayout drawerLayout_franchiseAccount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_franchise_account);
        init();
        // Same preferences file as the password screen, opened in private mode.
        pref=context.getSharedPreferences("BhumiPref",Context.MODE_PRIVATE);
        editor=pref.edit();
        img_millionback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Opens the drawer from its end edge, which is the right side in left-to-right layouts.
        img_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout_franchiseAccount.openDrawer(Gravity.END);
            }
        });
        // Both labels fall back to "" when the keys were never saved.
        lblUserName.setText(pref.getString("UserName",""));
        lblphone.setText(pref.getString("UserMobile",""));

        // The tab count is read after init added the "Associates" tab, so it is 1 here. Adding
        // tabs in init changes the count passed to the adapter.
        FranchiseAccountAdapter adapter = new FranchiseAccountAdapter
                (getSupportFragmentManager(), tab_franchiseAccount.getTabCount());
        franchiseAccountpager.setAdapter(adapter);
        // Syncs from pager swipes to tab selection. The listener below syncs from tab taps back to
        // the pager.
        franchiseAccountpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_franchiseAccount));

        tab_franchiseAccount.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.select();
                // Moves the pager to the page at the tapped tab's position.
                franchiseAccountpager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }
    public void init(){
        ll_editprofile=(LinearLayout)findViewById(R.id.ll_editprofile);

        franchiseLogin=(LinearLayout)findViewById(R.id.franchiseLogin);

        share=(LinearLayout)findViewById(R.id.share);

        contactus=(LinearLayout)findViewById(R.id.contactus);

        about=(LinearLayout)findViewById(R.id.about);

        lblUserName=(TextView)findViewById(R.id.lblUserName);

        lblphone=(TextView)findViewById(R.id.lblphone);
        franchiseAccountpager=(ViewPager)findViewById(R.id.franchiseAccountpager);
        tab_franchiseAccount=(TabLayout)findViewById(R.id.tab_franchiseAccount);
        tab_franchiseAccount.addTab(tab_franchiseAccount.newTab().setText("Associates"));
        ll_addUser=(LinearLayout)findViewById(R.id.ll_addUser);
        prgBar=(ProgressBar)findViewById(R.id.prgBar);
        toolbar_franchiseAccount=(Toolbar)findViewById(R.id.toolbar_franchiseAccount);
        img_millionback=(ImageView)toolbar_franchiseAccount.findViewById(R.id.img_millionback);
        img_menu=(ImageView)toolbar_franchiseAccount.findViewById(R.id.img_menu);
        drawerLayout_franchiseAccount=(DrawerLayout)findViewById(R.id.drawerLayout_franchiseAccount);
        // Called last, so that every row is already bound when its listener is attached.
        addOnClickListener();
    }
    public void addOnClickListener(){
        ll_addUser.setOnClickListener(this);
        franchiseLogin.setOnClickListener(this);
        share.setOnClickListener(this);
        contactus.setOnClickListener(this);
        about.setOnClickListener(this);
        ll_editprofile.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Requests garbage collection before each navigation. The runtime is free to ignore the
        // request.
        System.gc();
        switch (v.getId()){
            case R.id.ll_addUser:
                startActivity(new Intent(context, AddNewUser.class));
                break;
            case R.id.ll_editprofile:
                startActivity(new Intent(context,MyAccount.class));
                break;
            case R.id.franchiseLogin:
                // Only the exact string "1" opens the dashboard. A missing key yields "", which
                // leads to the login screen.
                if (pref.getString("isFranchiseLogin","").equals("1")) {
                    startActivity(new Intent(context, FranchiseDahboard.class));
                }else{
                    startActivity(new Intent(context, FranchiseLogin.class));
                }
                break;
            case R.id.share:
                // A plain-text share intent started directly, without a chooser wrapper, so the
                // system resolves the target app.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.millionuser.millionuser&hl=en");
                sendIntent.setType("text/plain");
                startActivity( sendIntent);
                break;
            case R.id.contactus:
                startActivity(new Intent(context,ContactUs.class));
                break;

            case R.id.about:
                // The about page reuses the shared web view screen, passing the page slug and its
                // title as extras.
                Intent about_intent=new Intent(context,WebViewActivity.class);
                about_intent.putExtra("slug","about-us");
                about_intent.putExtra("title","About Us");
                startActivity(about_intent);
                break;

        }
    }
}
