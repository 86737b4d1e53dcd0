/*
 * Drives the visitor's account, contact and about screens end to end under Robolectric against the
 * shared test server from AppTest. Each test opens a screen from the home drawer or from an
 * intent, fills fields by id and clicks. It then waits for the asynchronous request before
 * checking the toast, the server's stored rows and the shared preferences. The sign-up helpers
 * feed the OTP tests, which read the code the server issued for the saved user id and either type
 * it or deliver it inside a hand-built SMS PDU. The location test runs the service the home screen
 * starts, once without and once with a last known network fix.
 */
package com.zenradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Telephony;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.zenradex.Activity.ContactUs;
import com.zenradex.Activity.EnquiryForm;
import com.zenradex.Activity.MyAccount;
import com.zenradex.Activity.VerifyOTP;
import com.zenradex.Activity.WebViewActivity;
import com.zenradex.Activity.ZenraDex;
import com.zenradex.Common.CommonApp;
import com.zenradex.Common.Common_Constant;
import com.zenradex.Service.LocationService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The visitor's account (sign-up with OTP by typing or by SMS), contact us, the about page and the location service. */
public class VisitorAccountTest extends AppTest {
    /**
     * Ordered as name, mobile, email, city, which is the order fill writes the fields and the
     * order the four preference keys are compared in.
     */
    private static final String[] ACCOUNT = {"Asha Rao", "9876543210", "asha@example.com", "Pune"};
    /**
     * Expected toast after any request the server is told to fail; it must match the app's text
     * character for character.
     */
    private static final String NETWORK = "There is issue with network, Please try again";

    /** Opens the home screen, taps a drawer entry and returns the intent it starts. */
    private static Intent fromDrawer(int entry) {
        // setup() runs the activity through create, start and resume so the drawer views exist;
        // getNextStartedActivity removes the intent it returns, so each call yields a fresh one.
        ZenraDex home = Robolectric.buildActivity(ZenraDex.class).setup().get();
        home.findViewById(entry).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Checking the target class first makes a wrong drawer entry fail here with a clear
        // message rather than later inside the wrong screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Writes values[0..3] into name, mobile, email and city; the loop is bounded by the four ids,
     * so a fifth element such as a step's expected toast is ignored, while fewer than four values
     * would throw.
     */
    private static void fill(Activity a, String... values) {
        int[] ids = {R.id.edt_accountName, R.id.edt_accountMobile, R.id.edt_accountEmail, R.id.edt_accountCity};
        for (int i = 0; i < ids.length; i++) ((EditText) a.findViewById(ids[i])).setText(values[i]);
    }

    /** Saves a valid account on MyAccount and returns the VerifyOTP intent that the sign-up starts. */
    private static Intent signUp(MyAccount account) {
        // The save sends a request and the screen finishes only when it is answered, so the
        // started intent is read after isFinishing turns true; reading it earlier would give null.
        fill(account, ACCOUNT);
        account.findViewById(R.id.btn_accountSave).performClick();
        waitFor(account::isFinishing);
        return shadowOf(account).getNextStartedActivity();
    }

    private static EditText[] boxes(Activity a) {
        // Boxes are returned left to right, so index i holds the i-th digit both when typing and
        // when reading the code back.
        return new EditText[]{a.findViewById(R.id.edt_otp1), a.findViewById(R.id.edt_otp2), a.findViewById(R.id.edt_otp3), a.findViewById(R.id.edt_otp4)};
    }

    @Test
    public void myAccountChecksItsFieldsThenSignsUp() {
        MyAccount account = open(MyAccount.class, fromDrawer(R.id.ll_editprofile));
        // Each row fills one more field, and the expected toast is the first check that still
        // fails, so the rows also fix MyAccount's check order: name, mobile present, ten digits,
        // email present, email format, city.
        String[][] steps = {
                {"", "", "", "", "Please Enter Your Name."},
                {"Asha Rao", "", "", "", "Please Enter Your Mobile Number."},
                {"Asha Rao", "98765", "", "", "Please Enter Valid 10 Digit Mobile Number."},
                {"Asha Rao", "9876543210", "", "", "Please Enter Your Email."},
                {"Asha Rao", "9876543210", "asha@", "", "Please Enter Your Valid Email."},
                {"Asha Rao", "9876543210", "asha@example.com", "", "Please Enter Your City."}};
        for (String[] step : steps) {
            fill(account, step);
            account.findViewById(R.id.btn_accountSave).performClick();
            assertEquals(step[4], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused saves may reach the server.
        assertTrue(server.table("signups").isEmpty());

        Intent next = signUp(account);
        assertEquals(VerifyOTP.class.getName(), next.getComponent().getClassName());
        Map<String, Object> signup = server.table("signups").get(0);
        assertEquals(List.of("Asha Rao", "9876543210", "asha@example.com"), List.of(signup.get("name"), signup.get("mobile"), signup.get("email")));
        // The id the server assigned to the row is what the app keeps as UserId.
        assertEquals(signup.get("id"), prefs().getString("UserId", ""));
        assertEquals(List.of(ACCOUNT), List.of(prefs().getString("UserName", ""), prefs().getString("UserMobile", ""),
                prefs().getString("UserEmail", ""), prefs().getString("UserLocation", "")));
        assertEquals("Asha Rao", text(account, R.id.lblUserName));
        assertEquals("9876543210", text(account, R.id.lblphone));

        // Each sign-up sends a password of its own, none built into the app.
        Object password = signup.get("password");
        assertFalse(((String) password).isEmpty());
        // A second sign-up with the same details from a fresh screen still leaves one row, yet its
        // password differs, which shows the password is generated per sign-up rather than fixed.
        signUp(Robolectric.buildActivity(MyAccount.class).setup().get());
        assertEquals(1, server.table("signups").size());
        assertNotEquals(password, server.table("signups").get(0).get("password"));
    }

    @Test
    public void verifyOtpMovesFocusRefusesAWrongCodeResendsAndVerifies() {
        VerifyOTP verify = open(VerifyOTP.class, signUp(Robolectric.buildActivity(MyAccount.class).setup().get()));
        String id = prefs().getString("UserId", "");
        EditText[] boxes = boxes(verify);
        // Picks a code that differs from the issued one: 2222 when the issued code is 1111,
        // otherwise 1111.
        String wrong = server.otp(id).equals("1111") ? "2222" : "1111";
        boxes[0].requestFocus();
        // Focus moves to the next box after each digit; for the last box Math.min keeps the index
        // at 3, e.g. i = 3 gives min(4, 3) = 3, so focus must stay on the fourth box.
        for (int i = 0; i < 4; i++) {
            boxes[i].setText(wrong.substring(i, i + 1));
            assertTrue(boxes[Math.min(i + 1, 3)].isFocused());
        }
        verify.findViewById(R.id.btn_verifyOTP).performClick();
        // The check is asynchronous, so the test waits for the refusal toast; the screen stays
        // open for another try.
        waitFor(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(verify.isFinishing());

        // A failed check ends the spinner and says so.
        View progress = verify.findViewById(R.id.prgBar);
        // A 500 with an empty body stands for a failed request; the spinner must end and the
        // network toast appear.
        server.answer(500, "");
        verify.findViewById(R.id.btn_verifyOTP).performClick();
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals(NETWORK, ShadowToast.getTextOfLatestToast());
        // Normal answers are restored before the resend, which must succeed.
        server.answer(0, null);

        // The resend signs up again with what the sign-up sent.
        Map<String, Object> signup = new HashMap<>(server.table("signups").get(0));
        verify.findViewById(R.id.btn_resend).performClick();
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals(1, server.table("signups").size());
        for (String key : new String[]{"name", "mobile", "email", "password"}) {
            assertEquals(signup.get(key), server.table("signups").get(0).get(key));
        }
        assertEquals(id, prefs().getString("UserId", ""));
        // The code is read after the resend, since the resend may issue a new one.
        String code = server.otp(id);
        for (int i = 0; i < 4; i++) boxes[i].setText(code.substring(i, i + 1));
        verify.findViewById(R.id.btn_verifyOTP).performClick();
        // Success finishes the screen, starts the home screen, stores the user id as MemberId and
        // marks the server row verified with "1".
        waitFor(verify::isFinishing);
        assertEquals(ZenraDex.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
        assertEquals(id, prefs().getString("MemberId", ""));
        assertEquals("1", server.table("signups").get(0).get("verified"));

        // An enquiry now carries the account and the verified member id.
        Intent enquiry = new Intent(verify, EnquiryForm.class).putExtra("ProjectName", "2 BHK Apartment").putExtra("productId", "1");
        EnquiryForm form = open(EnquiryForm.class, enquiry);
        assertEquals("asha@example.com", text(form, R.id.edt_enquiryForm_email));
        ((EditText) form.findViewById(R.id.edt_enquiryForm_msg)).setText("Is it ready to move in?");
        form.findViewById(R.id.btn_submitEnquiryForm).performClick();
        waitFor(() -> "Enquiry Sent!".equals(ShadowToast.getTextOfLatestToast()));
        // Takes the newest enquiry row, the one this submit created.
        Map<String, Object> sent = server.table("enquiries").get(server.table("enquiries").size() - 1);
        assertEquals(List.of(id, "Asha Rao", "9876543210"), List.of(sent.get("member_id"), sent.get("user_name"), sent.get("user_mobile")));
    }

    @Test
    public void anSmsWithTheCodeFillsTheBoxesAndVerifies() {
        VerifyOTP verify = open(VerifyOTP.class, signUp(Robolectric.buildActivity(MyAccount.class).setup().get()));
        String id = prefs().getString("UserId", "");
        String code = server.otp(id);
        // Another message leaves the boxes as they are.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("format", "3gpp").putExtra("pdus", new Object[]{deliverPdu("Hi")}));
        // Idling the main looper lets the broadcast reach the receiver before the boxes are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        for (EditText box : boxes(verify)) assertEquals("", box.getText().toString());
        assertFalse(verify.isFinishing());

        // The four-digit code sits inside a longer sentence; the receiver must pick it out, fill
        // the boxes and verify on its own, which finishes the screen.
        Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("format", "3gpp").putExtra("pdus", new Object[]{
                deliverPdu("Hello, Your one time password is " + code + " and is valid for next 5 minutes only. Best Wishes, www.portal.example")});
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        waitFor(verify::isFinishing);
        StringBuilder typed = new StringBuilder();
        // Joins the four box texts so they can be compared with the whole code.
        for (EditText box : boxes(verify)) typed.append(box.getText());
        assertEquals(code, typed.toString());
        assertEquals(ZenraDex.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
        assertEquals(id, prefs().getString("MemberId", ""));
    }

    /** An SMS-DELIVER PDU as a phone receives it: no SMSC, a national sender, GSM 7-bit text. */
    private static byte[] deliverPdu(String text) {
        // The header's last byte is text.length(), a count of characters, so each character must
        // pack into one septet; the header is 19 bytes and the packed text follows it.
        byte[] head = {0x00, 0x04, 0x0A, (byte) 0x81, 0x55, 0x55, 0x10, 0x00, 0x00, 0x00, 0x00, 0x62, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00, (byte) text.length()};
        // Rounds the bit count up to whole bytes: "Hi" is 14 bits, giving (14 + 7) / 8 = 2 bytes;
        // ten characters are 70 bits, giving 9 bytes.
        byte[] pdu = new byte[head.length + (text.length() * 7 + 7) / 8];
        System.arraycopy(head, 0, pdu, 0, head.length);
        for (int i = 0; i < text.length(); i++) {
            int bit = i * 7, at = head.length + bit / 8, c = text.charAt(i); // letters, digits, space, ',' and '.' keep their ASCII codes in GSM 7-bit
            // Character i starts at bit 7i; the shifted value fills the byte at 'at' from that
            // offset, and the cast drops the bits that do not fit.
            pdu[at] |= (byte) (c << (bit % 8));
            // Seven bits fit in one byte only when the offset is 0 or 1; above that the rest
            // spills into the next byte, e.g. i = 1 gives bit 7, offset 7, so the lowest bit goes
            // to the current byte and c >> 1 puts the other six into the next.
            if (bit % 8 > 1) pdu[at + 1] |= (byte) (c >> (8 - bit % 8));
        }
        return pdu;
    }

    @Test
    public void contactUsShowsTheAccountAndSendsAMessage() {
        // commit writes synchronously, so the account is stored before ContactUs reads it while
        // opening.
        prefs().edit().putString("UserName", ACCOUNT[0]).putString("UserMobile", ACCOUNT[1]).putString("UserEmail", ACCOUNT[2])
                .putString("UserLocation", ACCOUNT[3]).commit();
        ContactUs contact = open(ContactUs.class, fromDrawer(R.id.contactus));
        assertEquals(List.of(ACCOUNT), List.of(text(contact, R.id.txt_Name), text(contact, R.id.txt_Number), text(contact, R.id.txt_CEmail),
                text(contact, R.id.txt_CCity)));
        // An empty message is refused before any request is made.
        contact.findViewById(R.id.btn_CSubmit).performClick();
        assertEquals("Please Enter your message.", ShadowToast.getTextOfLatestToast());

        ((EditText) contact.findViewById(R.id.edt_contact_message)).setText("Please call me about Green Valley.");
        // With the server failing, the spinner ends, the network toast shows and no screen is
        // started.
        server.answer(500, "");
        contact.findViewById(R.id.btn_CSubmit).performClick();
        waitFor(() -> contact.findViewById(R.id.prgBar).getVisibility() == View.GONE);
        assertEquals(NETWORK, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(contact).peekNextStartedActivity());

        server.answer(0, null);
        contact.findViewById(R.id.btn_CSubmit).performClick();
        // On success the screen starts the home screen, so the wait watches for a started activity
        // without removing it.
        waitFor(() -> shadowOf(contact).peekNextStartedActivity() != null);
        assertEquals(ZenraDex.class.getName(), shadowOf(contact).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Thanks for submit your request", ShadowToast.getTextOfLatestToast());
        Map<String, Object> stored = server.table("contacts").get(0);
        // The stored row takes the message typed here and the email and mobile from the saved
        // account.
        assertEquals(List.of("Please call me about Green Valley.", "asha@example.com", "9876543210"),
                List.of(stored.get("desc"), stored.get("email"), stored.get("mobile")));
    }

    @Test
    public void aboutShowsTheCmsPage() {
        // The intent is kept so the same page can be opened again later with the server failing.
        Intent intent = fromDrawer(R.id.about);
        WebViewActivity about = open(WebViewActivity.class, intent);
        WebView web = about.findViewById(R.id.webview);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // Finds the row whose slug is about-us; its p_desc must be exactly the HTML the web view
        // loaded.
        Object page = server.table("pages").stream().filter(p -> "about-us".equals(p.get("slug"))).findFirst().get().get("p_desc");
        assertEquals(page, shadowOf(web).getLastLoadDataWithBaseURL().data);

        server.answer(500, "");
        // Clearing toasts keeps an earlier toast from satisfying the wait below.
        ShadowToast.reset();
        open(WebViewActivity.class, intent);
        waitFor(() -> NETWORK.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void locationServiceStoresOnlyANetworkFix() {
        Application app = RuntimeEnvironment.getApplication();
        // Building the home screen starts LocationService; the test takes that intent and runs the
        // service itself through handleIntent.
        Robolectric.buildActivity(ZenraDex.class).setup();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), start.getComponent().getClassName());
        // Permissions and an enabled network provider, but no last known location yet: nothing may
        // be stored, lat stays empty and no broadcast is sent.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // These CommonApp fields are static and survive between tests in the same process, so they
        // are cleared before the empty check.
        CommonApp.lat = CommonApp.lng = "";

        Robolectric.buildIntentService(LocationService.class, start).create().handleIntent();
        assertFalse(prefs().contains(Common_Constant.USER_LATTITUDES) || prefs().contains(Common_Constant.USER_LONGITUDES));
        assertEquals("", CommonApp.lat);
        assertFalse(broadcastSent(app));

        // The fix carries the current time; the service stores its coordinates as strings, 18.559
        // and 73.7868, in preferences and in CommonApp, then broadcasts.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(18.559);
        fix.setLongitude(73.7868);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        Robolectric.buildIntentService(LocationService.class, start).create().handleIntent();
        assertEquals("18.559", prefs().getString(Common_Constant.USER_LATTITUDES, ""));
        assertEquals("73.7868", prefs().getString(Common_Constant.USER_LONGITUDES, ""));
        assertEquals(List.of("18.559", "73.7868"), List.of(CommonApp.lat, CommonApp.lng));
        assertTrue(broadcastSent(app));
    }

    /**
     * The shadow application keeps every broadcast sent, so the check before the fix has to run
     * before the second service run.
     */
    private static boolean broadcastSent(Application app) {
        return shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.millionuser.millionuser.locationservice".equals(i.getAction()));
    }
}
