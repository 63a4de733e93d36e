package com.torlavia;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.torlavia.activities.GuestActivity;
import com.torlavia.activities.MainActivity;
import com.torlavia.activities.SplashScreenActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (not a test): `mvn -q test -Dtest=Start`. Starts the stub server, launches the
 * splash as a phone would, follows it to GuestActivity and, through "continue as guest", to
 * MainActivity with Home; keeps a picture of each screen in target/screens and prints its texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @After
    public void tearDown() throws Exception {
        AppDriver.tearDown();
    }

    @Test
    public void start() throws Exception {
        AppDriver.startServer();
        SplashScreenActivity splash = AppDriver.splash();
        show(splash, "1_splash");
        Intent next = AppDriver.nextStarted(30000);
        if (next == null) {
            show(splash, "1_splash_no_data");
            return;
        }
        Activity guest = AppDriver.launch(next);
        AppDriver.waitFor(() -> false, 1500);
        show(guest, "2_guest");
        if (guest instanceof GuestActivity) {
            guest.findViewById(R.id.guestButton).performClick();
            Intent main = AppDriver.nextStarted(10000);
            if (main == null) {
                return;
            }
            guest = AppDriver.launch(main);
        }
        AppDriver.waitFor(() -> false, 3000);
        show(guest, "3_main_home");
    }

    private static void show(Activity activity, String name) throws Exception {
        AppDriver.picture(activity, name);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
        for (String text : AppDriver.texts(activity)) {
            System.out.println("   " + text.replace('\n', ' '));
        }
    }
}
