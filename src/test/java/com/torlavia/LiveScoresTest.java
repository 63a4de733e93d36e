/*
 * Drives the live scores section of MainActivity. The top menu opens a list of categories and
 * tournaments, a tournament row opens its games, a game row opens a match centre web view, and the
 * odd buttons open bet dialogs. The static helpers carry this flow: openLiveScores and
 * openTournament return the activity so they chain, row() finds a list row by its text, and
 * current() reads the fragment in the main container. Tests change the server data by reading a
 * stub file with served() and putting an edited copy in the stub server's overrides, before the
 * screen loads it or before its next refresh.
 */
package com.torlavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.esports.service.settings.Settings;
import com.torlavia.activities.MainActivity;
import com.torlavia.fragments.livescores.LiveScoresDetailsFragment;
import com.torlavia.fragments.livescores.LiveScoresFragment;
import com.torlavia.fragments.livescores.SportsRadarFragment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** Live scores: the list of tournaments, a tournament's games, bets from a game row, the match centre. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveScoresTest extends AppTestBase {

    /**
     * Schedules served for Copa Norte (810) and Liga Sur (820), as the tests that edit each file
     * then open that tournament.
     */
    static final String SCHEDULE_810 = "esports/content/schedule1/schedule_810.xml";
    static final String SCHEDULE_820 = "esports/content/schedule1/schedule_820.xml";

    @Test
    public void liveScoresListShowsCategoriesAndTournamentsAndDimsOneWithoutGames() throws Exception {
        MainActivity main = openLiveScores(AppDriver.startMain().get());

        assertTrue(current(main) instanceof LiveScoresFragment);
        List<String> texts = AppDriver.texts(main);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Colombia", "Liga Torlavia", "Internacional", "Copa Norte", "Liga Sur", "Copa Vacia")));
        View empty = row(main, "Copa Vacia");
        // A tournament with no games shows its flag at 0.2 opacity and hides its arrow, and
        // tapping it leaves the list on screen.
        assertEquals(0.2f, empty.findViewById(R.id.country_image_1).getAlpha(), 0.001f);
        assertEquals(View.INVISIBLE, empty.findViewById(R.id.arrov_new_right).getVisibility());
        empty.performClick();
        AppDriver.waitFor(() -> false, 1000);
        assertTrue(current(main) instanceof LiveScoresFragment);
    }

    @Test
    public void tournamentShowsItsGamesUnderHeadersFromTheFirstLiveOneAndRefreshes() throws Exception {
        MainActivity main = openTournament(openLiveScores(AppDriver.startMain().get()), "Copa Norte");

        List<String> texts = AppDriver.texts(main);
        assertTrue(texts.toString(), texts.contains("En vivo") && texts.contains("1 : 0") && texts.contains("Segundo tiempo"));
        assertTrue(texts.contains("Proximos partidos") && texts.contains("20:30"));
        RecyclerView list = main.findViewById(R.id.recylerLivescoreDetails);
        // The games list opens scrolled to the live game, past the finished ones above it.
        assertTrue("scrolled towards the live game", ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        // Scrolling to the top brings the past results into view so their texts can be read.
        list.scrollToPosition(0);
        AppDriver.waitFor(() -> false, 300);
        assertTrue(AppDriver.texts(main).contains("Ultimos resultados") && AppDriver.texts(main).contains("2 : 1"));

        // The live score moves on the server; the screen shows it at its next refresh (15 s, then 20 s).
        StubServer.OVERRIDES.put(SCHEDULE_810, served(SCHEDULE_810).replace("homeScore=\"1\" awayScore=\"0\"", "homeScore=\"2\" awayScore=\"0\""));
        // Scrolls back to the live row so its new score is laid out where the text search can find
        // it.
        list.scrollToPosition(4);
        // 25 s leaves time for the first refresh at 15 s to load and bind the new score.
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(main).contains("2 : 0"), 25000));
    }

    @Test
    public void betFromAGameRowOpensTheDialogForTheUsersState() throws Exception {
        MainActivity main = openTournament(openLiveScores(AppDriver.startMain().get()), "Copa Norte");
        // The same row is used for three taps, with the login changed between them, so each tap
        // reads the user's state at the moment of the tap.
        View upcoming = row(main, "20:30");

        // A guest is asked to sign in.
        upcoming.findViewById(R.id.home_odd_button).performClick();
        Dialog dialog = shownDialog();
        // The sign-in dialog has no bet pick view, which tells it apart from the bet dialog.
        assertNull(dialog.findViewById(R.id.bet_pick));
        dialog.dismiss();

        // A registered user without a nickname confirms age and nickname first.
        Settings.setLogin(main, "7", "Ana Perez", "");
        upcoming.findViewById(R.id.x_odd_button).performClick();
        dialog = shownDialog();
        assertNotNull(dialog.findViewById(R.id.nick_label));
        dialog.dismiss();

        // A registered user with a nickname places the bet, in this tournament.
        Settings.setLogin(main, "7", "Ana Perez", "ana");
        upcoming.findViewById(R.id.away_odd_button).performClick();
        dialog = shownDialog();
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).contains("Copa Norte"));
        dialog.dismiss();

        // A game without odds says so.
        row(main, "18:00").findViewById(R.id.home_odd_button).performClick();
        AppDriver.waitFor(() -> false, 300);
        // This message goes to the activity's notification view, not to a dialog.
        assertTrue(AppDriver.texts(main.notification).contains("No hay cuotas para este partido."));
    }

    @Test
    public void gameRowOpensTheMatchCentreWhoseTabsAndBetsServeThatGame() throws Exception {
        MainActivity main = openTournament(openLiveScores(AppDriver.startMain().get()), "Copa Norte");
        Settings.setLogin(main, "7", "Ana Perez", "ana");

        row(main, "20:30").performClick();
        assertTrue(AppDriver.waitFor(() -> current(main) instanceof SportsRadarFragment, 3000));
        WebView web = main.findViewById(R.id.wvWeb);
        // The match centre loads a URL for this row's match 8104 with wn=0. The head-to-head and
        // statistics buttons reload the same match with wn=6 and wn=4, each over https.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("wn=0&match=8104"));
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://"));

        main.findViewById(R.id.head_to_head).performClick();
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("wn=6&match=8104"));
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://"));
        main.findViewById(R.id.statistics).performClick();
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("wn=4&match=8104"));

        main.findViewById(R.id.home_odd_button).performClick();
        Dialog dialog = shownDialog();
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).contains("Copa Norte"));
        // The match centre fragment's arguments carry league id 810, the tournament the row came
        // from.
        assertEquals("810", current(main).getArguments().getString("league_id"));
        dialog.dismiss();

        main.onBackPressed();
        // Back returns to the tournament's games, where the tapped game's time shows again.
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(main).contains("20:30"), 3000));
    }

    @Test
    public void noLiveScoresDataShowsTheNoDataMessage() throws Exception {
        String mainData = served("esports/content/main_data_new21.xml");
        StubServer.OVERRIDES.put("esports/content/main_data_new21.xml",
                mainData.substring(0, mainData.indexOf("<Tournaments>")) + mainData.substring(mainData.indexOf("</Tournaments>") + 14));
        MainActivity main = openLiveScores(AppDriver.startMain().get());

        assertTrue(current(main) instanceof LiveScoresFragment);
        assertTrue(AppDriver.texts(main).contains("Sin datos"));
    }

    @Test
    public void scheduleThatFailsToParseShowsAnErrorNotTheLastTournamentsGames() throws Exception {
        MainActivity main = openTournament(openLiveScores(AppDriver.startMain().get()), "Copa Norte");
        main.onBackPressed();
        AppDriver.waitFor(() -> false, 500);
        // A non-numeric match id makes the Liga Sur schedule fail to parse. Copa Norte was opened
        // first, so its games are the last ones loaded and must not be shown in its place.
        StubServer.OVERRIDES.put(SCHEDULE_820, served(SCHEDULE_820).replace("match_id=\"8202\"", "match_id=\"x\""));

        row(main, "Liga Sur").performClick();
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(main.notification).contains("Ocurrió un error. Inténtelo de nuevo."), 5000));
        // On the error the user stays on the tournaments list.
        assertTrue(current(main) instanceof LiveScoresFragment);
    }

    @Test
    public void emptyTournamentHidesTheSpinnerAfterItsRefresh() throws Exception {
        // A schedule with an empty root element, so the tournament has no games.
        StubServer.OVERRIDES.put(SCHEDULE_820, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><meritum></meritum>");
        MainActivity main = openTournament(openLiveScores(AppDriver.startMain().get()), "Liga Sur");
        View spinner = main.findViewById(R.id.animation);

        // The first refresh runs 15 s after the screen shows.
        assertTrue(AppDriver.waitFor(() -> spinner.getVisibility() == View.VISIBLE, 20000));
        // Once shown, the spinner must hide again within 5 s.
        assertTrue(AppDriver.waitFor(() -> spinner.getVisibility() != View.VISIBLE, 5000));
    }

    @Test
    public void backgroundAndBackKeepOneStickyHeader() throws Exception {
        ActivityController<MainActivity> controller = startMainLoggedIn();
        MainActivity main = openTournament(openLiveScores(controller.get()), "Copa Norte");

        backgroundAndBack(controller);
        AppDriver.waitFor(() -> false, 2000);
        // Coming back from the background must not add a second sticky header decoration to the
        // list.
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.recylerLivescoreDetails)).getItemDecorationCount());
    }

    /** The start of a registered user, who goes from the splash straight to MainActivity. */
    static ActivityController<MainActivity> startMainLoggedIn() {
        // The login is stored before the splash runs, so the splash sends the user on to
        // MainActivity.
        Settings.setLogin(RuntimeEnvironment.getApplication(), "7", "Ana Perez", "ana");
        AppDriver.splash();
        // Waits up to 30 s for the splash to start its next activity, then builds MainActivity
        // from that intent so it gets whatever the splash put in it.
        Intent next = AppDriver.nextStarted(30000);
        return AppDriver.track(Robolectric.buildActivity(MainActivity.class, next).setup());
    }

    /** The user leaves the app (no process of it in the foreground any more) and comes back. */
    static void backgroundAndBack(ActivityController<MainActivity> controller) {
        shadowOf((ActivityManager) controller.get().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.emptyList());
        // Pause and stop, then restart and resume, take the activity through a full trip to the
        // background and back.
        controller.pause().stop();
        controller.restart().resume();
    }

    static MainActivity openLiveScores(MainActivity main) {
        // Returns the same activity so openTournament can chain on it.
        topMenu(main, "Marcadores");
        return main;
    }

    static MainActivity openTournament(MainActivity main, String name) {
        row(main, name).performClick();
        // Fails with the tournament's name if its games screen has not opened within 5 s; the
        // extra second after that lets the list fill.
        assertTrue(name, AppDriver.waitFor(() -> current(main) instanceof LiveScoresDetailsFragment, 5000));
        AppDriver.waitFor(() -> false, 1000);
        return main;
    }

    /** Taps the top-menu cell with this label. */
    static void topMenu(MainActivity main, String label) {
        row(main, label).performClick();
        AppDriver.waitFor(() -> false, 500);
    }

    /** The list row (a child of a RecyclerView or ListView) that shows the text. */
    static View row(Activity activity, String text) {
        View view = AppDriver.viewWithText(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        // Climbs the parents until the next one is a RecyclerView or an AbsListView, so the view
        // returned is the whole row that takes the click, not the inner text view.
        while (!(view.getParent() instanceof RecyclerView) && !(view.getParent() instanceof android.widget.AbsListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    static Fragment current(MainActivity main) {
        // The fragment now held by the main container.
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_main);
    }

    static Dialog shownDialog() {
        // Asserts a dialog is showing within 3 s, so callers use the result without a null check.
        assertTrue(AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3000));
        return ShadowDialog.getLatestDialog();
    }

    static String served(String path) throws Exception {
        // The stub server's file as UTF-8 text, the base copy that tests edit before putting it in
        // the overrides.
        return new String(Files.readAllBytes(StubServer.DATA.resolve(path)), StandardCharsets.UTF_8);
    }
}
