/*
 * Runs the launcher through HomeTest.launch with the CMS and feeds servers running, builds
 * whatever home activity the launcher's intent names and waits until a news row is shown. It then
 * prints the text of every shown TextView and draws the decor view into target/home.png. Native
 * graphics mode and the 360x640dp xxhdpi qualifiers give a real 1080x1920 drawing, and both
 * servers are stopped in finally whatever happens.
 */
package com.drabetro.cloud.activities;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubs.StandIns;
import stubs.feeds.FeedsServer;
import stubs.cms.CmsServer;

/**
 * The start command (README): starts the stand-in servers, runs the launcher under Robolectric,
 * follows it to the home screen, prints the screen's visible texts and saves target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HomeStart {

    @Test
    public void start() throws Exception {
        CmsServer cms = StandIns.cms();
        // The class does not extend StandIns.WithCms, so it obtains both servers here and stops
        // them itself.
        FeedsServer feeds = StandIns.feeds();
        try {
            Intent intent = HomeTest.launch();
            System.out.println("launcher opened " + intent.getComponent().getShortClassName());
            // The home class is resolved from the intent's component name; asSubclass throws a
            // ClassCastException if it is not an Activity.
            Class<? extends android.app.Activity> home = Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Activity.class);
            // visible() attaches the window, so the decor view is laid out and gets the size the
            // bitmap below uses.
            android.app.Activity activity = Robolectric.buildActivity(home, intent).setup().visible().get();
            View root = activity.getWindow().getDecorView();
            // Lists load asynchronously: wait (counted) until a news row is shown.
            for (int i = 0; i < 1000 && !hasRow(root); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            // The window is 1080x1920 (the qualifiers); views that resize after a layout need more passes.
            for (int pass = 0; pass < 3; pass++) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            print(root);
            // The bitmap takes the decor view's laid-out size; a zero width or height would make
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/home.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value has no effect here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved " + png.getAbsolutePath());
        } finally {
            feeds.stop();
            cms.stop();
        }
    }

    /**
     * Depth-first search of the view tree for any FiveNewsItemTopView, stopping at the first one
     * found.
     */
    private static boolean hasRow(View view) {
        if (view instanceof com.drabetro.cloud.views.FiveNewsItemTopView) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasRow(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void print(View view) {
        // A view that is not shown is skipped with its whole subtree, so only visible texts are
        // printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
