/*
 * Shows the account screen: a header with the stored user name and mobile number, a three-tab
 * pager, and a side drawer whose rows open other screens. onCreate first calls init, which looks
 * up the views, adds the tabs and registers this activity as the click listener for the drawer
 * rows. It then loads the shared preferences that both the header and the franchise row read. The
 * tabs and the pager are linked both ways, so a swipe moves the tab and a tap on a tab moves the
 * page.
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

import com.zenradex.Adapter.UserAccountAdapter;
import com.zenradex.Model.UserDataModel;
import com.zenradex.R;

/**
 * Handles the drawer-row clicks itself through onClick, while the back and menu icons get their
 * own inline listeners.
 */
public class UserAccount extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar_userAccount;
    ImageView img_millionback, img_menu;
    ProgressBar prgBar;
    Context context = this;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    LinearLayout ll_editprofile, ll_addUser, franchiseLogin, share, contactus, about;
    TextView lblUserName, lblphone;
    DrawerLayout drawerLayout_userAccount;
    TabLayout tab_userAccount;
    ViewPager userAccountpager;
    UserDataModel userDataModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_account);
        // init must run before the lines below, since they use the views it finds and the adapter
        // reads the tab count it sets up.
        init();

        pref = context.getSharedPreferences("BhumiPref", Context.MODE_PRIVATE);
        editor = pref.edit();

        img_millionback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        img_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout_userAccount.openDrawer(Gravity.END);
            }
        });

        // A missing key yields an empty string, so the labels are blank rather than failing when
        // no user data was saved.
        lblUserName.setText(pref.getString("UserName", ""));
        lblphone.setText(pref.getString("UserMobile", ""));

        // The page count comes from the tabs added in init, three here, so the adapter is built
        // for pages 0 to 2; adding a tab in init raises this count with it.
        UserAccountAdapter adapter = new UserAccountAdapter(getSupportFragmentManager(), tab_userAccount.getTabCount());
        userAccountpager.setAdapter(adapter);
        // Keeps the tab strip in step when the user swipes the pager.
        userAccountpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_userAccount));
        tab_userAccount.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.select();
                // Moves the pager to the tapped tab's index, so tapping the third tab shows page
                // 2.
                userAccountpager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public void init() {
        ll_editprofile = (LinearLayout) findViewById(R.id.ll_editprofile);
        franchiseLogin = (LinearLayout) findViewById(R.id.franchiseLogin);
        share = (LinearLayout) findViewById(R.id.share);
        contactus = (LinearLayout) findViewById(R.id.contactus);
        about = (LinearLayout) findViewById(R.id.about);

        lblUserName = (TextView) findViewById(R.id.lblUserName);
        lblphone = (TextView) findViewById(R.id.lblphone);

        userAccountpager = (ViewPager) findViewById(R.id.userAccountpager);
        tab_userAccount = (TabLayout) findViewById(R.id.tab_userAccount);
        // Tab order sets the page index each tab maps to: Mentor 0, Franchise 1, Associates 2.
        tab_userAccount.addTab(tab_userAccount.newTab().setText("Mentor"));
        tab_userAccount.addTab(tab_userAccount.newTab().setText("Franchise"));
        tab_userAccount.addTab(tab_userAccount.newTab().setText("Associates"));
        ll_addUser = (LinearLayout) findViewById(R.id.ll_addUser);

        prgBar = (ProgressBar) findViewById(R.id.prgBar);

        toolbar_userAccount = (Toolbar) findViewById(R.id.toolbar_userAccount);
        // The back and menu icons are looked up inside the toolbar rather than in the whole
        // layout.
        img_millionback = (ImageView) toolbar_userAccount.findViewById(R.id.img_millionback);
        img_menu = (ImageView) toolbar_userAccount.findViewById(R.id.img_menu);
        drawerLayout_userAccount = (DrawerLayout) findViewById(R.id.drawerLayout_userAccount);

        // Listeners are attached at the end of init, once every row view has been found; a row
        // added to the switch in onClick also needs a setOnClickListener here.
        addOnClickListener();
    }

    public void addOnClickListener() {
        ll_addUser.setOnClickListener(this);
        franchiseLogin.setOnClickListener(this);
        share.setOnClickListener(this);
        contactus.setOnClickListener(this);
        about.setOnClickListener(this);
        ll_editprofile.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        System.gc();

        switch (view.getId()) {
            case R.id.ll_addUser:
                startActivity(new Intent(context, AddNewUser.class));
                break;
            case R.id.ll_editprofile:
                startActivity(new Intent(context, MyAccount.class));
                break;
            case R.id.franchiseLogin:
                // Only the stored value "1" opens the dashboard; a missing key or any other value
                // sends the user to the franchise login screen.
                if (pref.getString("isFranchiseLogin", "").equals("1")) {
                    startActivity(new Intent(context, FranchiseDahboard.class));
                } else {
                    startActivity(new Intent(context, FranchiseLogin.class));
                }
                break;
            case R.id.share:
                // Uses an implicit ACTION_SEND intent with text/plain, so the system lets the user
                // pick the app that shares the fixed link.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.listingapp&hl=en");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;
            case R.id.contactus:
                startActivity(new Intent(context, ContactUs.class));
                break;
            case R.id.about:
                Intent about_intent = new Intent(context, WebViewActivity.class);
                // Passes the slug and the title as string extras for WebViewActivity to read.
                about_intent.putExtra("slug", "about-us");
                about_intent.putExtra("title", "About Us");
                startActivity(about_intent);
                break;
        }
    }
}
