/*
 * Checks the visitor's browsing screens against the seeded rows of the shared test server:
 * category tiles and product rows open project lists, a property row opens the detail screen, and
 * the detail screen opens its pictures, brochure and payment plan. Expected values are read from
 * the server tables through rows and compared field by field with the list rows and text views the
 * screens fill once their requests are answered. Failure cases force the server's answer, a 500 or
 * a 200 carrying a non-JSON HTML page, and check that the spinner ends on the error panel or that
 * sections hide. The map helper waits for the detail screen's map so markers and camera target can
 * be read.
 */
package com.zenradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.zenradex.Activity.BrochureActivity;
import com.zenradex.Activity.MillionBanners;
import com.zenradex.Activity.MillionGalleryBanner;
import com.zenradex.Activity.MillionHomeDetail;
import com.zenradex.Activity.MillionSubProjects;
import com.zenradex.Activity.PaymentPolicy;
import com.zenradex.Activity.ZenraDex;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Issue 4, jobs 1 to 6: the visitor browses projects and a property, its pictures, brochure and plan. */
public class VisitorBrowseTest extends AppTest {
    private static final String NETWORK = "There is issue with network, Please try again";
    /**
     * A body that is not the JSON the screens parse, sent with status 200 to stand for an
     * unreadable answer.
     */
    private static final String PAGE = "<html><body>Service unavailable</body></html>";

    private static List<Map<String, Object>> rows(String table, String key, String value) {
        // Keeps the table's order, so index i of the result lines up with row i of a list that
        // shows the same rows in server order.
        return server.table(table).stream().filter(r -> value.equals(r.get(key))).collect(Collectors.toList());
    }

    @Test
    public void categoryTilesListTheirTypeOfProperties() {
        // tiles and types are parallel arrays: tile t must list only properties whose ptype is
        // types[t].
        int[] tiles = {R.id.ll_residential, R.id.ll_commercial, R.id.ll_resale, R.id.ll_rent, R.id.ll_pg};
        String[] types = {"residence", "commercial", "resale", "rent", "pg"};
        ZenraDex home = home();
        for (int t = 0; t < tiles.length; t++) {
            home.findViewById(tiles[t]).performClick();
            MillionSubProjects projects = next(home, MillionSubProjects.class);
            RecyclerView list = projects.findViewById(R.id.rv_subProjects);
            waitForRows(list);
            List<Map<String, Object>> expected = rows("properties", "ptype", types[t]);
            // The category name is the failure message, so a mismatch says which tile was wrong.
            assertEquals(types[t], expected.size(), list.getAdapter().getItemCount());
            for (int i = 0; i < expected.size(); i++) {
                Map<String, Object> p = expected.get(i);
                assertEquals(p.get("project_name"), rowText(list, i, R.id.txt_subprojectTilte));
                // Area reads as the super built-up area, a space, then the unit; the price is
                // prefixed with the rupee sign and a space.
                assertEquals(p.get("super_builtup_area") + " " + p.get("builtup_area_type"),
                        rowText(list, i, R.id.txt_subprojectArea));
                assertEquals("₹ " + p.get("expected_price"), rowText(list, i, R.id.txt_subprojectEcpectedPrice));
                ImageView image = (ImageView) row(list, i, R.id.img_subproject);
                // Row images load asynchronously, so each one is waited for.
                waitFor(() -> image.getDrawable() != null);
            }
            // The single-project image panel shows exactly when the list holds one row, e.g.
            // hidden for two rows.
            assertEquals(expected.size() == 1, projects.findViewById(R.id.rl_image).getVisibility() == View.VISIBLE);
            if (types[t].equals("commercial")) {
                // The property screen shows the tapped row's own project, not the one opened before.
                row(list, 0, R.id.ll_subproject).performClick();
                MillionHomeDetail d = next(projects, MillionHomeDetail.class);
                // The project is looked up through the tapped row's product_id, so the address and
                // description come from that product rather than one seen earlier.
                Map<String, Object> project = rows("products", "id", (String) expected.get(0).get("product_id")).get(0);
                assertEquals(project.get("product_location"), text(d, R.id.txt_project_adress));
                assertEquals(project.get("product_description"), text(d, R.id.txt_about));
            }
        }
    }

    @Test
    public void productOpensItsSubProjectsOrTheErrorPanel() {
        // Green Valley has two properties, Sunrise Business Park one, Riverside Plots none yet.
        int[] counts = {2, 1, 0};
        // Indices into the home list passed to subProjects, paired with counts by position.
        int[] products = {0, 2, 3};
        for (int k = 0; k < products.length; k++) {
            MillionSubProjects projects = subProjects(products[k]);
            RecyclerView list = projects.findViewById(R.id.rv_subProjects);
            View error = projects.findViewById(R.id.lnrError);
            // With no properties the error panel shows and the list hides; continue skips the row
            // checks.
            if (counts[k] == 0) {
                waitFor(() -> error.getVisibility() == View.VISIBLE);
                assertEquals(View.GONE, list.getVisibility());
                continue;
            }
            waitForRows(list);
            assertEquals(counts[k], list.getAdapter().getItemCount());
            assertEquals(counts[k] == 1, projects.findViewById(R.id.rl_image).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, error.getVisibility());
        }
    }

    @Test
    public void failedOrUnreadableProjectListsEndTheSpinner() {
        ZenraDex home = home();
        RecyclerView products = home.findViewById(R.id.rv_millionhome);
        waitForRows(products);
        row(products, 0, R.id.ll_project).performClick();
        // The controller is kept so the screen can be paused and resumed, which reloads its list.
        ActivityController<MillionSubProjects> shown = Robolectric.buildActivity(MillionSubProjects.class, shadowOf(home).getNextStartedActivity()).setup();
        MillionSubProjects projects = shown.get();
        RecyclerView list = projects.findViewById(R.id.rv_subProjects);
        waitForRows(list);
        // Coming back reloads the list; a failed or unreadable answer puts the error panel in its place.
        for (int status : new int[]{500, 200}) {
            server.answer(status, PAGE);
            ShadowToast.reset();
            shown.pause().resume();
            waitFor(() -> projects.findViewById(R.id.prgBar).getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, projects.findViewById(R.id.lnrError).getVisibility());
            assertEquals(View.GONE, list.getVisibility());
            // After the reset, a 500 must raise the network toast while the unreadable 200 must
            // raise none.
            assertEquals(status == 500 ? NETWORK : null, ShadowToast.getTextOfLatestToast());
        }

        // A category's list.
        for (int status : new int[]{500, 200}) {
            server.answer(status, PAGE);
            ShadowToast.reset();
            home.findViewById(R.id.ll_residential).performClick();
            MillionSubProjects residences = next(home, MillionSubProjects.class);
            // A tile starts a fresh list request, so each forced answer is checked on a new
            // screen.
            waitFor(() -> residences.findViewById(R.id.prgBar).getVisibility() == View.GONE);
            assertEquals(status == 500 ? NETWORK : null, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void propertyScreenShowsEverySection() {
        MillionHomeDetail d = greenValley2Bhk();
        RecyclerView charges = d.findViewById(R.id.rv_otherCharges);
        waitForRows(charges);
        for (int i = 0; i < 2; i++) {
            // The first two charge rows of property 1 are compared for title and amount.
            Map<String, Object> c = rows("charges", "property_id", "1").get(i);
            assertEquals(c.get("Head_Name"), rowText(charges, i, R.id.txt_chargetitle));
            assertEquals(c.get("Amount"), rowText(charges, i, R.id.txt_chargeamount));
        }
        RecyclerView specs = d.findViewById(R.id.rv_specification);
        waitForRows(specs);
        List<Map<String, Object>> specRows = rows("specifications", "property_id", "1");
        // getChildCount counts laid-out rows, so this equals the row count only when all
        // specification rows are laid out.
        assertEquals(specRows.size(), specs.getChildCount());
        assertEquals(specRows.get(0).get("Remarks"), rowText(specs, 0, R.id.txt_chargeamount));

        RecyclerView pics = d.findViewById(R.id.rv_pics);
        RecyclerView banners = d.findViewById(R.id.rv_projectbanners);
        for (int id : new int[]{R.id.rv_layoutimages, R.id.rv_constructionImages, R.id.rv_amenities, R.id.rv_bank}) {
            waitForRows(d.findViewById(id));
        }
        waitForRows(banners);
        waitForRows(pics);
        // The more-pictures label is a plus sign, a space and the total number of property 1's
        // images.
        assertEquals("+ " + rows("images", "property_id", "1").size(), text(d, R.id.txt_morePic));
        // These counts come from the seeded data: two banners, three thumbnails, one layout and
        // one construction image.
        assertEquals(2, banners.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, d.findViewById(R.id.rl_small).getVisibility());
        assertEquals(3, pics.getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) d.findViewById(R.id.rv_layoutimages)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) d.findViewById(R.id.rv_constructionImages)).getAdapter().getItemCount());

        RecyclerView amenities = d.findViewById(R.id.rv_amenities);
        List<Map<String, Object>> amenityRows = rows("amenities", "property_id", "1");
        assertEquals(amenityRows.size(), amenities.getChildCount());
        for (int i = 0; i < amenityRows.size(); i++) {
            assertEquals(amenityRows.get(i).get("Amenity_Name"), rowText(amenities, i, R.id.txt_amenity));
            // The icon is looked up by the row's image_name among drawables; a non-zero id shows
            // the drawable exists, and the shown image must have been made from it.
            int icon = d.getResources().getIdentifier((String) amenityRows.get(i).get("image_name"), "drawable", d.getPackageName());
            assertTrue(icon != 0);
            assertEquals(icon, shadowOf(((ImageView) row(amenities, i, R.id.img_amenity)).getDrawable()).getCreatedFromResId());
        }
        RecyclerView banks = d.findViewById(R.id.rv_bank);
        List<Map<String, Object>> bankRows = rows("banks", "product_id", "1");
        assertEquals(bankRows.size(), banks.getChildCount());
        // Compares the third bank row, index 2.
        assertEquals(bankRows.get(2).get("Bank_Name"), rowText(banks, 2, R.id.txt_bank_name));

        assertEquals("2 BHK Apartment", text(d, R.id.txt_project_name));
        assertEquals("Baner, Pune", text(d, R.id.txt_project_adress));
        assertEquals("₹ 6500000", text(d, R.id.txt_project_Price));
        assertEquals("950 sq.ft.", text(d, R.id.txt_coveredArea));

        String about = (String) server.table("products").get(0).get("product_description");
        TextView more = d.findViewById(R.id.txtaboutMore);
        // The about text starts cut to its first 150 characters, so the seeded description must be
        // longer than 150 or substring throws; Read More shows it all and turns into Read Less,
        // and a second click returns both.
        assertEquals(about.substring(0, 150), text(d, R.id.txt_about));
        more.performClick();
        assertEquals(about, text(d, R.id.txt_about));
        assertEquals("Read Less", more.getText().toString());
        more.performClick();
        assertEquals(about.substring(0, 150), text(d, R.id.txt_about));
        assertEquals("Read More", more.getText().toString());

        GoogleMap map = map(d);
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_map).getVisibility());
        assertEquals(1, map.getMarkers().size());
        // The single marker and the camera target must both sit at the property's coordinates
        // within 1e-9.
        for (LatLng at : new LatLng[]{map.getMarkers().get(0).getPosition(), map.getCameraTarget()}) {
            assertEquals(18.5590, at.latitude, 1e-9);
            assertEquals(73.7868, at.longitude, 1e-9);
        }
    }

    @Test
    public void unreadablePropertyAnswersHideTheirSections() {
        MillionSubProjects projects = subProjects(0);
        waitForRows(projects.findViewById(R.id.rv_subProjects));
        // The unreadable answer is set only after the list has loaded, so it reaches only the
        // detail screen's requests.
        server.answer(200, PAGE);
        MillionHomeDetail d = detail(projects, 0);
        waitFor(() -> d.findViewById(R.id.ll_layoutImages).getVisibility() == View.GONE
                && d.findViewById(R.id.ll_construction).getVisibility() == View.GONE);
        assertEquals(View.GONE, d.findViewById(R.id.rv_projectbanners).getVisibility());
        // The name still shows, so it does not depend on the answers that failed.
        assertEquals("2 BHK Apartment", text(d, R.id.txt_project_name));
    }

    @Test
    public void propertyWithoutCoordinatesHidesTheMap() {
        ZenraDex home = home();
        // The first rent property has no coordinates, so the map gets no marker and its panel
        // hides.
        home.findViewById(R.id.ll_rent).performClick();
        MillionHomeDetail d = detail(next(home, MillionSubProjects.class), 0);
        assertEquals(0, map(d).getMarkers().size());
        assertEquals(View.GONE, d.findViewById(R.id.ll_map).getVisibility());
    }

    /** The screen's map, once the screen's own onMapReady has run. */
    private static GoogleMap map(MillionHomeDetail d) {
        // A one-element array lets the callback, which runs later, hand the map back to this
        // method; the wait blocks until it has run.
        GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) d.getFragmentManager().findFragmentById(R.id.map_loaction)).getMapAsync(m -> map[0] = m);
        waitFor(() -> map[0] != null);
        return map[0];
    }

    @Test
    public void morePicturesShowEveryImageAndABannerOpensTheGallery() {
        MillionHomeDetail d = greenValley2Bhk();
        waitForRows(d.findViewById(R.id.rv_pics));
        int images = rows("images", "property_id", "1").size();
        d.findViewById(R.id.ll_morePic).performClick();
        MillionBanners banners = next(d, MillionBanners.class);
        RecyclerView list = banners.findViewById(R.id.rv_millionBanners1);
        waitForRows(list);
        // The full picture screen lists every image of the property, and tapping its second row
        // opens a gallery with the same count.
        assertEquals(images, list.getAdapter().getItemCount());

        row(list, 1, R.id.img_gallery).performClick();
        MillionGalleryBanner gallery = next(banners, MillionGalleryBanner.class);
        assertEquals(images, ((RecyclerView) gallery.findViewById(R.id.rv_millionBanners2)).getAdapter().getItemCount());
    }

    @Test
    public void brochurePagesOpenTheirGallery() {
        MillionHomeDetail d = greenValley2Bhk();
        d.findViewById(R.id.ll_brochure).performClick();
        BrochureActivity brochure = next(d, BrochureActivity.class);
        RecyclerView pages = brochure.findViewById(R.id.rv_brochure);
        waitForRows(pages);
        int count = rows("brochures", "property_id", "1").size();
        assertEquals(count, pages.getAdapter().getItemCount());

        row(pages, 0, R.id.img_brochure).performClick();
        MillionGalleryBanner gallery = next(brochure, MillionGalleryBanner.class);
        // Tapping a brochure page opens a gallery holding every page.
        assertEquals(count, ((RecyclerView) gallery.findViewById(R.id.rv_millionBanners2)).getAdapter().getItemCount());

        // The resale flat (property 3) has no brochure.
        BrochureActivity none = Robolectric.buildActivity(BrochureActivity.class,
                new Intent(d, BrochureActivity.class).putExtra("productId", "3")).setup().get();
        // Property 3 has no brochure, so its screen ends on the error panel.
        waitFor(() -> none.findViewById(R.id.lnrError).getVisibility() == View.VISIBLE);

        // A failed or unreadable answer ends the spinner on the error panel.
        for (int status : new int[]{500, 200}) {
            server.answer(status, PAGE);
            ShadowToast.reset();
            BrochureActivity failed = Robolectric.buildActivity(BrochureActivity.class,
                    new Intent(d, BrochureActivity.class).putExtra("productId", "1")).setup().get();
            waitFor(() -> failed.findViewById(R.id.prgBar).getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, failed.findViewById(R.id.lnrError).getVisibility());
            // Both forced answers end on the error panel; only the 500 raises the network toast.
            assertEquals(status == 500 ? NETWORK : null, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void paymentPlanShowsItsHtmlOrTheErrorPanel() {
        MillionHomeDetail d = greenValley2Bhk();
        d.findViewById(R.id.txt_project_paymentPlan).performClick();
        PaymentPolicy plan = next(d, PaymentPolicy.class);
        // The policy body shows once its answer arrives, and the web view must hold the plan's
        // HTML exactly.
        waitFor(() -> plan.findViewById(R.id.ll_policyMain).getVisibility() == View.VISIBLE);
        assertEquals(rows("payment_plans", "property_id", "1").get(0).get("Plan_Description"),
                shadowOf((android.webkit.WebView) plan.findViewById(R.id.webview_paymentPolicy)).getLastLoadDataWithBaseURL().data);

        PaymentPolicy none = Robolectric.buildActivity(PaymentPolicy.class,
                new Intent(d, PaymentPolicy.class).putExtra("productId", "3")).setup().get();
        // Property 3 has no payment plan: the error panel shows and the policy body stays hidden.
        waitFor(() -> none.findViewById(R.id.lnrError).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.ll_policyMain).getVisibility());

        // A failed request also ends on the error panel with the body hidden, and it raises the
        // network toast.
        server.answer(500, "");
        PaymentPolicy failed = Robolectric.buildActivity(PaymentPolicy.class,
                new Intent(d, PaymentPolicy.class).putExtra("productId", "1")).setup().get();
        waitFor(() -> failed.findViewById(R.id.prgBar).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, failed.findViewById(R.id.lnrError).getVisibility());
        assertEquals(View.GONE, failed.findViewById(R.id.ll_policyMain).getVisibility());
        assertEquals(NETWORK, ShadowToast.getTextOfLatestToast());
    }
}
