package com.zenradex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenradex.Activity.MillionHomeDetail;
import com.zenradex.Activity.MillionSubProjects;
import com.zenradex.Activity.ZenraDex;
import com.zenradex.Common.CommonApp;
import com.zenradex.stub.StubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: one server stand-in per test class, the app's prefs, a bounded wait
 * that runs the main looper while Volley answers, and the steps that several tests share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void stopQueue() {
        CommonApp.getInstance().getRequestQueue().stop();
        server.answer(0, null);
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("BhumiPref", Context.MODE_PRIVATE);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the list to get rows from the server and lays them out. */
    protected static void waitForRows(RecyclerView list) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
    }

    /** Logs a member in the way FranchiseLogin leaves the prefs. */
    protected static void logIn(String id, String role) {
        prefs().edit().putString("FID", id).putString("FUserRole", role).putString("isFranchiseLogin", "1").commit();
    }

    /** Starts the activity that the screen just asked for, as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** A view of an activity or of a row. */
    protected static <T extends View> T find(Object parent, int id) {
        return parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
    }

    protected static String text(Object parent, int id) {
        return ((TextView) find(parent, id)).getText().toString();
    }

    protected static void type(Object parent, int id, String value) {
        ((EditText) find(parent, id)).setText(value);
    }

    /** A view of the row at the given position of a laid-out list. */
    protected static View row(RecyclerView list, int position, int id) {
        return list.getLayoutManager().findViewByPosition(position).findViewById(id);
    }

    protected static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position, id)).getText().toString();
    }

    /** Chooses a spinner row as a user does. */
    protected static void choose(Object parent, int id, int position) {
        Spinner spinner = find(parent, id);
        waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > position);
        spinner.setSelection(position, false); // the shadow of setSelection(int) would tell the listener twice
        waitFor(() -> spinner.getSelectedItemPosition() == position);
    }

    protected static void pickDate(View dateField, LocalDate date) {
        dateField.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A date as the screens show it. */
    protected static String shown(LocalDate date) {
        return String.format("%02d-%02d-%d", date.getDayOfMonth(), date.getMonthValue(), date.getYear());
    }

    /** Clicks the button and returns the toast it shows. */
    protected static String toastAfterClicking(View button) {
        ShadowToast.reset();
        button.performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the tile at the given position of the dashboard grid as a finger would: a down/up pair at its centre. */
    protected static void tapTile(RecyclerView grid, int position) {
        View tile = grid.getLayoutManager().findViewByPosition(position);
        float x = tile.getLeft() + tile.getWidth() / 2f, y = tile.getTop() + tile.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The visitor's home screen, opened by the launcher intent. */
    protected static ZenraDex home() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.zenradex");
        return Robolectric.buildActivity(ZenraDex.class, launch).setup().get();
    }

    /** Home, the product at index product, its sub-projects. */
    protected static MillionSubProjects subProjects(int product) {
        ZenraDex home = home();
        RecyclerView list = home.findViewById(R.id.rv_millionhome);
        waitForRows(list);
        row(list, product, R.id.ll_project).performClick();
        return next(home, MillionSubProjects.class);
    }

    /** Opens row i of a project list as the property screen. */
    protected static MillionHomeDetail detail(MillionSubProjects projects, int i) {
        RecyclerView list = projects.findViewById(R.id.rv_subProjects);
        waitForRows(list);
        row(list, i, R.id.ll_subproject).performClick();
        return next(projects, MillionHomeDetail.class);
    }

    /** Green Valley's 2 BHK Apartment (property 1). */
    protected static MillionHomeDetail greenValley2Bhk() {
        return detail(subProjects(0), 0);
    }
}
