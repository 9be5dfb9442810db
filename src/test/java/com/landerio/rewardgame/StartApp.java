/*
 * Runs as one JUnit test under Robolectric with native graphics. It launches WelcomeActivity with
 * the real application and keeps following whatever the current activity started until nothing is
 * pending. It then prints the last screen's class name and visible texts and writes its
 * screenshot.
 */
package com.landerio.rewardgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.landerio.rewardgame.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The host's part of the start command (stubs/start.sh): launches the launcher activity with the real
 * MyApplication, follows the app to the first screen a user sees, prints its visible texts and writes
 * target/screenshots/start.png. The backend runs as its own process, started by the script.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AppTestBase.settle();
        Intent next;
        // Each started intent is built as the class it names, with that same intent, and fully set
        // up; settle runs its pending work. The loop ends on the first activity that starts
        // nothing more.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            AppTestBase.settle();
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        for (String text : AppTestBase.visibleTexts(activity.getWindow().getDecorView())) System.out.println("  " + text);
        // The path is relative to the working directory the test runs in.
        File png = new File("target/screenshots/start.png");
        AppTestBase.screenshot(activity.getWindow().getDecorView(), png);
        System.out.println("Screenshot: " + png.getPath());
    }
}
