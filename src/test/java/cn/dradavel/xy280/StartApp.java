/*
 * Runs the app once under Robolectric. It starts the in-process server, then opens MainActivity
 * through a launcher intent and clicks each bottom tab in turn. For each tab it waits for the
 * server's replies, prints the visible texts in drawing order and saves a PNG of the whole window.
 */
package cn.dradavel.xy280;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dradavel.server.AppServer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: brings up the server replacement, launches MainActivity as the launcher does, prints what
 * each tab shows and writes a screenshot of each to target/. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // This runs before the activity is built, so the server URL property is set before the
        // activity sends any request.
        System.out.println("server replacement at " + AppServer.start());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("cn.dradavel.xy280", MainActivity.class.getName());
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // decor view has been laid out before the first click.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        String[] tabs = {"home", "report", "my"};
        // Matched to tabs by index, so a new tab needs an entry in both arrays.
        int[] ids = {R.id.tab_home, R.id.tab_report, R.id.tab_my};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(ids[i]).performClick();
            settle();
            View root = activity.getWindow().getDecorView();
            StringBuilder text = new StringBuilder();
            collect(root, text);
            System.out.println("== tab " + tabs[i] + " shows:" + text);
            // The size comes from the layout pass; createBitmap throws if the window's width or
            // height is zero.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and FileOutputStream throws when
            // target/ does not exist.
            String file = "target/start-" + tabs[i] + ".png";
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   screenshot " + file);
        }
    }

    /** Lets the server's answers reach the screen. */
    private static void settle() throws InterruptedException {
        // Fifty rounds of 20 ms give other threads about one second of real time, and each round
        // runs whatever has been posted to the main looper by then.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    private static void collect(View view, StringBuilder out) {
        // isShown is false when this view or any ancestor is not visible, so the texts of hidden
        // tabs are skipped, along with their whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
