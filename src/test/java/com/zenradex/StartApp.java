/*
 * Starts the app's launcher activity, prints the visible texts of each slide and each product row,
 * then draws the whole window into a bitmap and writes it as a PNG file. The launcher class is
 * read from the package manager's launch intent and loaded by name, so the test follows whatever
 * the manifest names. Native graphics mode and the fixed 360dp by 720dp xhdpi screen make the
 * drawing real and its size repeatable.
 */
package com.zenradex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: runs the manifest's launcher against the server stand-in, prints what the home screen
 * shows and saves a picture of it as target/home.png. Run with `mvn -q test -Dtest=StartApp`.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp extends AppTest {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.zenradex");
        // The component's class name is loaded reflectively; the cast is unchecked because the
        // launcher must be an Activity.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
        ViewPager pager = home.findViewById(R.id.millionhome_pager);
        RecyclerView list = home.findViewById(R.id.rv_millionhome);
        // Both adapters are set only after the screen's data arrives, so printing waits for them.
        waitFor(() -> pager.getAdapter() != null && list.getAdapter() != null);

        System.out.println("== " + launcher.getSimpleName() + ": slides");
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // instantiateItem into a throwaway FrameLayout builds each slide's view without the
            // pager having to lay it out.
            View page = (View) pager.getAdapter().instantiateItem(new FrameLayout(home), i);
            System.out.println("  " + String.join(" | ", texts(page)));
        }
        System.out.println("== products");
        waitForRows(list);
        // Only laid-out children are printed, so rows beyond the screen do not appear.
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  " + String.join(" | ", texts(list.getChildAt(i))));
        }

        // Sleeps in real time so work running off the main thread can finish, then calls waitFor
        // once more with a condition that is already true before the picture is taken.
        Thread.sleep(1500);
        waitFor(() -> true);
        View decor = home.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, about 720 by 1440 pixels at xhdpi.
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        File file = new File("target/home.png");
        // Creates the target folder if it is missing, so the file stream can open.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality argument has no effect on PNG, which is lossless.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + file.getAbsolutePath());
    }

    /**
     * Walks the view tree depth first, skipping every view that is INVISIBLE or GONE along with
     * its whole subtree, and collecting non-empty TextView texts, buttons included, in drawing
     * order.
     */
    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
