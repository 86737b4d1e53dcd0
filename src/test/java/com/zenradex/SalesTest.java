/*
 * Drives the sales screens through Robolectric for a logged-in member and checks what their lists
 * show. Screens are opened either from a dashboard tile or built directly with an intent carrying
 * an "id" extra. Each test waits for the server's reply to fill a RecyclerView before reading its
 * rows. Failure cases come from server.answer, which sets the reply given to later requests;
 * answer(0, null) is used to go back to normal replies, after which requests change the server's
 * tables. Screens started by a click are not launched automatically: the test takes the started
 * intent and builds the next activity from it.
 */
package com.zenradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.zenradex.Activity.AddWithdrawal;
import com.zenradex.Activity.CommisionDetail;
import com.zenradex.Activity.Comission;
import com.zenradex.Activity.FranchiseDahboard;
import com.zenradex.Activity.InventoryDetail;
import com.zenradex.Activity.InventorySold;
import com.zenradex.Activity.WithdrawlMillion;
import com.zenradex.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/** Sold inventory, product commission and withdrawals, opened from the dashboard's tiles. */
public class SalesTest extends AppTest {

    /** Logs member 2 (Vikram, a mentor with sales, commissions and one paid withdrawal) in and taps a dashboard tile. */
    private static Intent tile(int position) {
        // logIn must come before the dashboard is built, because the dashboard loads its tiles for
        // whoever is logged in.
        logIn("2", "2");
        FranchiseDahboard dashboard = Robolectric.buildActivity(FranchiseDahboard.class).setup().get();
        RecyclerView tiles = dashboard.findViewById(R.id.rv_franchise);
        waitForRows(tiles);
        tapTile(tiles, position);
        // The started intent is returned unlaunched, so each test builds the target screen itself
        // and can keep its controller.
        return shadowOf(dashboard).getNextStartedActivity();
    }

    @Test
    public void inventorySoldListsSalesAndRowOpensPayments() {
        // Tile position 3 leads to the sold-inventory list, proven by building InventorySold from
        // its intent.
        InventorySold sold = Robolectric.buildActivity(InventorySold.class, tile(3)).setup().get();
        RecyclerView list = sold.findViewById(R.id.rv_inventorySold);
        waitForRows(list);
        // The logged-in member has two sales in the server's data.
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("2 BHK Apartment, Green Valley", text(row, R.id.txt_inventoryProduct));
        // The sale's date is 40 days before today; shown formats a date the way the row displays
        // it, so the check holds on any run date.
        assertEquals(shown(LocalDate.now().minusDays(40)), text(row, R.id.txt_inventoryDate));
        assertEquals("Rohan Mehta", text(row, R.id.txt_inventoryName));

        // The click listener sits on the ll_inventory layout inside the row, not on the row view,
        // so that layout is clicked; it starts the payment screen with the sale's id "1".
        row.findViewById(R.id.ll_inventory).performClick();
        Intent next = shadowOf(sold).getNextStartedActivity();
        assertEquals("1", next.getStringExtra("id"));
        InventoryDetail detail = Robolectric.buildActivity(InventoryDetail.class, next).setup().get();
        RecyclerView payments = detail.findViewById(R.id.rv_inventoryDetail);
        waitForRows(payments);
        // Three payment rows: the first is paid in full (650000 of 650000), while the third shows
        // nothing paid.
        assertEquals(3, payments.getAdapter().getItemCount());
        View first = payments.getChildAt(0);
        assertEquals("Date : " + shown(LocalDate.now().minusDays(40)), text(first, R.id.txt_inventoryDatee));
        assertEquals("Payment : \u20B9 650000", text(first, R.id.txt_inventoryPayment));
        assertEquals("Paid : \u20B9 650000", text(first, R.id.txt_inventoryPaid));
        assertEquals("Paid : \u20B9 0", text(payments.getChildAt(2), R.id.txt_inventoryPaid));
    }

    @Test
    public void commissionListsProjectsAndProjectShowsRatesAndTotal() {
        // Tile position 4 leads to the commission project list.
        Comission projects = Robolectric.buildActivity(Comission.class, tile(4)).setup().get();
        RecyclerView list = projects.findViewById(R.id.rv_commission);
        waitForRows(list);
        // One row per entry of the server's products table, so the count follows the data rather
        // than a fixed number.
        assertEquals(server.table("products").size(), list.getAdapter().getItemCount());
        assertEquals("Green Valley", text(list.getChildAt(0), R.id.txt_projectName));

        list.getChildAt(0).performClick();
        Intent next = shadowOf(projects).getNextStartedActivity();
        CommisionDetail detail = Robolectric.buildActivity(CommisionDetail.class, next).setup().get();
        RecyclerView rates = detail.findViewById(R.id.rv_commissionDetial);
        waitForRows(rates);
        // The first project has two product rates; clicking its row passes its id in the started
        // intent.
        assertEquals(2, rates.getAdapter().getItemCount());
        View row = rates.getChildAt(0);
        assertEquals("2 BHK Apartment", text(row, R.id.txt_cName));
        assertEquals("2%", text(row, R.id.txt_brokerage));
        assertEquals("0.5%", text(row, R.id.txt_cReimbursement));
        assertEquals("0.5%", text(row, R.id.txt_cReward));
        assertEquals("1%", text(row, R.id.txt_TC));
        // The total is the sum of the four parts: 2 + 0.5 + 0.5 + 1 = 4.0.
        assertEquals("Total : 4.0%", text(row, R.id.txt_total));
        assertEquals("Total : 3.75%", text(rates.getChildAt(1), R.id.txt_total));

        // Lake View's second rate has no reimbursement or reward: its row, recycled from the first, shows none of the first's
        CommisionDetail lakeView = Robolectric.buildActivity(CommisionDetail.class, new Intent().putExtra("id", "2")).setup().get();
        RecyclerView lakeRates = lakeView.findViewById(R.id.rv_commissionDetial);
        waitForRows(lakeRates);
        // Binding item 1 into the holder that already shows item 0 reuses its views, so any field
        // the adapter left unset would still hold item 0's text.
        lakeRates.getAdapter().bindViewHolder(lakeRates.getChildViewHolder(lakeRates.getChildAt(0)), 1);
        View recycled = lakeRates.getChildAt(0);
        assertEquals("2 BHK for Rent", text(recycled, R.id.txt_cName));
        assertEquals("1%", text(recycled, R.id.txt_brokerage));
        // Reimbursement and reward must come out blank, not keep the first row's values.
        assertEquals("", text(recycled, R.id.txt_cReimbursement));
        assertEquals("", text(recycled, R.id.txt_cReward));
        assertEquals("Total : 1.5%", text(recycled, R.id.txt_total));
    }

    /** A failing server (HTTP 500), an empty answer and an error page: each list hides its spinner and shows its error panel or a message. */
    @Test
    public void listsShowTheFailureWhenTheServerFailsOrAnswersNothing() {
        // Only logged in, no tile: the screens are built directly, and the two detail screens get
        // id "1" in their intent.
        logIn("2", "2");
        Intent rates = new Intent().putExtra("id", "1");
        // An HTTP 500 reply makes the payment screen hide its spinner and show the network toast.
        server.answer(500, "");
        String network = "There is issue with network, Please try again";
        InventoryDetail payments = Robolectric.buildActivity(InventoryDetail.class, rates).setup().get();
        waitFor(() -> payments.findViewById(R.id.prgBar).getVisibility() == View.GONE);
        assertEquals(network, ShadowToast.getTextOfLatestToast());
        // Kept outside the loop so that, after the last round, screens[3] is the withdrawal screen
        // that loaded the error page.
        Activity[] screens = {};
        // A null body keeps the 500 reply from before; the empty body and the HTML page are each
        // answered with status 200.
        for (String body : new String[] {null, "", "<html><body>Service unavailable</body></html>"}) {
            if (body != null) {
                server.answer(200, body);
            }
            screens = new Activity[] {Robolectric.buildActivity(InventorySold.class).setup().get(),
                    Robolectric.buildActivity(Comission.class).setup().get(),
                    Robolectric.buildActivity(CommisionDetail.class, rates).setup().get(),
                    Robolectric.buildActivity(WithdrawlMillion.class).setup().get()};
            for (Activity screen : screens) {
                // Each of the four screens must both show its error panel and hide its spinner.
                waitFor(() -> screen.findViewById(R.id.lnrError).getVisibility() == View.VISIBLE
                        && screen.findViewById(R.id.prgBar).getVisibility() == View.GONE);
            }
            // Only the HTTP failure raises a toast; an empty or unreadable 200 reply shows just
            // the error panel.
            assertEquals(body == null ? network : null, ShadowToast.getTextOfLatestToast());
            // Clearing toasts keeps each round's check limited to its own toasts.
            ShadowToast.reset();
        }
        InventoryDetail page = Robolectric.buildActivity(InventoryDetail.class, rates).setup().get();
        waitFor(() -> page.findViewById(R.id.prgBar).getVisibility() == View.GONE);
        // The withdrawal screen that loaded nothing refuses to open the request form and toasts
        // instead.
        assertEquals("No commision to Withdraw.", toastAfterClicking(screens[3].findViewById(R.id.btn_withdrawal)));
    }

    /** Covers the mended total too: it stays the sum of the listed rows over rebinds and a second visit. */
    @Test
    public void withdrawalChecksAmountAgainstListedTotalAndPosts() {
        // Tile position 5 leads to the withdrawal list; the controller is kept so the screen can
        // be paused and resumed later.
        ActivityController<WithdrawlMillion> controller = Robolectric.buildActivity(WithdrawlMillion.class, tile(5)).setup();
        WithdrawlMillion screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.rv_withdrawl);
        waitForRows(list);
        // Four withdrawals are listed; the last has been paid.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("\u20b9 65000", text(list.getChildAt(0), R.id.txt_withdrwalAmount));
        assertEquals("Withdrawal paid", text(list.getChildAt(3), R.id.txt_withdrwalRemarks));
        // Rebinding every row must not change the total computed from them, checked in the form
        // opened next.
        list.getAdapter().notifyDataSetChanged();
        waitForRows(list);

        AddWithdrawal add = openAdd(screen);
        // The form shows 74000, the total taken from the listed rows.
        assertEquals("\u20b9 74000", text(add.getWindow().getDecorView(), R.id.txt_totalCommission));
        // Empty input gets its own message, before any amount check.
        submit(add, "");
        assertEquals("Please Enter Amount to Withdrawal.", ShadowToast.getTextOfLatestToast());
        // One more than the total (74001) is refused.
        submit(add, "74001");
        assertEquals("Please Enter Valid Amount.", ShadowToast.getTextOfLatestToast());
        // 99999999999 is above Integer.MAX_VALUE (2147483647) and is refused the same way, not by
        // a crash.
        submit(add, "99999999999");
        assertEquals("Please Enter Valid Amount.", ShadowToast.getTextOfLatestToast());
        // With a failing server the request toasts the network message, and the form stays open so
        // it can be sent again.
        server.answer(500, "");
        submit(add, "4000");
        View bar = add.findViewById(R.id.prgBar);
        waitFor(() -> bar.getVisibility() == View.GONE);
        assertEquals("There is issue with network, Please try again", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        server.answer(0, null);
        submit(add, "4000");
        waitFor(add::isFinishing);
        assertEquals("Withdrawal request saved successfully.", ShadowToast.getTextOfLatestToast());
        // The newest row of the withdrawals table is the request just sent: member "2", amount
        // "4000", today's date, status "0".
        List<Map<String, Object>> requests = server.table("withdrawals");
        Map<String, Object> request = requests.get(requests.size() - 1);
        assertEquals("2", request.get("User_Id"));
        assertEquals("4000", request.get("Amount"));
        assertEquals(StubServer.today(), request.get("Widthdraw_Date"));
        assertEquals("0", request.get("Status"));

        // Pausing and resuming reloads the list, which now has a fifth row for the new request.
        controller.pause().resume();
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        waitForRows(list);
        assertEquals("Withdrawal requested", text(list.getChildAt(4), R.id.txt_withdrwalRemarks));
        add = openAdd(screen);
        // The total is 4000 lower than before, so 70001 is now over the limit.
        assertEquals("\u20b9 70000", text(add.getWindow().getDecorView(), R.id.txt_totalCommission));
        submit(add, "70001");
        assertEquals("Please Enter Valid Amount.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Clicks the list's withdrawal button and builds the form from the intent that click started,
     * so the form sees whatever that intent carries.
     */
    private static AddWithdrawal openAdd(Activity screen) {
        screen.findViewById(R.id.btn_withdrawal).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        return Robolectric.buildActivity(AddWithdrawal.class, next).setup().get();
    }

    /**
     * Sets the amount box, then taps submit; the local checks toast at once, while replies from
     * the server need a waitFor.
     */
    private static void submit(AddWithdrawal add, String amount) {
        ((EditText) add.findViewById(R.id.edt_withdrawalAmount)).setText(amount);
        add.findViewById(R.id.btn_submitwithdrawal).performClick();
    }

    @Test
    public void memberWithoutSalesGetsErrorPanelsAndNoWithdrawal() {
        // Member "10" with role "4" has no sales, rates or withdrawals in the server's data.
        logIn("10", "4");
        InventorySold sold = Robolectric.buildActivity(InventorySold.class).setup().get();
        waitFor(() -> sold.findViewById(R.id.lnrError).getVisibility() == View.VISIBLE);
        // With nothing to show, the list itself is hidden behind the error panel.
        assertEquals(View.GONE, sold.findViewById(R.id.rv_inventorySold).getVisibility());

        CommisionDetail rates = Robolectric.buildActivity(CommisionDetail.class, new Intent().putExtra("id", "2")).setup().get();
        waitFor(() -> rates.findViewById(R.id.lnrError).getVisibility() == View.VISIBLE);

        WithdrawlMillion screen = Robolectric.buildActivity(WithdrawlMillion.class).setup().get();
        waitFor(() -> screen.findViewById(R.id.lnrError).getVisibility() == View.VISIBLE);
        // The withdrawal button toasts instead of starting the form, so no activity is started.
        screen.findViewById(R.id.btn_withdrawal).performClick();
        assertEquals("No commision to Withdraw.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
