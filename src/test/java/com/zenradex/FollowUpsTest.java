/*
 * Exercises the screen opened from two dashboard counters, its nested tab pagers, and the forms
 * for a follow-up and a new lead. open() logs a member in, starts the dashboard, clicks a counter
 * and builds TodaysFollowUp from the started intent. It keeps both controllers so a test can pause
 * and resume them to reload after a form closes. rows() and page() find a pager page by class
 * across nested fragment managers and wait until its list is filled.
 */
package com.zenradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import com.zenradex.Activity.AddFollowUp;
import com.zenradex.Activity.AddLead;
import com.zenradex.Activity.FranchiseDahboard;
import com.zenradex.Activity.TodaysFollowUp;
import com.zenradex.Fragment.FollowUp.Call;
import com.zenradex.Fragment.FollowUp.Leads;
import com.zenradex.Fragment.FollowUp.Meeting;
import com.zenradex.Fragment.FollowUp.SiteVisit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/** Today's follow-ups and site visits from the dashboard, a lead's follow-up, a new lead. */
public class FollowUpsTest extends AppTest {

    /**
     * Both are reset by each open() call, so after a second call they refer to the second member's
     * screens.
     */
    private ActivityController<FranchiseDahboard> dashboard;
    private ActivityController<TodaysFollowUp> controller;

    /** Logs the member in, opens the dashboard and clicks one of its counters. */
    private TodaysFollowUp open(String member, int counter) {
        logIn(member, "2");
        dashboard = Robolectric.buildActivity(FranchiseDahboard.class).setup();
        // The counter clicked decides which view of TodaysFollowUp opens: the pagers for today's
        // follow-ups, or a single list for today's site visits.
        dashboard.get().findViewById(counter).performClick();
        controller = Robolectric.buildActivity(TodaysFollowUp.class, shadowOf(dashboard.get()).getNextStartedActivity()).setup();
        return controller.get();
    }

    /** The rows of one page of the pagers, once it has some. */
    private static RecyclerView rows(TodaysFollowUp screen, Class<? extends Fragment> page) {
        // A one-element array lets the lambda keep the page it found, because a captured local
        // must be effectively final.
        Fragment[] found = new Fragment[1];
        // Retried on every looper pass until the pager has made the page and given it a view.
        waitFor(() -> (found[0] = page(screen.getSupportFragmentManager(), page)) != null);
        RecyclerView list = found[0].getView().findViewById(R.id.rv_followupList);
        waitForRows(list);
        return list;
    }

    /** A shown page of that class, held by this manager or by one of its pages. */
    private static Fragment page(FragmentManager manager, Class<? extends Fragment> page) {
        // Searches depth-first in the order each manager lists its fragments; a matching fragment
        // that has a view wins over any match nested inside it.
        for (Fragment f : manager.getFragments()) {
            Fragment inner = f.isAdded() ? page(f.getChildFragmentManager(), page) : null;
            // A page with no view yet does not count, so a page that was created but not yet shown
            // is never returned.
            if (page.isInstance(f) && f.getView() != null) return f;
            if (inner != null) return inner;
        }
        return null;
    }

    @Test
    public void todaysFollowUpsShowTheFollowUpsOfEachTypeAndTheLeads() {
        TodaysFollowUp screen = open("2", R.id.ll_todaysFollowup);
        // Two tab strips: the outer one separates follow-ups from leads, and the inner one splits
        // follow-ups by type.
        TabLayout outer = screen.findViewById(R.id.tab_follow);
        assertEquals("Follow Ups", outer.getTabAt(0).getText());
        assertEquals("Leads", outer.getTabAt(1).getText());
        TabLayout inner = screen.findViewById(R.id.tab_followup);
        assertEquals("Site Visit", inner.getTabAt(0).getText());
        assertEquals("Call", inner.getTabAt(1).getText());
        assertEquals("Meeting", inner.getTabAt(2).getText());

        RecyclerView visits = rows(screen, SiteVisit.class); // lead follow-ups of type 3
        assertEquals(2, visits.getAdapter().getItemCount());
        assertEquals("Arjun", rowText(visits, 0, R.id.txt_siteName));
        assertEquals("10 AM, " + shown(LocalDate.now()), rowText(visits, 0, R.id.txt_siteTime));
        assertEquals("Interested", rowText(visits, 0, R.id.txt_followStatus));
        assertEquals("Site Visit", rowText(visits, 0, R.id.txt_followType));
        assertEquals("Rohan", rowText(visits, 1, R.id.txt_siteName));
        // The Call page is found without selecting its tab, because page() accepts any page that
        // has a view.
        RecyclerView calls = rows(screen, Call.class);
        assertEquals(1, calls.getAdapter().getItemCount());
        assertEquals("Call back", rowText(calls, 0, R.id.txt_followStatus));
        // The Meeting tab is selected so that its page is made and gets a view, which rows() then
        // waits for.
        inner.getTabAt(2).select();
        RecyclerView meetings = rows(screen, Meeting.class);
        assertEquals(1, meetings.getAdapter().getItemCount());
        assertEquals("Kavya", rowText(meetings, 0, R.id.txt_siteName));

        outer.getTabAt(1).select();
        // The outer tab switch brings up the Leads page, whose rows join product and project with
        // a comma.
        RecyclerView leads = rows(screen, Leads.class);
        assertEquals(3, leads.getAdapter().getItemCount());
        assertEquals("Rohan", rowText(leads, 0, R.id.txt_siteName));
        assertEquals("3 BHK Apartment, Green Valley", rowText(leads, 0, R.id.txt_siteProject));
        assertEquals("1 BHK Flat, Lake View Towers", rowText(leads, 1, R.id.txt_siteProject));
        server.answer(500, ""); // a failed reload gives the rows' place to the error panel
        // The resume reloads the page; with the server failing, that same RecyclerView is expected
        // to be hidden.
        controller.pause().resume();
        waitFor(() -> leads.getVisibility() == View.GONE);
        // page() is called directly because the page now has no rows for rows() to wait on.
        assertEquals(View.VISIBLE, page(screen.getSupportFragmentManager(), Leads.class).getView().findViewById(R.id.lnrError).getVisibility());
    }

    @Test
    public void todaysSiteVisitsListTheSiteVisitFollowUpsAndNoneShowsTheError() {
        TodaysFollowUp screen = open("2", R.id.ll_todaysSiteVisit);
        // The site-visit counter opens the same activity with the pager container gone and a
        // single list in its place.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_pager).getVisibility());
        RecyclerView list = screen.findViewById(R.id.rv_todayFollowup);
        waitForRows(list);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 1 is four days ahead, so it reads "12 PM, " followed by that date, day first.
        assertEquals("12 PM, " + shown(LocalDate.now().plusDays(4)), rowText(list, 1, R.id.txt_siteTime));
        row(list, 0, R.id.txt_followUp).performClick();
        AddFollowUp form = Robolectric.buildActivity(AddFollowUp.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("Arjun Nair", text(form, R.id.txt_followupName));
        assertEquals("9810000003", text(form, R.id.txt_followupNumber));
        assertEquals("2 BHK Apartment", text(form, R.id.txt_followupProject));

        TodaysFollowUp none = open("6", R.id.ll_todaysSiteVisit); // Rahul has no site-visit follow-ups
        waitFor(() -> none.findViewById(R.id.lnrError).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.rv_todayFollowup).getVisibility());

        server.answer(500, "");
        TodaysFollowUp failed = Robolectric.buildActivity(TodaysFollowUp.class).setup().get();
        waitFor(() -> failed.findViewById(R.id.lnrError).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, failed.findViewById(R.id.prgBar).getVisibility());
        assertEquals("There is issue with network, Please try again", ShadowToast.getTextOfLatestToast());
        server.answer(200, "<html><body>Service unavailable</body></html>");
        TodaysFollowUp unreadable = Robolectric.buildActivity(TodaysFollowUp.class).setup().get();
        waitFor(() -> unreadable.findViewById(R.id.lnrError).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, unreadable.findViewById(R.id.prgBar).getVisibility());
    }

    @Test
    public void aLeadsFollowUpChecksEachFieldThenShowsInItsTabAndTheCounter() {
        TodaysFollowUp screen = open("6", R.id.ll_todaysFollowup);
        // The dashboard counter is awaited at "1" before the follow-up is added and at "2"
        // afterwards, a rise of one.
        waitFor(() -> "1".equals(text(dashboard.get(), R.id.txt_LTSCounter)));
        RecyclerView leads = rows(screen, Leads.class);
        row(leads, 0, R.id.txt_followUp).performClick();
        AddFollowUp form = Robolectric.buildActivity(AddFollowUp.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("Farah", text(form, R.id.txt_followupName));
        Button add = form.findViewById(R.id.btn_addFollowUp);

        // Each click sets one more choice and expects the next toast, which fixes the order of
        // checks as type, status, date, time and remarks.
        assertEquals("Please Select Followup Type.", toastAfterClicking(add));
        choose(form, R.id.spinner_followupType, 2); // Meeting
        assertEquals("Please Select Followup Status.", toastAfterClicking(add));
        choose(form, R.id.spinner_followupStatus, 4); // Booked
        assertEquals("Please Select Followup Date.", toastAfterClicking(add));
        pickDate(form.findViewById(R.id.txt_followUpDate), LocalDate.now());
        assertEquals("Please Select Followup Time.", toastAfterClicking(add));
        choose(form, R.id.spinner_followupTime, 1); // 9 AM
        choose(form, R.id.spinner_followupTime, 0); // back on the prompt, 9 AM stays chosen
        assertEquals("Please Write some remarks.", toastAfterClicking(add));
        type(form, R.id.edt_followupRemarks, "Token paid");
        toastAfterClicking(add);
        waitFor(() -> "Follow-up saved successfully.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(form.isFinishing());
        List<Map<String, Object>> followups = server.table("followups");
        // The stored time is "9 AM", the row chosen before the spinner went back to the prompt.
        assertEquals("9 AM", followups.get(followups.size() - 1).get("Follow_Up_Time"));
        assertEquals("Token paid", followups.get(followups.size() - 1).get("Remarks"));

        // After the reload, outer tab 0 and inner tab 2 are selected to reach the Meeting page,
        // where Farah's row shows Booked, row 4 of the status spinner.
        controller.pause().resume();
        ((TabLayout) screen.findViewById(R.id.tab_follow)).getTabAt(0).select();
        ((TabLayout) screen.findViewById(R.id.tab_followup)).getTabAt(2).select();
        RecyclerView meetings = rows(screen, Meeting.class);
        assertEquals("Farah", rowText(meetings, 0, R.id.txt_siteName));
        assertEquals("9 AM, " + shown(LocalDate.now()), rowText(meetings, 0, R.id.txt_siteTime));
        assertEquals("Booked", rowText(meetings, 0, R.id.txt_followStatus));
        // The dashboard is resumed so that it can show the new count.
        dashboard.pause().resume();
        waitFor(() -> "2".equals(text(dashboard.get(), R.id.txt_LTSCounter)));

        ShadowToast.reset();
        server.answer(500, ""); // the statuses do not come
        // Built with no intent while requests fail, so the load of the statuses errors and the
        // form must toast and hide its progress bar.
        AddFollowUp failed = Robolectric.buildActivity(AddFollowUp.class).setup().get();
        waitFor(() -> "There is issue with network, Please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, failed.findViewById(R.id.prgBar).getVisibility());
    }

    @Test
    public void addLeadChecksEachChoiceThenTheLeadsTabShowsIt() {
        TodaysFollowUp screen = open("6", R.id.ll_todaysFollowup);
        screen.findViewById(R.id.txt_addLead).performClick();
        AddLead form = Robolectric.buildActivity(AddLead.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        Button add = form.findViewById(R.id.btn_addLeadSubmit);

        // As on the follow-up form, each click adds one choice and expects the next toast, in the
        // order client, project, project type, remarks.
        assertEquals("Please Select Clent.", toastAfterClicking(add));
        choose(form, R.id.spinner_addLeadClient, 1); // Farah
        assertEquals("Please Select Project.", toastAfterClicking(add));
        choose(form, R.id.spinner_addLeadProject, 2); // Lake View Towers
        choose(form, R.id.spinner_addLeadProduct, 1); // its 1 BHK Flat
        // Switching the project after a product was chosen for Lake View Towers drops that choice,
        // so the next click asks for the project type again.
        choose(form, R.id.spinner_addLeadProject, 1); // Green Valley
        assertEquals("Please Select Project Type.", toastAfterClicking(add));
        // Green Valley's products have arrived once the spinner holds three rows, so row 2 exists.
        waitFor(() -> ((Spinner) form.findViewById(R.id.spinner_addLeadProduct)).getCount() == 3);
        choose(form, R.id.spinner_addLeadProduct, 2); // its 3 BHK Apartment
        assertEquals("Please write some remarks.", toastAfterClicking(add));
        type(form, R.id.edt_addLeadremarks, "Wants a corner flat");
        toastAfterClicking(add);
        waitFor(() -> "Lead saved successfully.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(form.isFinishing());
        List<Map<String, Object>> added = server.table("leads");
        // The saved lead's Product is "2", matching the row 2 just chosen.
        assertEquals("2", added.get(added.size() - 1).get("Product"));
        assertEquals("Wants a corner flat", added.get(added.size() - 1).get("Remarks"));

        controller.pause().resume();
        ((TabLayout) screen.findViewById(R.id.tab_follow)).getTabAt(1).select();
        RecyclerView leads = rows(screen, Leads.class);
        // The reload does not finish at once, so rows() may return the list while it still has one
        // row. The test waits for two rows and then lays the list out again.
        waitFor(() -> leads.getAdapter().getItemCount() == 2);
        waitForRows(leads);
        assertEquals("Farah", rowText(leads, 1, R.id.txt_siteName));
        assertEquals("3 BHK Apartment, Green Valley", rowText(leads, 1, R.id.txt_siteProject));

        AddLead again = Robolectric.buildActivity(AddLead.class).setup().get();
        choose(again, R.id.spinner_addLeadClient, 1);
        // The projects are awaited before the failure is set, so only the request for the products
        // gets the 500.
        waitFor(() -> ((Spinner) again.findViewById(R.id.spinner_addLeadProject)).getCount() > 1);
        ShadowToast.reset();
        server.answer(500, ""); // a project's products do not come
        choose(again, R.id.spinner_addLeadProject, 1);
        waitFor(() -> "There is issue with network, Please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, again.findViewById(R.id.prgBar).getVisibility());
        ShadowToast.reset();
        // The 500 answer still holds for this new form, so its own load fails as well.
        AddLead failed = Robolectric.buildActivity(AddLead.class).setup().get(); // nor the clients
        waitFor(() -> "There is issue with network, Please try again".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> failed.findViewById(R.id.prgBar).getVisibility() == View.GONE);
    }
}
