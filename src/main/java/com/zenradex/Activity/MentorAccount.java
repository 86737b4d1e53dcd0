/*
 * Shows an account screen with back and menu buttons on a toolbar, a side drawer of links, the
 * stored user name and phone, and a two-tab pager. onCreate first calls init, which looks up the
 * views, adds the two tabs and registers this activity as the click handler for the drawer items.
 * Only after that does it build the pager adapter from the tab count. Tab taps move the pager and
 * page swipes move the tab indicator, so the two stay in step. Drawer taps go through onClick,
 * which opens other screens or sends a plain-text share intent.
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

import com.zenradex.Adapter.MentorAccountAdapter;
import com.zenradex.Model.UserDataModel;
import com.zenradex.R;

public class MentorAccount extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar_mentorAccount;
    ImageView img_millionback, img_menu;
    DrawerLayout drawerLayout_mentorAccount;
    UserDataModel userDataModel;
    LinearLayout ll_editprofile, franchiseLogin, share, contactus, about, ll_addUser;
    TextView lblUserName, lblphone;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * The activity itself, captured when the instance is built and reused as the Context for
     * intents and preferences.
     */
    Context context = this;
    ProgressBar prgBar;
    TabLayout tab_mentorAccount;
    ViewPager mentorAccountpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mentor_account);
        init();
        // ZenraDex reads the same file and keys.
        pref = context.getSharedPreferences("BhumiPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        img_millionback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        img_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gravity.END opens the drawer from the trailing edge, which is the right side in
                // left-to-right layouts.
                drawerLayout_mentorAccount.openDrawer(Gravity.END);
            }
        });

        // Missing keys fall back to an empty string, so the labels show blank text rather than
        // failing.
        lblUserName.setText(pref.getString("UserName", ""));
        lblphone.setText(pref.getString("UserMobile", ""));

//     Viewpager Code
        final MentorAccountAdapter adapter = new MentorAccountAdapter(getSupportFragmentManager(), tab_mentorAccount.getTabCount());
        // The adapter was built from getTabCount, which is 2 at this point because init added two
        // tabs, so the pager has exactly two pages.
        mentorAccountpager.setAdapter(adapter);
        mentorAccountpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_mentorAccount));
        tab_mentorAccount.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.select();
                mentorAccountpager.setCurrentItem(tab.getPosition());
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
        mentorAccountpager =  findViewById(R.id.mentorAccountpager);
        tab_mentorAccount = findViewById(R.id.tab_mentorAccount);
        // The order of these addTab calls fixes the positions: Franchise is 0 and Associates is 1.
        // onTabSelected passes that position straight to the pager, so this order must match the
        // adapter's page order.
        tab_mentorAccount.addTab(tab_mentorAccount.newTab().setText("Franchise"));
        tab_mentorAccount.addTab(tab_mentorAccount.newTab().setText("Associates"));
        ll_addUser = (LinearLayout) findViewById(R.id.ll_addUser);
        prgBar = (ProgressBar) findViewById(R.id.prgBar);
        toolbar_mentorAccount =  findViewById(R.id.toolbar_mentorAccount);
        img_millionback = (ImageView) toolbar_mentorAccount.findViewById(R.id.img_millionback);
        img_menu = (ImageView) toolbar_mentorAccount.findViewById(R.id.img_menu);
        drawerLayout_mentorAccount = (DrawerLayout) findViewById(R.id.drawerLayout_mentorAccount);

        // Listeners are attached only after every clicked view has been looked up, since each
        // setOnClickListener call needs a non-null view.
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
    public void onClick(View v) {
        System.gc();
        // Each case matches a view id registered in addOnClickListener, and each case starts its
        // own activity or intent.
        switch (v.getId()) {
            case R.id.ll_addUser:
                startActivity(new Intent(context, AddNewUser.class));
                break;
            case R.id.ll_editprofile:
                startActivity(new Intent(context, MyAccount.class));
                break;
            case R.id.franchiseLogin:
                // Only the exact string "1" counts as a franchise login. A missing key reads as ""
                // and leads to the login screen instead of the dashboard.
                if (pref.getString("isFranchiseLogin", "").equals("1")) {
                    startActivity(new Intent(context, FranchiseDahboard.class));
                } else {
                    startActivity(new Intent(context, FranchiseLogin.class));
                }
                break;
            case R.id.share:
                // ACTION_SEND with type text/plain carries the fixed text as EXTRA_TEXT, and the
                // system decides which app receives it.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.millionuser.millionuser&hl=en");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;
            case R.id.contactus:
                startActivity(new Intent(context, ContactUs.class));
                break;
            case R.id.about:
                // WebViewActivity receives a slug and a page title as extras, and here they select
                // the about page.
                Intent about_intent = new Intent(MentorAccount.this, WebViewActivity.class);
                about_intent.putExtra("slug", "about-us");
                about_intent.putExtra("title", "About Us");
                startActivity(about_intent);
                break;

        }

    }
}
