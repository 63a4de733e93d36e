/*
 * Tests what MainActivity does when the user leaves the app and comes back. leaveApp hides the
 * running processes while it pauses and stops the controller, then restores them. A returning
 * logged-in user has the terms and bets downloaded again and sees them in the menu. A returning
 * guest is sent to GuestActivity. Lost parser data sends the app back to the splash alone. The
 * tests set and read state through MyApplication keys such as "redownloadData".
 */
package com.torlavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.torlavia.activities.GuestActivity;
import com.torlavia.activities.MainActivity;
import com.torlavia.activities.SplashScreenActivity;
import com.torlavia.fragments.livescores.LiveScoresFragment;
import com.torlavia.settings.MyApplication;
import com.torlavia.settings.Settings;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StubServer;

/** Leaving the app and coming back to MainActivity. */
public class BackgroundTest extends AppTestBase {

    /**
     * Path of the terms file within the stub server's data; the first test serves a changed copy
     * through OVERRIDES, which AppDriver.startServer clears before each test.
     */
    private static final String TERMS = "esports/content/terms21_ES.xml";

    /**
     * Set by each test from startMain; leaveApp and the restarts drive it.
     */
    private ActivityController<MainActivity> controller;

    /** The user leaves the app (Home button): MainActivity stops while no screen of the app is in front. */
    private void leaveApp() {
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // While the activity stops, no running process is reported, so the app counts as in the
        // background; the real list is put back afterwards.
        shadowOf(manager).setProcesses(Collections.emptyList());
        controller.pause().stop();
        shadowOf(manager).setProcesses(processes);
    }

    @Test
    public void aUserReturningReloadsTheDataAndTheMenuShowsIt() throws Exception {
        // Logs a user in before the start, so the splash hands over to MainActivity directly and
        // the return counts as a logged-in user's.
        com.esports.service.settings.Settings.setLogin(RuntimeEnvironment.getApplication(), "7", "Ana Pérez", "");
        controller = AppDriver.startMain();
        MainActivity main = controller.get();
        leaveApp();
        assertTrue((Boolean) MyApplication.getInstance().get("redownloadData"));
        // The time spent counts from MainActivity's start.
        long seconds = RuntimeEnvironment.getApplication().getSharedPreferences("esports_service", Context.MODE_PRIVATE)
                .getLong("time_in_app", 0);
        assertTrue(seconds + " s", seconds < 600);

        String terms = new String(Files.readAllBytes(StubServer.DATA.resolve(TERMS)), StandardCharsets.UTF_8);
        // Renames the live menu entry, so a drawer showing "EN DIRECTO" proves the terms were
        // downloaded again on return.
        StubServer.OVERRIDES.put(TERMS, terms.replace("term_id=\"menuLive\" term=\"En vivo\"", "term_id=\"menuLive\" term=\"En directo\""));
        // Cleared so the wait below sees the bets arrive anew rather than the old value.
        MyApplication.getInstance().set("userBets", null);
        controller.restart().resume();
        assertTrue(AppDriver.waitFor(() -> MenuDriver.hasRow(main.findViewById(R.id.drawerMenuList), "EN DIRECTO"), 20000));
        // The user's two bets are downloaded again and still count as two.
        assertTrue(AppDriver.waitFor(() -> MyApplication.getInstance().get("userBets") != null, 10000));
        assertEquals("2", Settings.getNUmberUserBets(main));
        MenuDriver.tapMenu(main, "EN DIRECTO");
        Screens.shown(main, LiveScoresFragment.class);
        // The reload clears the flag that leaving the app set.
        assertFalse((Boolean) MyApplication.getInstance().get("redownloadData"));
    }

    @Test
    public void aGuestReturningGetsTheGuestScreen() throws Exception {
        controller = AppDriver.startMain();
        leaveApp();
        controller.restart().resume();
        // Read straight after resume from the activity's own shadow.
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(GuestActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void lostDataHandsOverToTheSplashAndNothingElse() throws Exception {
        controller = AppDriver.startMain();
        // Removing the parser while the flag is set makes resume restart from the splash; the
        // second read checks that nothing else was started.
        MyApplication.getInstance().set("wParser", null);
        MyApplication.getInstance().set("redownloadData", true);
        controller.pause().resume();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
