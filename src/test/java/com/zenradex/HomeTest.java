/*
 * Drives the launcher screen, ZenraDex, under Robolectric against the test server that AppTest
 * provides. One test checks that the slide pager and the product list both mirror the server's
 * products table and that the pager turns by itself. Another checks that a failed or non-JSON
 * answer still hides the spinner, and the last that Back asks before leaving. Each test builds its
 * own activity through launch(), so no screen state carries from one test to the next.
 */
package com.zenradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenradex.Activity.ZenraDex;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

public class HomeTest extends AppTest {

    private ZenraDex launch() {
        // Resolving the launch intent from the package manager, instead of naming the class, also
        // checks that the manifest makes ZenraDex the launcher activity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.zenradex");
        assertEquals(ZenraDex.class.getName(), launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its product request is
        // already queued when the test gets it back.
        return Robolectric.buildActivity(ZenraDex.class, launch).setup().get();
    }

    @Test
    public void homeShowsServerSlidesAndProductsAndPagerAdvances() {
        ZenraDex home = launch();
        ViewPager pager = home.findViewById(R.id.millionhome_pager);
        RecyclerView list = home.findViewById(R.id.rv_millionhome);
        List<Map<String, Object>> products = server.table("products");
        // The pager adapter is set only after the products answer has arrived, so the test waits
        // for it before counting pages; list rows are awaited separately.
        waitFor(() -> pager.getAdapter() != null);
        waitForRows(list);

        assertEquals(products.size(), pager.getAdapter().getCount());
        assertEquals(products.size(), list.getAdapter().getItemCount());
        // Only rows laid out as children are compared, and child i is matched against table row i,
        // so this relies on the list showing position 0 first.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.txt_BHK);
            TextView location = list.getChildAt(i).findViewById(R.id.txt_location);
            assertEquals(products.get(i).get("product_name"), name.getText().toString());
            assertEquals(products.get(i).get("product_location"), location.getText().toString());
        }
        // Riverside Plots has nothing for sale yet: no price, not a bare "₹ ".
        assertEquals("", ((TextView) list.getChildAt(3).findViewById(R.id.txt_prjectPrice)).getText().toString());

        assertEquals(0, pager.getCurrentItem());
        // Idling the main looper for 2.1 seconds must move the pager by exactly one page, from 0
        // to 1: the slide timer fires once in that span and not twice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void aFailedOrUnreadableProductListEndsTheSpinner() {
        // A 500 with an empty body must still hide the spinner and show the network toast.
        server.answer(500, "");
        ZenraDex home = launch();
        waitFor(() -> home.findViewById(R.id.prgBar).getVisibility() == View.GONE);
        assertEquals("There is issue with network, Please try again", ShadowToast.getTextOfLatestToast());

        // Each body is a 200 that is not a product list: an HTML page, JSON without products, and
        // nothing at all. The screen must hide the spinner and leave the list without an adapter.
        for (String body : new String[]{"<html><body>Service unavailable</body></html>", "{\"error\":true}", ""}) {
            server.answer(200, body);
            ZenraDex again = launch();
            waitFor(() -> again.findViewById(R.id.prgBar).getVisibility() == View.GONE);
            assertNull(((RecyclerView) again.findViewById(R.id.rv_millionhome)).getAdapter());
        }
    }

    @Test
    public void backAsksExitAndYesLeaves() {
        ZenraDex home = launch();
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Exit", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's handler is idled on the main looper before the started intent is
        // read. Yes must then open the device home screen and finish this activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf((Activity) home).getNextStartedActivity();
        assertTrue(next.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(home.isFinishing());
    }
}
