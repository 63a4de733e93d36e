/*
 * Checks that Home's match rows follow the served schedule after the periodic refresh and after a
 * return from the background. Each test changes what the stub server serves for one schedule file
 * through its override map, then makes the refresh happen. It does this either by advancing a
 * TestScheduler put in place of RxJava's computation scheduler, or by stopping and restarting the
 * activity with no process listed as running.
 */
package com.torlavia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.torlavia.activities.MainActivity;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StubServer;

/** Home's rows after the 5-minute refresh of the matches and after a return from the background. */
public class HomeRefreshTest extends AppTestBase {

    private static final String SCHEDULE = "esports/content/schedule1/schedule_241.xml";

    @After
    public void resetSchedulers() {
        // Puts RxJava's default schedulers back, so the TestScheduler of one test does not drive
        // the timers of the next.
        RxJavaPlugins.reset();
    }

    /** The served schedule with the upcoming home match moved to another kick-off time. */
    private static void moveKickOff() throws Exception {
        // Starts from the stub's own copy of the file and changes only the kick-off time, so every
        // other row, the past result included, stays as served.
        String schedule = new String(Files.readAllBytes(StubServer.DATA.resolve(SCHEDULE)), "UTF-8");
        StubServer.OVERRIDES.put(SCHEDULE, schedule.replace("2030-05-15 20:00:00", "2030-05-15 21:30:00"));
    }

    private static List<String> matchTexts(MainActivity main) {
        return Screens.allTexts(main.findViewById(R.id.history_upcoming_games));
    }

    @Test
    public void theFiveMinuteRefreshUpdatesTheMatchCards() throws Exception {
        TestScheduler clock = new TestScheduler();
        // The handler hands back the same TestScheduler for every computation scheduler. Timed
        // refreshes then run only when the test advances the clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        MainActivity main = AppDriver.startMain().get();
        assertTrue(matchTexts(main).contains("20:00"));

        moveKickOff();
        // Advancing the test clock by the full 5 minutes fires the refresh, which then loads the
        // changed schedule.
        clock.advanceTimeBy(5, TimeUnit.MINUTES);
        assertTrue(AppDriver.waitFor(() -> matchTexts(main).contains("21:30"), 10000));
        // The past game's score is still shown, so the refresh changed the time without dropping
        // the other rows.
        assertTrue(matchTexts(main).contains("2 : 1"));
    }

    @Test
    public void withNoGamesServedHomeShowsAnEmptyCardUntilTheRefreshBringsGames() throws Exception {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        // An empty schedule with no history, live or upcoming games, so Home has no match to show
        // at first.
        StubServer.OVERRIDES.put(SCHEDULE, "<meritum><historyGames/><liveGames/><upcomingGames/></meritum>");
        MainActivity main = AppDriver.startMain().get();
        assertTrue(AppDriver.texts(main).contains("Noticias destacadas"));
        // The news heading still shows, while the match list has no league row.
        assertTrue(!matchTexts(main).contains("Liga Torlavia"));

        // Removing the override serves the original file again at the next tick.
        StubServer.OVERRIDES.remove(SCHEDULE);
        clock.advanceTimeBy(5, TimeUnit.MINUTES);
        assertTrue(AppDriver.waitFor(() -> matchTexts(main).contains("20:00"), 10000));
    }

    @Test
    public void aReturnFromTheBackgroundRefreshesHome() throws Exception {
        com.esports.service.settings.Settings.setLogin(RuntimeEnvironment.getApplication(), "7", "Ana Pérez", "ana");
        AppDriver.splash();
        Intent intent = AppDriver.nextStarted(30000);
        ActivityController<MainActivity> controller = AppDriver.track(Robolectric.buildActivity(MainActivity.class, intent).setup());
        MainActivity main = controller.get();
        AppDriver.waitFor(() -> false, 500);

        // the user leaves the app
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // With an empty process list, the stop below looks like the user leaving the app, not just
        // a pause.
        shadowOf(manager).setProcesses(new ArrayList<>());
        controller.pause().stop();
        moveKickOff();
        controller.restart().resume();

        assertTrue(AppDriver.waitFor(() -> matchTexts(main).contains("21:30"), 20000));
        List<String> all = Screens.allTexts(main.findViewById(R.id.homeList));
        // The news rows are still listed after the return, next to the refreshed match.
        assertTrue(all.containsAll(List.of("Primera noticia", "Noticia 105", "Noticia 110")));
    }
}
