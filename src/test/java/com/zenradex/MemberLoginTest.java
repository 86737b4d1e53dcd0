/*
 * Walks a franchise member through the screens behind the home drawer, with each test building
 * fresh activities against the canned server and shared preferences from AppTest. Login results
 * are checked through toasts, the preference keys FranchiseLogin writes, and the activity it
 * starts next. Some tests seed those keys directly with logIn and prefs() instead of logging in,
 * then open FranchiseDahboard. Other tests hook Volley's shared RequestQueue to count finished
 * requests or record URLs, so that network behaviour can be asserted without reading bodies.
 */
package com.zenradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.zenradex.Activity.ChangePassword;
import com.zenradex.Activity.ClientList;
import com.zenradex.Activity.Comission;
import com.zenradex.Activity.ForgetPasswordMillion;
import com.zenradex.Activity.FranchiseAccount;
import com.zenradex.Activity.FranchiseDahboard;
import com.zenradex.Activity.FranchiseLogin;
import com.zenradex.Activity.FranchiseProfile;
import com.zenradex.Activity.InventorySold;
import com.zenradex.Activity.MentorAccount;
import com.zenradex.Activity.SiteVisit;
import com.zenradex.Activity.UserAccount;
import com.zenradex.Activity.WithdrawlMillion;
import com.zenradex.Activity.ZenraDex;
import com.zenradex.Common.CommonApp;
import com.zenradex.Common.Functions;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/** Franchise member: login, forgotten password, dashboard, logout and change password. */
public class MemberLoginTest extends AppTest {

    /** Opens FranchiseLogin from the home screen's drawer. */
    private FranchiseLogin openLogin() {
        // The drawer item on a freshly set-up ZenraDex must start FranchiseLogin; next() hands
        // back that started screen.
        ZenraDex home = Robolectric.buildActivity(ZenraDex.class).setup().get();
        home.findViewById(R.id.franchiseLogin).performClick();
        return next(home, FranchiseLogin.class);
    }

    /** Types the pair, taps Login and waits for the answer (a toast). */
    private static void login(Activity login, String user, String password) {
        // The toast is cleared first so the waitFor below is satisfied only by the answer to this
        // tap, not by a toast left over from the previous attempt.
        ShadowToast.reset();
        ((EditText) login.findViewById(R.id.edt_franchiseUsername)).setText(user);
        ((EditText) login.findViewById(R.id.edt_franchisePassword)).setText(password);
        login.findViewById(R.id.btn_franchiseLogin).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    /** The URLs of the requests queued from now on. */
    private static List<String> requestUrls() {
        // A concurrent list is used because Volley reports request events from its dispatcher
        // threads while the test thread reads the list.
        List<String> urls = new CopyOnWriteArrayList<>();
        // Only requests queued after this call are recorded, so earlier traffic, such as the home
        // screen's product load, is not included.
        CommonApp.getInstance().getRequestQueue().addRequestEventListener((request, event) -> urls.add(request.getUrl()));
        return urls;
    }

    @Test
    public void loginRefusesBlanksAndAWrongPairThenStoresTheMemberAndOpensTheDashboard() {
        FranchiseLogin login = openLogin();
        List<String> urls = requestUrls();
        // The checks run in order: an empty username is refused before the password is looked at,
        // an empty password next, and a wrong pair only after the server answers.
        login(login, "", "x");
        assertEquals("Please enter Username.", ShadowToast.getTextOfLatestToast());
        login(login, "ZR1002", "");
        assertEquals("Please enter Password.", ShadowToast.getTextOfLatestToast());
        login(login, "ZR1002", "wrong");
        assertEquals("Incorrect Details. Please try again.", ShadowToast.getTextOfLatestToast());
        // A refused pair must leave the login screen open so the member can retry.
        assertFalse(login.isFinishing());

        login(login, "ZR1002", "vikram@123");
        assertEquals("Login Successful.", ShadowToast.getTextOfLatestToast());
        // A successful login stores the member's row under the F-prefixed keys and sets
        // isFranchiseLogin to "1"; member ZR1002 has id 2 and role 2.
        assertEquals("1", prefs().getString("isFranchiseLogin", ""));
        assertEquals("2", prefs().getString("FID", ""));
        assertEquals("Vikram", prefs().getString("FfirstName", ""));
        assertEquals("Singh", prefs().getString("FlastName", ""));
        assertEquals("vikram@zenradex.example", prefs().getString("FEmailId", ""));
        assertEquals("2", prefs().getString("FUserRole", ""));
        assertEquals("9800000002", prefs().getString("FUserNumber", ""));
        // Only a digest made by Functions.passwordDigest is kept, never the typed password itself.
        assertEquals(Functions.passwordDigest("vikram@123"), prefs().getString("FUserPassword", ""));
        assertEquals("ZR1002", prefs().getString("FCode", ""));
        // the pair goes in the body, and the log holds neither the password nor the member's data
        assertTrue(urls.size() > 0 && urls.stream().noneMatch(u -> u.contains("password=") || u.contains("ZR1002")));
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains("vikram@123") || l.msg.contains("vikram@zenradex")));
        // Success finishes the login screen and starts the dashboard; next() fails the test if
        // another screen was started.
        assertTrue(login.isFinishing());
        next(login, FranchiseDahboard.class);
    }

    @Test
    public void needHelpCallsOnlyWithThePermission() {
        FranchiseLogin login = openLogin();
        login.findViewById(R.id.txt_NeedHelp).performClick();
        // Without CALL_PHONE granted, tapping Need help must start nothing at all; once it is
        // granted, the same tap must place a direct call with ACTION_CALL.
        assertNull(shadowOf(login).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        login.findViewById(R.id.txt_NeedHelp).performClick();
        assertEquals(Intent.ACTION_CALL, shadowOf(login).getNextStartedActivity().getAction());
    }

    @Test
    public void forgottenPasswordRefusesAnEmptyCodeAndSendsOnlyForAMember() {
        FranchiseLogin login = openLogin();
        login.findViewById(R.id.txt_forgetMillion).performClick();
        ForgetPasswordMillion forget = next(login, ForgetPasswordMillion.class);
        EditText code = forget.findViewById(R.id.edt_forgetPass);
        // An empty code is refused locally with a toast and no spinner.
        forget.findViewById(R.id.btn_reset).performClick();
        assertEquals("Please Enter Your Code.", ShadowToast.getTextOfLatestToast());

        // An unknown code gets the same toast as an empty one, but only after the request
        // completes and the spinner is hidden.
        code.setText("ZR9999");
        forget.findViewById(R.id.btn_reset).performClick();
        waitFor(() -> forget.findViewById(R.id.prgBar).getVisibility() == View.GONE);
        assertEquals("Please Enter Your Code.", ShadowToast.getTextOfLatestToast());
        assertFalse(forget.isFinishing());

        // The field still holds ZR9999 here; with the server forced to 500 the screen shows the
        // network toast and stays open.
        server.answer(500, "");
        forget.findViewById(R.id.btn_reset).performClick();
        waitFor(() -> forget.findViewById(R.id.prgBar).getVisibility() == View.GONE);
        assertEquals("There is issue with network, Please try again", ShadowToast.getTextOfLatestToast());
        assertFalse(forget.isFinishing());
        // The forced answer is cleared so the ZR1002 request below is answered normally and ends
        // by finishing the screen.
        server.answer(0, null);

        code.setText("ZR1002");
        forget.findViewById(R.id.btn_reset).performClick();
        waitFor(forget::isFinishing);
        assertEquals("Password sent!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dashboardShowsTheMemberCountersAndPictureAndItsTilesOpenTheirScreens() {
        // logIn takes a member id and a role; the names are added because the dashboard shows
        // first and last name joined by a space.
        logIn("2", "2");
        prefs().edit().putString("FfirstName", "Vikram").putString("FlastName", "Singh").commit();
        // Every answer to the first dashboard is an HTML error page. The counter proves that all
        // six requests it sends finish without crashing the screen, before a second dashboard is
        // built with normal answers.
        server.answer(200, "<html><body>Service unavailable</body></html>");
        AtomicInteger finished = new AtomicInteger();
        CommonApp.getInstance().getRequestQueue().addRequestFinishedListener(request -> finished.incrementAndGet());
        Robolectric.buildActivity(FranchiseDahboard.class).setup();
        waitFor(() -> finished.get() == 6); // an error page in place of each answer leaves the dashboard as it is
        server.answer(0, null);
        FranchiseDahboard dash = Robolectric.buildActivity(FranchiseDahboard.class).setup().get();
        assertEquals("Vikram Singh", text(dash, R.id.txt_UserName_fDashboard));
        assertEquals("2", text(dash, R.id.txt_fMID));
        // member 2's team is 8 deep, 3 clients, 1 site visit and 2 lead follow-ups due today
        waitFor(() -> text(dash, R.id.txt_teamCount).equals("8") && text(dash, R.id.txt_customerCount).equals("3")
                && text(dash, R.id.txt_todaysCounter).equals("1") && text(dash, R.id.txt_LTSCounter).equals("2")
                && dash.findViewById(R.id.img_profileShow).getVisibility() == View.VISIBLE);
        // Once the member's picture is shown, the placeholder image is hidden.
        assertEquals(View.GONE, dash.findViewById(R.id.img_profile_eDashboard).getVisibility());

        RecyclerView grid = dash.findViewById(R.id.rv_franchise);
        waitForRows(grid);
        assertEquals("Customer List", rowText(grid, 1, R.id.txt_category));
        // Tiles 0 to 5 open these screens in order for role 2; the grid has no more tiles than
        // this to tap.
        Class<?>[] screens = {MentorAccount.class, ClientList.class, SiteVisit.class, InventorySold.class,
                Comission.class, WithdrawlMillion.class};
        for (int i = 0; i < screens.length; i++) {
            tapTile(grid, i);
            // Each tap must start exactly the expected activity; getNextStartedActivity also
            // consumes it, so the next iteration sees only its own tap.
            assertEquals(screens[i].getName(), shadowOf(dash).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aDashboardClosedBeforeItsAnswersArriveDropsThem() {
        logIn("2", "2");
        RequestQueue queue = CommonApp.getInstance().getRequestQueue();
        AtomicInteger finished = new AtomicInteger();
        queue.addRequestFinishedListener(request -> finished.incrementAndGet());
        // Stopping the queue holds the six dashboard requests until after the activity is
        // destroyed.
        queue.stop(); // the answers come only after the member has left
        Robolectric.buildActivity(FranchiseDahboard.class).setup().pause().stop().destroy();
        // Restarting the queue lets the held requests run, so their answers arrive at a dead
        // screen; waitFor passes only once all six have finished.
        queue.start();
        waitFor(() -> finished.get() == 6); // no answer reaches the destroyed screen (its picture would throw)
    }

    @Test
    public void dashboardTile0OpensTheTeamScreenOfTheRole() {
        // Tile 0 depends on the stored role: role 1 opens UserAccount, 2 opens MentorAccount and 3
        // opens FranchiseAccount.
        Class<?>[] byRole = {UserAccount.class, MentorAccount.class, FranchiseAccount.class};
        for (int role = 1; role <= 3; role++) {
            logIn("1", String.valueOf(role));
            FranchiseDahboard dash = Robolectric.buildActivity(FranchiseDahboard.class).setup().get();
            RecyclerView grid = dash.findViewById(R.id.rv_franchise);
            waitForRows(grid);
            tapTile(grid, 0);
            assertEquals(byRole[role - 1].getName(), shadowOf(dash).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aMemberWithoutProfileIsSentToTheProfileAndSeesThePlaceholder() {
        // Member 6 has no saved profile. The dashboard must toast, start FranchiseProfile, and
        // keep the placeholder instead of a picture.
        logIn("6", "3");
        FranchiseDahboard dash = Robolectric.buildActivity(FranchiseDahboard.class).setup().get();
        waitFor(() -> "Please complete your profile.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(FranchiseProfile.class.getName(), shadowOf(dash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, dash.findViewById(R.id.img_profile_eDashboard).getVisibility());
        assertEquals(View.GONE, dash.findViewById(R.id.img_profileShow).getVisibility());
    }

    @Test
    public void logoutAsksThenClearsTheLoginAndOpensTheLoginScreen() {
        logIn("2", "2");
        FranchiseDahboard dash = Robolectric.buildActivity(FranchiseDahboard.class).setup().get();
        dash.findViewById(R.id.txt_flogout).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are You Sure to Logout?", shadowOf(ask).getMessage().toString());
        // No keeps the member logged in: the flag stays "1" and the dashboard stays open.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !ask.isShowing());
        assertEquals("1", prefs().getString("isFranchiseLogin", ""));
        assertFalse(dash.isFinishing());

        dash.findViewById(R.id.txt_flogout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(dash::isFinishing);
        assertEquals("0", prefs().getString("isFranchiseLogin", ""));
        assertEquals("", prefs().getString("FID", ""));
        next(dash, FranchiseLogin.class);
    }

    @Test
    public void changePasswordChecksInOrderAndTheNewOneLogsIn() {
        FranchiseLogin login = openLogin();
        login(login, "ZR1002", "vikram@123");
        FranchiseDahboard dash = next(login, FranchiseDahboard.class);
        // URLs are recorded only after login, so the assertion below covers the change request
        // alone.
        List<String> urls = requestUrls();
        dash.findViewById(R.id.txt_changePass).performClick();
        ChangePassword change = next(dash, ChangePassword.class);
        EditText current = change.findViewById(R.id.edt_currentPass), fresh = change.findViewById(R.id.edt_newPass),
                confirm = change.findViewById(R.id.edt_confirmPass);
        // Each row holds current, new, confirm and the expected toast. The current password is
        // checked against the stored digest before the new one. A filled new password with an
        // empty confirm gets the same toast as an empty new one, and a mismatch is reported last.
        String[][] steps = {
                {"", "", "", "Please Enter Current Password."},
                {"nope", "", "", "Please Enter Correct Password."},
                {"vikram@123", "", "", "Please Enter New Password."},
                {"vikram@123", "new@pass1", "", "Please Enter New Password."},
                {"vikram@123", "new@pass1", "other", "Please Match Password."}};
        for (String[] s : steps) {
            current.setText(s[0]);
            fresh.setText(s[1]);
            confirm.setText(s[2]);
            change.findViewById(R.id.btn_changePassSubmit).performClick();
            assertEquals(s[3], ShadowToast.getTextOfLatestToast());
        }
        confirm.setText("new@pass1");
        change.findViewById(R.id.btn_changePassSubmit).performClick();
        waitFor(change::isFinishing);
        assertEquals("Password Changed Successfully.", ShadowToast.getTextOfLatestToast());
        // After the change the stored digest is the new password's, and the change URL carries no
        // password= query part.
        assertEquals(Functions.passwordDigest("new@pass1"), prefs().getString("FUserPassword", ""));
        assertTrue(urls.stream().anyMatch(u -> u.contains("changepassword")) && urls.stream().noneMatch(u -> u.contains("password=")));

        FranchiseLogin again = Robolectric.buildActivity(FranchiseLogin.class).setup().get();
        // The email is accepted as the username. After the change the old password is refused and
        // the new one logs in, which shows the server's record was updated, not just the
        // preferences.
        login(again, "vikram@zenradex.example", "vikram@123");
        assertEquals("Incorrect Details. Please try again.", ShadowToast.getTextOfLatestToast());
        login(again, "vikram@zenradex.example", "new@pass1");
        assertEquals("Login Successful.", ShadowToast.getTextOfLatestToast());
    }
}
