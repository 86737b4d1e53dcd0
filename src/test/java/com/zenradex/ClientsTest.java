/*
 * Drives the client and site-visit screens under Robolectric against the class's server. Each test
 * writes a login into the prefs, opens a screen, waits for the server's answer and then reads the
 * rows and toasts. The next screen is built from the intent the previous one started, so its
 * extras arrive as on a device. Failure cases call server.answer before building a screen and
 * expect the error panel.
 */
package com.zenradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.zenradex.Activity.AddClient;
import com.zenradex.Activity.AddFollowUp;
import com.zenradex.Activity.ClientList;
import com.zenradex.Activity.FranchiseDahboard;
import com.zenradex.Activity.SiteVisit;
import com.zenradex.Common.CommonApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/** A member's clients and site visits, from the dashboard; a site visit's follow-up. */
public class ClientsTest extends AppTest {

    private static FranchiseDahboard dashboard(String member, String role) {
        logIn(member, role);
        return Robolectric.buildActivity(FranchiseDahboard.class).setup().get();
    }

    @Test
    public void customersCounterOpensTheClientsFilteredByFirstNameAndNoneShowsTheError() {
        FranchiseDahboard dash = dashboard("2", "2");
        dash.findViewById(R.id.ll_customerBase).performClick();
        // getNextStartedActivity returns the intent that the counter's click started, so
        // ClientList is built with the same extras a real launch would give it.
        ClientList clients = Robolectric.buildActivity(ClientList.class, shadowOf(dash).getNextStartedActivity()).setup().get();
        RecyclerView list = clients.findViewById(R.id.rv_ClientList);
        waitForRows(list);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Rohan Mehta", rowText(list, 0, R.id.txt_fUsername));
        assertEquals("rohan@mail.example", rowText(list, 0, R.id.txt_fEmail));
        assertEquals("9810000001", rowText(list, 0, R.id.txt_fNmuber));
        assertEquals("Pune", rowText(list, 0, R.id.txt_fCity));

        // The search box narrows the three loaded rows to Kavya Iyer alone, so the test expects
        // "KA" to match "Kavya" even though the case differs.
        type(clients, R.id.edt_searchClient, "KA");
        waitForRows(list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Kavya Iyer", rowText(list, 0, R.id.txt_fUsername));

        logIn("4", "2"); // Omar has no clients
        ClientList none = Robolectric.buildActivity(ClientList.class).setup().get();
        waitFor(() -> none.findViewById(R.id.lnrError).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.rv_ClientList).getVisibility());

        ShadowToast.reset();
        // The next requests get status 500 and an empty body. The screen must then hide its
        // progress bar and show the network toast.
        server.answer(500, "");
        ClientList failed = Robolectric.buildActivity(ClientList.class).setup().get();
        waitFor(() -> failed.findViewById(R.id.lnrError).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, failed.findViewById(R.id.prgBar).getVisibility());
        assertEquals("There is issue with network, Please try again", ShadowToast.getTextOfLatestToast());
        // A 200 whose body is HTML rather than JSON: a successful status alone must not fill the
        // list, and the error panel is expected instead.
        server.answer(200, "<html><body>Service unavailable</body></html>");
        ClientList unreadable = Robolectric.buildActivity(ClientList.class).setup().get();
        waitFor(() -> unreadable.findViewById(R.id.lnrError).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, unreadable.findViewById(R.id.prgBar).getVisibility());
    }

    @Test
    public void addClientChecksEachFieldThenTheListShowsTheNewClient() {
        logIn("3", "2");
        // The controller is kept so that this same ClientList can be paused and resumed after the
        // form closes, and then checked for the new client.
        ActivityController<ClientList> controller = Robolectric.buildActivity(ClientList.class).setup();
        ClientList clients = controller.get();
        waitFor(() -> clients.findViewById(R.id.lnrError).getVisibility() == View.VISIBLE);
        clients.findViewById(R.id.txt_addnewClient).performClick();
        AddClient form = Robolectric.buildActivity(AddClient.class, shadowOf(clients).getNextStartedActivity()).setup().get();
        Button add = form.findViewById(R.id.btn_addClient);

        // Each click fills one more field and expects the next field's toast. This fixes the order
        // of checks as first name, last name, email, email form, number, number length and city:
        // "ira@mail" fails the email form, the five digits "98100" fail the number, and ten digits
        // pass.
        assertEquals("Please Enter Your First Name.", toastAfterClicking(add));
        type(form, R.id.edt_clientFName, "Ira");
        assertEquals("Please Enter Your Last Name.", toastAfterClicking(add));
        type(form, R.id.edt_clientLName, "Sen");
        assertEquals("Please Enter Your Email.", toastAfterClicking(add));
        type(form, R.id.edt_clientEmail, "ira@mail");
        assertEquals("Please Enter Your Valid Email.", toastAfterClicking(add));
        type(form, R.id.edt_clientEmail, "ira@mail.example");
        assertEquals("Please Enter Your Number.", toastAfterClicking(add));
        type(form, R.id.edt_clientNumber, "98100");
        assertEquals("Please Enter Valid Number.", toastAfterClicking(add));
        type(form, R.id.edt_clientNumber, "9810000077");
        assertEquals("Please Enter Your City.", toastAfterClicking(add));
        type(form, R.id.edt_clientCity, "Goa");
        // The last click sends the request, and the success toast only appears after the server
        // answers, so the test polls for it instead of reading the return value.
        toastAfterClicking(add);
        waitFor(() -> "Client Added.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(form.isFinishing());

        // Pausing and resuming the list is expected to load it again from the server, this time
        // with one client.
        controller.pause().resume();
        RecyclerView list = clients.findViewById(R.id.rv_ClientList);
        waitForRows(list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Ira Sen", rowText(list, 0, R.id.txt_fUsername));
        assertEquals("ira@mail.example", rowText(list, 0, R.id.txt_fEmail));
        assertEquals("Goa", rowText(list, 0, R.id.txt_fCity));
    }

    @Test
    public void siteVisitTileListsTheVisitsAndARowsFollowUpIsStoredForThatVisit() {
        // SiteVisit is used twice here. Built with no intent after this static is set, it is
        // driven as the booking form; started from the dashboard tile, it lists the member's
        // visits.
        CommonApp.EnquiryFrom = "Home"; // a visitor books a visit to Green Valley, which Vikram handles
        SiteVisit booking = Robolectric.buildActivity(SiteVisit.class).setup().get();
        type(booking, R.id.edt_siteVisitName, "Ravi Kumar");
        type(booking, R.id.edt_siteVisitMobile, "9810000077");
        choose(booking, R.id.spinner_siteVisitProject, 1);
        pickDate(booking.findViewById(R.id.txt_siteVisitDate), LocalDate.now().plusDays(1));
        choose(booking, R.id.spinner_siteVisitTime, 5);
        booking.findViewById(R.id.btn_bookSiteVisit).performClick();
        waitFor(booking::isFinishing);

        FranchiseDahboard dash = dashboard("2", "2");
        RecyclerView tiles = dash.findViewById(R.id.rv_franchise);
        waitForRows(tiles);
        tapTile(tiles, 2);
        SiteVisit visits = Robolectric.buildActivity(SiteVisit.class, shadowOf(dash).getNextStartedActivity()).setup().get();
        assertEquals("Site Visits", text(visits, R.id.txt_siteVisitTitle));
        RecyclerView list = visits.findViewById(R.id.rv_siteVisit);
        waitForRows(list);
        // Three stored visits plus the new booking: the new one is the last row, index 3.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Ravi Kumar", rowText(list, 3, R.id.txt_siteName));
        // A visit's time reads "<slot>, <date>", with the date formatted as shown() gives it:
        // zero-padded day and month, then the year.
        assertEquals("2 PM, " + shown(LocalDate.now().plusDays(1)), rowText(list, 3, R.id.txt_siteTime));
        assertEquals("Rohan Mehta", rowText(list, 0, R.id.txt_siteName));
        assertEquals("9810000001", rowText(list, 0, R.id.txt_siteNumber));
        assertEquals("11 AM, " + shown(LocalDate.now()), rowText(list, 0, R.id.txt_siteTime));
        assertEquals("2 BHK Apartment, Green Valley", rowText(list, 0, R.id.txt_siteProject));

        // The follow-up link of row 2 opens AddFollowUp for that visit, whose header shows Neel
        // Shah and the 3 BHK Apartment.
        row(list, 2, R.id.txt_followUp).performClick();
        AddFollowUp form = Robolectric.buildActivity(AddFollowUp.class, shadowOf(visits).getNextStartedActivity()).setup().get();
        assertEquals("Neel Shah", text(form, R.id.txt_followupName));
        assertEquals("3 BHK Apartment", text(form, R.id.txt_followupProject));
        choose(form, R.id.spinner_followupType, 2); // Meeting
        choose(form, R.id.spinner_followupStatus, 1); // Interested
        pickDate(form.findViewById(R.id.txt_followUpDate), LocalDate.now().plusDays(2));
        choose(form, R.id.spinner_followupTime, 3); // 11 AM
        type(form, R.id.edt_followupRemarks, "Bring the loan papers");
        toastAfterClicking(form.findViewById(R.id.btn_addFollowUp));
        waitFor(() -> "FollowUp Added.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(form.isFinishing());

        // The newest follow-up is the last row of the table. Spinner rows are stored as their
        // indexes (Meeting row 2 as "2", Interested row 1 as "1") and the time as its label. The
        // date is stored year first while the screens show it day first, and Site_Visit "3" ties
        // the follow-up to the clicked visit.
        List<Map<String, Object>> followups = server.table("followups");
        Map<String, Object> added = followups.get(followups.size() - 1);
        assertEquals("3", added.get("Site_Visit"));
        assertEquals("2", added.get("Meeting_Type"));
        assertEquals(LocalDate.now().plusDays(2).toString(), added.get("Next_Follow_Up_Date"));
        assertEquals("11 AM", added.get("Follow_Up_Time"));
        assertEquals("1", added.get("Follow_Up_Status"));
        assertEquals("Bring the loan papers", added.get("Remarks"));

        // A canned body with two visits, the second without first_name. The search for "ro" must
        // leave exactly one row rather than fail on the row with no name.
        server.answer(200, "{\"error\":false,\"result\":[{\"id\":\"1\",\"first_name\":\"Rohan Mehta\"},{\"id\":\"9\"}]}"); // a visit without a name
        SiteVisit nameless = Robolectric.buildActivity(SiteVisit.class).setup().get();
        RecyclerView two = nameless.findViewById(R.id.rv_siteVisit);
        waitForRows(two);
        // The count is read right after typing, with no wait, so the filter is expected to apply
        // at once.
        type(nameless, R.id.edt_searchSiteVisit, "ro");
        assertEquals(1, two.getAdapter().getItemCount());
        server.answer(500, "");
        SiteVisit failed = Robolectric.buildActivity(SiteVisit.class).setup().get();
        waitFor(() -> failed.findViewById(R.id.lnrError).getVisibility() == View.VISIBLE);
    }
}
