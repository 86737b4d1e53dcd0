/*
 * Opens every screen that has the end-side drawer, each as a fresh activity, and checks the same
 * drawer on each. The header must show the name and mobile from the prefs, and each entry must
 * start the expected screen. Visitor screens run first. Member screens follow after logIn, which
 * only adds the login keys, so the name and mobile written first stay in place. The franchise
 * entry is the one item whose target differs between the two lists.
 */
package com.zenradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zenradex.Activity.*;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

/** The end-side drawer of every screen that has one, for a visitor and for a logged-in member. */
public class DrawerTest extends AppTest {
    private static final List<Class<? extends Activity>> VISITOR_SCREENS = List.of(ZenraDex.class, MillionSubProjects.class,
            MillionHomeDetail.class, MyAccount.class, FranchiseLogin.class);
    private static final List<Class<? extends Activity>> MEMBER_SCREENS = List.of(FranchiseDahboard.class, UserAccount.class,
            MentorAccount.class, FranchiseAccount.class, UserList.class, AddNewUser.class, ListActivity.class, ClientList.class,
            AddClient.class, SiteVisit.class, TodaysFollowUp.class, AddFollowUp.class, AddLead.class, InventorySold.class,
            InventoryDetail.class, Comission.class, CommisionDetail.class, WithdrawlMillion.class, AddWithdrawal.class);

    @Test
    public void everyDrawerShowsTheVisitorAndOpensItsEntries() {
        prefs().edit().putString("UserName", "Asha Rao").putString("UserMobile", "9876543210").commit();
        for (Class<? extends Activity> screen : VISITOR_SCREENS) check(screen, FranchiseLogin.class);
        // Member 6 with role 3, for whom the franchise entry leads to the dashboard.
        logIn("6", "3");
        for (Class<? extends Activity> screen : MEMBER_SCREENS) check(screen, FranchiseDahboard.class);
    }

    private void check(Class<? extends Activity> screen, Class<?> franchiseEntry) {
        // The extras that the screens opened from a list row read (a property, a sale, a project).
        Map<String, Object> p = server.table("properties").get(0);
        Intent intent = new Intent().putExtra("id", "1");
        // Each pair maps an extra name to the column of the first stored property that fills it.
        // Names such as latitue are kept exactly as both sides spell them.
        String[][] extras = {{"productId", "id"}, {"coveredArea", "carpet_area"}, {"coveredAreaType", "carpet_area_type"},
                {"superArea", "super_builtup_area"}, {"superAreaType", "builtup_area_type"}, {"otherCharges", "other_charges"},
                {"BookingAmount", "booking_amount"}, {"Price", "expected_price"}, {"bedroom", "bedrooms"}, {"ProjectName", "project_name"},
                {"latitue", "latitue"}, {"longitue", "longitue"}};
        // The cast needs every listed column to hold a string or null; any other type throws here.
        for (String[] extra : extras) intent.putExtra(extra[0], (String) p.get(extra[1]));
        Activity a = Robolectric.buildActivity(screen, intent).setup().get();
        // The simple name is the message of each assertion, so a failure names the screen.
        String name = screen.getSimpleName();
        while (shadowOf(a).getNextStartedActivity() != null) ; // what opening it started (a permission request)
        // The drain just before this leaves the started-activity queue empty, so each read after a
        // click gets that click's intent.
        assertEquals(name, "Asha Rao", ((TextView) a.findViewById(R.id.lblUserName)).getText().toString());
        assertEquals(name, "9876543210", ((TextView) a.findViewById(R.id.lblphone)).getText().toString());

        a.findViewById(R.id.ll_editprofile).performClick();
        // On MyAccount itself, the edit-profile entry starts nothing.
        if (screen == MyAccount.class) {
            assertNull(name, shadowOf(a).getNextStartedActivity());
        } else {
            assertEquals(name, MyAccount.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        a.findViewById(R.id.franchiseLogin).performClick();
        assertEquals(name, franchiseEntry.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.share).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        // Action and MIME type are compared as one list, so a failure shows both.
        assertEquals(name, List.of(Intent.ACTION_SEND, "text/plain"), List.of(share.getAction(), share.getType()));
        assertTrue(name, share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/store/apps/details?id="));
        a.findViewById(R.id.contactus).performClick();
        assertEquals(name, ContactUs.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.about).performClick();
        Intent about = shadowOf(a).getNextStartedActivity();
        // About opens WebViewActivity with the about-us slug and its title.
        assertEquals(name, List.of(WebViewActivity.class.getName(), "about-us", "About Us"),
                List.of(about.getComponent().getClassName(), about.getStringExtra("slug"), about.getStringExtra("title")));
    }
}
