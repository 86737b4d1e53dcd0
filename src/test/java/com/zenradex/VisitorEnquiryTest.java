/*
 * Checks the visitor's enquiry form, the home screen's options overlay with its call action, and
 * the site-visit booking. For the forms, each click with one more field filled must raise the next
 * refusal toast, which pins the order of the form's checks, until a valid submit stores a row on
 * the shared test server. The stored row is then read back field by field. The call and booking
 * cases also check permission handling, the project spinner fed from the products table and the
 * date and time the booking stores.
 */
package com.zenradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.zenradex.Activity.EnquiryForm;
import com.zenradex.Activity.MillionHomeDetail;
import com.zenradex.Activity.SiteVisit;
import com.zenradex.Activity.ZenraDex;
import com.zenradex.Common.CommonApp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/** Issue 4, jobs 7 and 8: the visitor sends an enquiry, uses the home screen's options and books a site visit. */
public class VisitorEnquiryTest extends AppTest {

    @Test
    public void enquiryChecksEachFieldThenIsStored() {
        MillionHomeDetail d = greenValley2Bhk();
        d.findViewById(R.id.ll_sendEnquiry).performClick();
        EnquiryForm form = next(d, EnquiryForm.class);
        // The form shows the name of the property it was opened from.
        assertEquals("2 BHK Apartment", text(form, R.id.txt_project));
        View send = form.findViewById(R.id.btn_submitEnquiryForm);
        EditText name = form.findViewById(R.id.edt_enquiryForm_name);
        EditText phone = form.findViewById(R.id.edt_enquiryForm_phn);
        EditText email = form.findViewById(R.id.edt_enquiryForm_email);
        EditText msg = form.findViewById(R.id.edt_enquiryForm_msg);

        assertEquals("Please Enter Name", toastAfterClicking(send));
        name.setText("Ravi Kumar");
        assertEquals("Please Enter Mobile Number", toastAfterClicking(send));
        phone.setText("98100");
        assertEquals("Please Enter Valid 10 Digit Mobile Number", toastAfterClicking(send));
        phone.setText("9810000077");
        assertEquals("Please Enter Email", toastAfterClicking(send));
        email.setText("ravi@mail");
        assertEquals("Please Enter Valid Email", toastAfterClicking(send));
        email.setText("ravi@mail.example");
        assertEquals("Please Enter Your Message", toastAfterClicking(send));
        // A question mark and an ampersand in the message must be stored unchanged.
        msg.setText("Is a corner flat free? Price & view");
        send.performClick();
        waitFor(() -> "Enquiry Sent!".equals(ShadowToast.getTextOfLatestToast()));

        List<Map<String, Object>> enquiries = server.table("enquiries");
        // Exactly one row, so no refused submit reached the server.
        assertEquals(1, enquiries.size());
        Map<String, Object> e = enquiries.get(0);
        // The enquiry carries the id of the property it came from as planid.
        assertEquals("1", e.get("planid"));
        assertEquals("Ravi Kumar", e.get("user_name"));
        assertEquals("9810000077", e.get("user_mobile"));
        assertEquals("ravi@mail.example", e.get("email"));
        assertEquals("Is a corner flat free? Price & view", e.get("desc"));

        // A failed request ends the spinner and says so.
        server.answer(500, "");
        ShadowToast.reset();
        send.performClick();
        waitFor(() -> form.findViewById(R.id.prgBar).getVisibility() == View.GONE);
        assertEquals("There is issue with network, Please try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void optionsOverlayTogglesBackClosesItAndCallNeedsThePermission() {
        ZenraDex home = home();
        View options = home.findViewById(R.id.img_options);
        View overlay = home.findViewById(R.id.ll_options);
        View call = home.findViewById(R.id.ll_cal);
        // The overlay starts hidden; each tap on the options icon toggles it, and back closes it
        // without opening any dialog.
        assertEquals(View.GONE, overlay.getVisibility());
        options.performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(View.VISIBLE, call.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_visit).getVisibility());
        options.performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        options.performClick();
        home.onBackPressed();
        assertEquals(View.GONE, overlay.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());

        options.performClick();
        // Without CALL_PHONE the tap starts nothing; once granted it starts an ACTION_CALL with
        // the listed number.
        call.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        call.performClick();
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:5550100199", dial.getDataString());
    }

    @Test
    public void visitorBooksASiteVisit() {
        ZenraDex home = home();
        home.findViewById(R.id.img_options).performClick();
        home.findViewById(R.id.ll_visit).performClick();
        // Opening the booking from the home overlay records Home as where the request came from.
        assertEquals("Home", CommonApp.EnquiryFrom);
        SiteVisit visit = next(home, SiteVisit.class);
        assertEquals("Book a Site Visit", text(visit, R.id.txt_siteVisitTitle));
        assertEquals(View.VISIBLE, visit.findViewById(R.id.sv_bookSiteVisit).getVisibility());
        View book = visit.findViewById(R.id.btn_bookSiteVisit);
        EditText name = visit.findViewById(R.id.edt_siteVisitName);
        EditText mobile = visit.findViewById(R.id.edt_siteVisitMobile);
        Spinner project = visit.findViewById(R.id.spinner_siteVisitProject);
        Spinner time = visit.findViewById(R.id.spinner_siteVisitTime);

        // Refusals come in order: name, mobile present, ten digits, project, date, time.
        assertEquals("Please Enter Your Name.", toastAfterClicking(book));
        name.setText("Ravi Kumar");
        assertEquals("Please Enter Your Mobile Number.", toastAfterClicking(book));
        mobile.setText("98100");
        assertEquals("Please Enter Valid 10 Digit Mobile Number.", toastAfterClicking(book));
        mobile.setText("9810000077");
        assertEquals("Please Select Project.", toastAfterClicking(book));
        waitFor(() -> project.getAdapter() != null);
        // The spinner holds every product plus one leading entry, so position 2 picks the second
        // product, which the assertions below read as products row 1.
        assertEquals(server.table("products").size() + 1, project.getAdapter().getCount());
        project.setSelection(2);
        waitFor(() -> true);
        assertEquals("Please Select Visit Date.", toastAfterClicking(book));

        // A date three days ahead is shown in the screen's own format and stored in ISO form, as
        // LocalDate.toString gives.
        LocalDate day = LocalDate.now().plusDays(3);
        pickDate(visit.findViewById(R.id.txt_siteVisitDate), day);
        assertEquals(shown(day), text(visit, R.id.txt_siteVisitDate));
        assertEquals("Please Select Visit Time.", toastAfterClicking(book));
        // Position 3 of the time spinner is stored as 12 PM.
        time.setSelection(3);
        waitFor(() -> true);
        book.performClick();
        waitFor(visit::isFinishing);
        assertEquals("Site visit booked.", ShadowToast.getTextOfLatestToast());

        List<Map<String, Object>> visits = server.table("site_visits");
        Map<String, Object> v = visits.get(visits.size() - 1);
        Map<String, Object> lakeView = server.table("products").get(1);
        assertEquals("Ravi Kumar", v.get("first_name"));
        assertEquals("9810000077", v.get("contact_number"));
        assertEquals(lakeView.get("id"), v.get("product_id"));
        // The booking goes to the user the chosen product is assigned to.
        assertEquals(lakeView.get("assigned_to"), v.get("user_id"));
        assertEquals(day.toString(), v.get("date_of_visit"));
        assertEquals("12 PM", v.get("time_of_visit"));
    }
}
