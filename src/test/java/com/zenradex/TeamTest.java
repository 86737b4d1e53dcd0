/*
 * Tests the team screens for the three roles: owner ("1"), mentor ("2") and franchise ("3"). Each
 * screen is a TabLayout over fragment pages (MentorCount, FranchiseCount, AssociateCount) whose
 * RecyclerView rows come from the server. The helpers chain together: team logs in and builds a
 * screen, page waits for a fragment's view, and names waits for the rows and reads each row's name
 * text. Shared state is static, in CommonApp.Id and CommonApp.RewardId, and in the server's
 * tables; a test that edits a user row puts the old value back before it ends.
 */
package com.zenradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.zenradex.Activity.AddNewUser;
import com.zenradex.Activity.FranchiseAccount;
import com.zenradex.Activity.FranchiseDahboard;
import com.zenradex.Activity.ListActivity;
import com.zenradex.Activity.MentorAccount;
import com.zenradex.Activity.UserAccount;
import com.zenradex.Activity.UserList;
import com.zenradex.Common.CommonApp;
import com.zenradex.Fragment.MillionUsers.AssociateCount;
import com.zenradex.Fragment.MillionUsers.FranchiseCount;
import com.zenradex.Fragment.MillionUsers.MentorCount;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Issue 7: the team screens by role (pages, status buttons, search), a row opening that member's
 * own team, rewards, adding a user, and the user list.
 */
public class TeamTest extends AppTest {

    /** Opens a team screen the way the dashboard's team entry does. */
    private static <T extends AppCompatActivity> ActivityController<T> team(Class<T> screen, String id, String role) {
        // CommonApp.Id is static and outlives screens, so it is cleared before building; otherwise
        // a value left from an earlier step could decide whose team is shown.
        logIn(id, role);
        CommonApp.Id = "";
        return Robolectric.buildActivity(screen).setup();
    }

    /** The page of the given class once its view exists. */
    private static View page(AppCompatActivity a, Class<? extends Fragment> cls) {
        // Pages are created by the pager when needed, so the helper waits until a fragment of the
        // class exists and has its view.
        waitFor(() -> a.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> cls.isInstance(f) && f.getView() != null));
        // If several fragments match, the first in the manager's list is taken.
        return a.getSupportFragmentManager().getFragments().stream()
                .filter(cls::isInstance).findFirst().get().getView();
    }

    /** The names in the page's list, once the server's rows are there. */
    private static List<String> names(View page) {
        // Only laid-out children are read, so a list longer than the screen gives just its visible
        // names.
        RecyclerView list = page.findViewById(R.id.rv_team);
        waitForRows(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.txt_fUsername));
        }
        return names;
    }

    private static View row(View page, int i) {
        // Called only to wait until the rows are bound, before taking child i.
        names(page);
        return ((RecyclerView) page.findViewById(R.id.rv_team)).getChildAt(i);
    }

    @Test
    public void ownerSeesEachRoleByStatusAndFirstName() {
        UserAccount screen = team(UserAccount.class, "1", "1").get();
        TabLayout tabs = screen.findViewById(R.id.tab_userAccount);
        // The owner's tab 1 is the franchise page.
        assertEquals("Franchise", tabs.getTabAt(1).getText());
        View mentors = page(screen, MentorCount.class);
        assertEquals(Arrays.asList("Vikram Singh (ZR1002)", "Neha Joshi (ZR1003)", "Omar Sheikh (ZR1004)", "Lina Das (ZR1005)"),
                names(mentors));
        // The "A" status button leaves a single mentor.
        mentors.findViewById(R.id.btn_statusA).performClick();
        assertEquals(Arrays.asList("Neha Joshi (ZR1003)"), names(mentors));
        // The all button is clicked before searching, so the search result is not narrowed by the
        // status filter.
        mentors.findViewById(R.id.btn_all).performClick();
        ((EditText) mentors.findViewById(R.id.edt_search)).setText("o");
        // Searching "o" keeps only the mentor whose first name contains an o; a last name with an
        // o does not match, so search uses the first name.
        assertEquals(Arrays.asList("Omar Sheikh (ZR1004)"), names(mentors));
        ((EditText) mentors.findViewById(R.id.edt_search)).setText("zz");
        // No first name contains "zz", so the error panel replaces the list.
        assertEquals(View.VISIBLE, mentors.findViewById(R.id.lnrError).getVisibility());

        tabs.getTabAt(1).select();
        View franchises = page(screen, FranchiseCount.class);
        assertEquals("Rahul Verma (ZR1006)", names(franchises).get(0));
        // Franchise rows show the add-reward button.
        assertEquals(View.VISIBLE, row(franchises, 0).findViewById(R.id.btn_addReward).getVisibility());
        franchises.findViewById(R.id.btn_statusA).performClick();
        assertEquals(Arrays.asList("Sana Kapoor (ZR1007)"), names(franchises));

        tabs.getTabAt(2).select();
        View associates = page(screen, AssociateCount.class);
        // Associate rows show the name without a code in brackets.
        assertEquals(Arrays.asList("Amit Kulkarni", "Priya Nair", "Kiran Bose", "Meera Pillai"), names(associates));
        // Bound while the Franchise page was showing, its rows now act in the associates' mode: a row opens nothing.
        row(associates, 0).findViewById(R.id.ll_list).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The "I" status button leaves one associate, whose city is checked next.
        associates.findViewById(R.id.btn_statusI).performClick();
        assertEquals(Arrays.asList("Kiran Bose"), names(associates));
        assertEquals("Satara", text(row(associates, 0), R.id.txt_fCity));
    }

    @Test
    public void mentorAndFranchiseScreensShowTheirOwnTeams() {
        MentorAccount mentor = team(MentorAccount.class, "2", "2").get();
        // A mentor sees two tabs, with no mentor page of its own.
        assertEquals(2, ((TabLayout) mentor.findViewById(R.id.tab_mentorAccount)).getTabCount());
        assertEquals("Rahul Verma (ZR1006)", names(page(mentor, FranchiseCount.class)).get(0));
        assertEquals(4, names(page(mentor, AssociateCount.class)).size());

        FranchiseAccount franchise = team(FranchiseAccount.class, "7", "3").get();
        // A franchise's first tab is the associate page.
        assertEquals("Associates", ((TabLayout) franchise.findViewById(R.id.tab_franchiseAccount)).getTabAt(0).getText());
        assertEquals(Arrays.asList("Kiran Bose"), names(page(franchise, AssociateCount.class)));

        // Franchise member "8" has no associates, so its page shows the error panel.
        View empty = page(team(FranchiseAccount.class, "8", "3").get(), AssociateCount.class);
        waitFor(() -> empty.findViewById(R.id.lnrError).getVisibility() == View.VISIBLE);
    }

    @Test
    public void rowOpensThatMembersTeamAndBackReturns() {
        ActivityController<UserAccount> owner = team(UserAccount.class, "1", "1");
        // Clicking a mentor row on the owner's screen starts that mentor's team screen.
        row(page(owner.get(), MentorCount.class), 0).findViewById(R.id.ll_list).performClick();
        Intent next = shadowOf(owner.get()).getNextStartedActivity();
        assertEquals(MentorAccount.class.getName(), next.getComponent().getClassName());
        // The owner is paused and stopped as Android would do when the next screen covers it, so
        // the later restart goes through the normal lifecycle.
        owner.pause().stop();
        MentorAccount mentor = Robolectric.buildActivity(MentorAccount.class, next).setup().get();
        row(page(mentor, FranchiseCount.class), 0).findViewById(R.id.ll_list).performClick();
        next = shadowOf(mentor).getNextStartedActivity();
        assertEquals(FranchiseAccount.class.getName(), next.getComponent().getClassName());
        ActivityController<FranchiseAccount> franchise = Robolectric.buildActivity(FranchiseAccount.class, next).setup();
        // The first franchise of that mentor has two associates, not the four the mentor sees.
        assertEquals(Arrays.asList("Amit Kulkarni", "Priya Nair"), names(page(franchise.get(), AssociateCount.class)));

        franchise.get().onBackPressed();
        // Back finishes the franchise screen.
        assertTrue(franchise.get().isFinishing());
        mentor.onBackPressed();
        // The owner screen comes back through restart and resume.
        owner.restart().resume();
        // The owner's pages, also one the pager makes only now, still show the owner's team.
        assertEquals(4, names(page(owner.get(), MentorCount.class)).size());
        ((TabLayout) owner.get().findViewById(R.id.tab_userAccount)).getTabAt(2).select();
        assertEquals(4, names(page(owner.get(), AssociateCount.class)).size());
    }

    @Test
    public void rewardsOfAMemberAndANewOne() {
        UserAccount screen = team(UserAccount.class, "1", "1").get();
        ((TabLayout) screen.findViewById(R.id.tab_userAccount)).getTabAt(1).select();
        // The reward button on the first franchise row opens that member's reward list.
        row(page(screen, FranchiseCount.class), 0).findViewById(R.id.btn_addReward).performClick();
        ListActivity rewards = next(screen, ListActivity.class);
        RecyclerView list = rewards.findViewById(R.id.rv_rewardList);
        waitForRows(list);
        assertEquals("Gold coin", text(list.getChildAt(0), R.id.txt_reward));

        // The reward box is checked before the remarks box, so each empty field gets its own toast
        // in that order.
        assertEquals("Please Enter Reward.", toastAfterClicking(rewards.findViewById(R.id.btn_rewardSubmit)));
        ((EditText) rewards.findViewById(R.id.edt_reward)).setText("Dinner for two");
        assertEquals("Please write some remarks.", toastAfterClicking(rewards.findViewById(R.id.btn_rewardSubmit)));
        ((EditText) rewards.findViewById(R.id.edt_rewardRemarks)).setText("Ten sales in May");
        rewards.findViewById(R.id.btn_rewardSubmit).performClick();
        // The saved reward is added to the list as its second item.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Reward Added.", ShadowToast.getTextOfLatestToast());
        waitForRows(list);
        assertEquals("Ten sales in May", text(list.getChildAt(1), R.id.txt_rewardRemarks));

        // A member without rewards: the error panel.
        ((TabLayout) screen.findViewById(R.id.tab_userAccount)).getTabAt(2).select();
        row(page(screen, AssociateCount.class), 1).findViewById(R.id.btn_addReward).performClick();
        // Tapping the second associate's reward button stores that member's id "11" in the static
        // CommonApp.RewardId.
        assertEquals("11", CommonApp.RewardId);
        ListActivity none = Robolectric.buildActivity(ListActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        waitFor(() -> none.findViewById(R.id.lnrError).getVisibility() == View.VISIBLE);
        server.answer(500, "");
        // Built with no intent after a 500 reply, the reward list shows its error panel.
        ListActivity failed = Robolectric.buildActivity(ListActivity.class).setup().get();
        waitFor(() -> failed.findViewById(R.id.lnrError).getVisibility() == View.VISIBLE);
    }

    @Test
    public void addUserChecksEachBoxThenTheTeamScreenListsTheNewFranchise() {
        // Mentor "2" starts with four franchises.
        ActivityController<MentorAccount> mentor = team(MentorAccount.class, "2", "2");
        assertEquals(4, names(page(mentor.get(), FranchiseCount.class)).size());
        mentor.get().findViewById(R.id.ll_addUser).performClick();
        Intent next = shadowOf(mentor.get()).getNextStartedActivity();
        // Paused and stopped while the form covers it, so its restart later reloads the list.
        mentor.pause().stop();
        AddNewUser add = Robolectric.buildActivity(AddNewUser.class, next).setup().get();
        // Each pair is the text typed for that step and the toast expected after tapping add; the
        // checks run in field order, and the sixth step reaches the server, which rejects the
        // email already in use.
        String[][] steps = {
                {"", "Please Enter Your First Name."}, {"Ravi", "Please Enter Your Last Name."},
                {"Kale", "Please Enter Your Email."}, {"ravi", "Please Enter Your Valid Email."},
                {"rahul@zenradex.example", "Please Enter Your Conatct Number."}, {"9800000099", "Something went wrong."}};
        // The box each step types into, in step order; 0 at step 0 means nothing is typed, and
        // both email steps use the email box.
        int[] boxes = {0, R.id.edt_franchiseFName, R.id.edt_franchiseLName, R.id.edt_franchiseEmail,
                R.id.edt_franchiseEmail, R.id.edt_franchiseNumber};
        for (int i = 0; i < steps.length; i++) {
            if (boxes[i] != 0) {
                ((EditText) add.findViewById(boxes[i])).setText(steps[i][0]);
            }
            // Clearing first makes the waitFor below wait for this click's toast, not an earlier
            // one.
            ShadowToast.reset();
            add.findViewById(R.id.btn_addUser).performClick();
            // A wait is needed because the last step gets its toast only after the server's reply.
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(steps[i][1], ShadowToast.getTextOfLatestToast());
        }
        // Rahul's email is taken; a new one adds the franchise.
        ((EditText) add.findViewById(R.id.edt_franchiseEmail)).setText("ravi@zenradex.example");
        add.findViewById(R.id.btn_addUser).performClick();
        waitFor(add::isFinishing);
        assertEquals("User Added.", ShadowToast.getTextOfLatestToast());

        // Restarting the mentor screen reloads its franchises, which now number five.
        mentor.restart().resume();
        View franchises = page(mentor.get(), FranchiseCount.class);
        waitFor(() -> ((RecyclerView) franchises.findViewById(R.id.rv_team)).getAdapter().getItemCount() == 5);
        // The new member is listed last, with the next code, ZR1014.
        assertEquals("Ravi Kale (ZR1014)", names(franchises).get(4));
    }

    @Test
    public void userListFromTheDashboardSearchAndAddUser() {
        // Member "12" with role "4" has no users, so the list from dashboard tile 0 shows the
        // error panel.
        logIn("12", "4");
        FranchiseDahboard dash = Robolectric.buildActivity(FranchiseDahboard.class).setup().get();
        RecyclerView tiles = dash.findViewById(R.id.rv_franchise);
        waitForRows(tiles);
        // Clearing activities started while the dashboard loaded makes next return the one the
        // tile starts.
        shadowOf(dash).clearNextStartedActivities();
        tapTile(tiles, 0);
        UserList empty = next(dash, UserList.class);
        waitFor(() -> empty.findViewById(R.id.lnrError).getVisibility() == View.VISIBLE);
        empty.findViewById(R.id.txt_addnewUser).performClick();
        // Even with an empty list, the add link starts the add-user form for this member.
        assertEquals(AddNewUser.class.getName(), shadowOf(empty).getNextStartedActivity().getComponent().getClassName());

        logIn("6", "3");
        // Member "11" loses its email so the search below can show a row without one.
        user("11").remove("email_id");
        ActivityController<UserList> userList = Robolectric.buildActivity(UserList.class).setup();
        UserList users = userList.get();
        RecyclerView list = users.findViewById(R.id.rv_fUserList);
        waitForRows(list);
        assertEquals("Amit Kulkarni (ZR1010)", text(list.getChildAt(0), R.id.txt_fUsername));
        // Member "6" with role "3" sees two users.
        assertEquals(2, list.getAdapter().getItemCount());
        ((EditText) users.findViewById(R.id.edt_searchUser)).setText("pri");
        waitForRows(list);
        assertEquals("Priya Nair (ZR1011)", text(list.getChildAt(0), R.id.txt_fUsername));
        assertEquals(1, list.getAdapter().getItemCount());
        // Priya has no email: her row, bound in Amit's holder, shows none rather than his.
        assertEquals("", text(list.getChildAt(0), R.id.txt_fEmail));
        // For this member the add link only toasts.
        assertEquals("You cannot add new user.", toastAfterClicking(users.findViewById(R.id.txt_addnewUser)));
        // The email is put back before the later steps.
        user("11").put("email_id", "priya@zenradex.example");

        server.answer(500, "");
        ShadowToast.reset();
        // Pausing and resuming reloads the list against the 500 reply.
        userList.pause().resume(); // the list shown before gives way to the error panel
        waitFor(() -> users.findViewById(R.id.prgBar).getVisibility() == View.GONE);
        assertEquals("There is issue with network, Please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, users.findViewById(R.id.lnrError).getVisibility());
        // The failed reload hides the list as well as showing the panel.
        assertEquals(View.GONE, list.getVisibility());
        server.answer(200, "<html><body>Service unavailable</body></html>");
        UserList unreadable = Robolectric.buildActivity(UserList.class).setup().get();
        // An HTML page with status 200 ends in the error panel rather than a crash.
        waitFor(() -> unreadable.findViewById(R.id.lnrError).getVisibility() == View.VISIBLE);
    }

    @Test
    public void searchPassesOverMembersWithoutAFirstNameOnEveryPage() {
        // Six members lose their first name; the old values are kept in the same order so the loop
        // at the end can put them back.
        List<String> nameless = Arrays.asList("5", "6", "7", "8", "9", "12");
        List<Object> names = new ArrayList<>();
        nameless.forEach(id -> names.add(user(id).remove("first_name")));
        UserAccount screen = team(UserAccount.class, "1", "1").get();
        TabLayout tabs = screen.findViewById(R.id.tab_userAccount);
        View mentors = page(screen, MentorCount.class);
        names(mentors);
        ((EditText) mentors.findViewById(R.id.edt_search)).setText("a");
        // With "a" typed, the three named mentors whose first names contain an a are listed, and
        // the nameless mentor is skipped without failing the search.
        assertEquals(Arrays.asList("Vikram Singh (ZR1002)", "Neha Joshi (ZR1003)", "Omar Sheikh (ZR1004)"), names(mentors));
        mentors.findViewById(R.id.btn_statusN).performClick();
        // No mentor matches both the search and the "N" status, so the error panel shows.
        assertEquals(View.VISIBLE, mentors.findViewById(R.id.lnrError).getVisibility());

        tabs.getTabAt(1).select();
        View franchises = page(screen, FranchiseCount.class);
        names(franchises);
        ((EditText) franchises.findViewById(R.id.edt_search)).setText("q");
        // "q" matches no first name, so every status button, all included, leaves the error panel
        // showing.
        for (int button : new int[]{R.id.btn_all, R.id.btn_statusP, R.id.btn_statusA, R.id.btn_statusI, R.id.btn_statusN}) {
            franchises.findViewById(button).performClick();
            assertEquals(View.VISIBLE, franchises.findViewById(R.id.lnrError).getVisibility());
        }

        tabs.getTabAt(2).select();
        View associates = page(screen, AssociateCount.class);
        names(associates);
        ((EditText) associates.findViewById(R.id.edt_search)).setText("q");
        // On the associate page too, a nameless member does not break the search combined with a
        // status filter.
        associates.findViewById(R.id.btn_statusI).performClick();
        assertEquals(View.VISIBLE, associates.findViewById(R.id.lnrError).getVisibility());
        // Restores each removed first name to its member.
        for (int i = 0; i < nameless.size(); i++) {
            user(nameless.get(i)).put("first_name", names.get(i));
        }
    }

    /** The stand-in's stored row of a member. */
    private static Map<String, Object> user(String id) {
        // Finds the users-table row whose id equals the given id; get throws if there is none.
        return server.table("users").stream().filter(u -> id.equals(u.get("id"))).findFirst().get();
    }
}
