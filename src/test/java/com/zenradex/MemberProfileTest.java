/*
 * Covers the franchise member's three-tab profile screen: loading a saved profile, the validation
 * order on Save, and uploading a picked document image. The edit boxes are static fields of
 * FranchiseProfile, so the tests read and write them through the class; after a second
 * FranchiseProfile is built, the assertions rely on those fields showing that newer screen's
 * values. Each test reaches the profile through openProfile and checks what was saved by reading
 * the server's profiles and user_images tables directly.
 */
package com.zenradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.zenradex.Activity.FranchiseDahboard;
import com.zenradex.Activity.FranchiseProfile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Map;

/** Franchise member: the profile (personal detail, bank details, documents). */
public class MemberProfileTest extends AppTest {

    /** Logs the member in as FranchiseLogin leaves the prefs and opens the profile from the dashboard. */
    private static FranchiseProfile openProfile(String id, String role, String first, String last, String email, String number) {
        // Besides what logIn stores, the profile needs name, email and number in the preferences,
        // since it prefills its boxes from them.
        logIn(id, role);
        prefs().edit().putString("FfirstName", first).putString("FlastName", last).putString("FEmailId", email)
                .putString("FUserNumber", number).commit();
        FranchiseDahboard dash = Robolectric.buildActivity(FranchiseDahboard.class).setup().get();
        dash.findViewById(R.id.txt_profile_eDashboard).performClick();
        FranchiseProfile profile = next(dash, FranchiseProfile.class);
        // The email box is filled only once the screen has loaded, so this wait marks the profile
        // as ready for the caller.
        waitFor(() -> email.equals(FranchiseProfile.edt_mEmail.getText().toString()));
        return profile;
    }

    /** Selects the Documents tab, where Save is. */
    private static View documents(Activity profile) {
        ((TabLayout) profile.findViewById(R.id.tab_fProfile)).getTabAt(2).select();
        // Save is looked up after selecting the tab because it may not be in the view tree until
        // the Documents page has been shown.
        waitFor(() -> profile.findViewById(R.id.btn_mSAve) != null);
        return profile.findViewById(R.id.btn_mSAve);
    }

    private static String text(EditText box) {
        return box.getText().toString();
    }

    @Test
    public void aSavedProfileFillsTheBoxesAndAnUpdateShowsOnTheNextOpening() {
        FranchiseProfile profile = openProfile("2", "2", "Vikram", "Singh", "vikram@zenradex.example", "9800000002");
        TabLayout tabs = profile.findViewById(R.id.tab_fProfile);
        assertEquals("Personal Detail", tabs.getTabAt(0).getText());
        assertEquals("Bank Details", tabs.getTabAt(1).getText());
        assertEquals("Documents", tabs.getTabAt(2).getText());
        // GST is awaited first; once it shows the saved value, the other boxes are read directly,
        // as they are checked already filled.
        waitFor(() -> text(FranchiseProfile.edt_mGST).equals("27ABCDE1234F1Z5"));
        // The name box joins FfirstName and FlastName with a space.
        assertEquals("Vikram Singh", text(FranchiseProfile.edt_mName));
        assertEquals("9800000002", text(FranchiseProfile.edt_mNumber));
        assertEquals("5 years", text(FranchiseProfile.edt_mExperience));
        assertEquals("14 MG Road", text(FranchiseProfile.edt_mpAddress));
        assertEquals("Office 3, Baner Road", text(FranchiseProfile.edt_moAddress));
        assertEquals("HDFC Bank", text(FranchiseProfile.edt_mBankName));
        assertEquals("HDFC0001234", text(FranchiseProfile.edt_mIFSC));
        assertEquals("Meena Singh", text(FranchiseProfile.edt_mNominee));

        // Save sits on the Documents tab, but the boxes edited next belong to the other tabs; they
        // stay reachable through the static fields.
        View save = documents(profile);
        FranchiseProfile.edt_mExperience.setText("6+ years");
        FranchiseProfile.edt_mBranchName.setText("Aundh & Baner");
        FranchiseProfile.edt_mPanNo.setText("QWERT4321K");
        save.performClick();
        waitFor(profile::isFinishing);
        assertEquals("Profile updated successfully.", ShadowToast.getTextOfLatestToast());

        // Reopening loads the profile again from the server; the untouched address must survive
        // the update.
        Robolectric.buildActivity(FranchiseProfile.class).setup();
        waitFor(() -> text(FranchiseProfile.edt_mExperience).equals("6+ years"));
        assertEquals("Aundh & Baner", text(FranchiseProfile.edt_mBranchName));
        assertEquals("QWERT4321K", text(FranchiseProfile.edt_mPanNo));
        assertEquals("14 MG Road", text(FranchiseProfile.edt_mpAddress));
        // The update must change the existing row for member 2, not add a second one.
        assertEquals(1, server.table("profiles").stream().filter(r -> "2".equals(r.get("User_Id"))).count());
        assertEquals("Aundh & Baner", profileOf("2").get("Branch_Name")); // stored as typed, not encoded
    }

    private static Map<String, Object> profileOf(String member) {
        // get() throws if the member has no profile row, so callers use it only after a save.
        return server.table("profiles").stream().filter(r -> member.equals(r.get("User_Id"))).findFirst().get();
    }

    @Test
    public void saveChecksEveryBoxInOrderThenAddsTheProfile() {
        FranchiseProfile profile = openProfile("6", "3", "Rahul", "Verma", "rahul@zenradex.example", "9800000006");
        View save = documents(profile);
        EditText[] prefilled = {FranchiseProfile.edt_mName, FranchiseProfile.edt_mNumber, FranchiseProfile.edt_mEmail};
        // The boxes filled from preferences are cleared so that every check can be seen failing.
        for (EditText box : prefilled) box.setText("");
        // Each row holds a box, the toast expected while it is the first invalid one, and the
        // value typed next. Save stops at the first failing box, so the toasts must come in
        // exactly this order. A five-digit number and an email without @ are each refused with
        // their own toast.
        Object[][] steps = {
                {FranchiseProfile.edt_mName, "Please Enter Your Name.", "Rahul Verma"},
                {FranchiseProfile.edt_mNumber, "Please Enter Your Mobile Number.", "98000"},
                {FranchiseProfile.edt_mNumber, "Please Enter Valid 10 Digit Mobile Number.", "9800000006"},
                {FranchiseProfile.edt_mEmail, "Please Enter Your Email ID.", "rahul"},
                {FranchiseProfile.edt_mEmail, "Please Enter Valid Email ID.", "rahul@zenradex.example"},
                {FranchiseProfile.edt_mExperience, "Please Enter Your Experience.", "2 years"},
                {FranchiseProfile.edt_mpAddress, "Please Enter Address.", "7 Lake Road"},
                {FranchiseProfile.edt_mpCity, "Please Enter City.", "Pune"},
                {FranchiseProfile.edt_mpPincode, "Please Enter PinCode.", "411002"},
                {FranchiseProfile.edt_mBankName, "Please Enter Bank Name.", "Axis Bank"},
                {FranchiseProfile.edt_mBranchName, "Please Enter Branch Name.", "Aundh"},
                {FranchiseProfile.edt_mAccountNo, "Please Enter Account Number.", "91001234"},
                {FranchiseProfile.edt_mIFSC, "Please Enter IFSC Code.", "UTIB0000001"},
                {FranchiseProfile.edt_mPanNo, "Please Enter Pan Number.", "ABCDE9999Z"},
                {FranchiseProfile.edt_mNominee, "Please Enter Nominee.", "Ria Verma"},
                {FranchiseProfile.edt_mGST, "Please Enter GST Number.", "27ABCDE9999Z1Z1"}};
        for (Object[] s : steps) {
            save.performClick();
            assertEquals(s[1], ShadowToast.getTextOfLatestToast());
            ((EditText) s[0]).setText((String) s[2]);
        }
        save.performClick();
        waitFor(profile::isFinishing);
        // Member 6 had no row, so the save adds one and the toast says saved, not updated.
        assertEquals("Profile saved successfully.", ShadowToast.getTextOfLatestToast());

        Robolectric.buildActivity(FranchiseProfile.class).setup();
        waitFor(() -> text(FranchiseProfile.edt_mExperience).equals("2 years"));
        assertEquals("7 Lake Road", text(FranchiseProfile.edt_mpAddress));
        assertEquals("Axis Bank", text(FranchiseProfile.edt_mBankName));
        assertEquals("27ABCDE9999Z1Z1", text(FranchiseProfile.edt_mGST));
        assertEquals("ABCDE9999Z", text(FranchiseProfile.edt_mPanNo));
        // Once a profile exists, reopening sets the static method to "update", so the next Save
        // changes the row instead of adding one.
        assertEquals("update", FranchiseProfile.method);
        Map<String, Object> saved = profileOf("6");
        assertEquals("Rahul Verma", saved.get("Name"));
        assertEquals("9800000006", saved.get("Mobile_Number"));
        assertEquals("rahul@zenradex.example", saved.get("Email_Id"));
    }

    @Test
    public void aPickedDocumentIsUploadedAndTheUploadedImagesShow() throws Exception {
        FranchiseProfile profile = openProfile("2", "2", "Vikram", "Singh", "vikram@zenradex.example", "9800000002");
        documents(profile);
        RecyclerView uploaded = profile.findViewById(R.id.rv_imagess);
        // Member 2 starts with two uploaded images, and the document list must show both before
        // the pick.
        waitFor(() -> uploaded.getAdapter() != null && uploaded.getAdapter().getItemCount() == 2);

        profile.findViewById(R.id.ll_addressProof).performClick();
        // Tapping the address-proof box starts a chooser for a result; its intent is kept so the
        // result can be delivered to the same request.
        Intent chooser = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 by 8 PNG is registered at the picked content URI so the screen can read real image
        // bytes when it gets the result.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(profile).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));

        // The preview is shown as soon as the result arrives; the upload and the refreshed list
        // follow later.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.img_addressProof).getVisibility());
        waitFor(() -> uploaded.getAdapter().getItemCount() == 3);
        assertEquals("Uploaded", ShadowToast.getTextOfLatestToast());
        // The new upload is the third row of user_images: it belongs to member 2, is stored with
        // image type "1" for the address-proof box, and its image field holds a server URL rather
        // than the bytes.
        Map<String, Object> row = server.table("user_images").get(2);
        assertEquals("2", row.get("userid"));
        assertEquals("1", row.get("imagetype"));
        assertTrue(((String) row.get("image")).startsWith("https://app.example/images/"));
    }
}
