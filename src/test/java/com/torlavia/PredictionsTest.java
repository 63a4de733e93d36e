/*
 * Checks the predictions game for a guest, started with AppDriver.startMain, and for registered
 * users, started with GameScreens.startAs. Tabs are read from the TabHost's tab widget, and each
 * page is reached by moving the ViewPager and asking its adapter for the fragment at that
 * position. Lists are compared through Screens.allTexts, and names in red are found by binding
 * each ranking row in turn. Served data is changed through StubServer.OVERRIDES before the screen
 * that reads it opens, and StubServer.answering set to false makes loads fail. The stub's game is
 * reset before each test.
 */
package com.torlavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.torlavia.activities.MainActivity;
import com.torlavia.fragments.WebSocialFragment;
import com.torlavia.fragments.predicitions.LiveMatchesFragment;
import com.torlavia.fragments.predicitions.LiveScoresPredictionDetailsFragment;
import com.torlavia.fragments.predicitions.MatchesFragment;
import com.torlavia.fragments.predicitions.PicksFragment;
import com.torlavia.fragments.predicitions.PredictionsFragment;
import com.torlavia.fragments.predicitions.PredictionsRankingFragment;
import com.torlavia.fragments.statistics.StatisticsFragment;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import stubs.server.StatsAndPredictions;
import stubs.server.StubServer;

/** The predictions game: its tabs, my bets, the matches to predict and the rankings. */
public class PredictionsTest extends AppTestBase {

    /**
     * Set at the start of each test, by startMain, startAs or leagueGames.
     */
    private MainActivity main;

    @Before
    public void resetGame() throws Exception {
        // Clears the game state the StatsAndPredictions stub keeps, so stored bets and seen
        // tutorials do not carry into the next test.
        StatsAndPredictions.reset();
    }

    private static List<String> tabs(PredictionsFragment predictions) {
        // The tab labels in the order the tab widget shows them.
        return AppDriver.texts(((TabHost) predictions.getView().findViewById(R.id.tabHost)).getTabWidget());
    }

    /**
     * Jumps to the page without smooth scrolling, lets 300 ms pass so the page is created, then
     * takes the page's fragment from the adapter; the cast expects a fragment-backed adapter.
     */
    private static Fragment page(PredictionsFragment predictions, int position) {
        ViewPager pager = predictions.getView().findViewById(R.id.viewPager);
        pager.setCurrentItem(position, false);
        AppDriver.waitFor(() -> false, 300);
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    /** The matches to predict of a guest's predictions game, loaded. */
    private static RecyclerView matchesToPredict(MainActivity main) {
        GameScreens.openPredictions(main);
        RecyclerView matches = GameScreens.list(Screens.shown(main, PredictionsFragment.class), R.id.matches_list);
        // Called for the row only, so the list is known to be loaded before it is returned.
        Screens.row(matches, "Union Prueba");
        return matches;
    }

    @Test
    public void aGuestPlaysMatchesAndRank() throws Exception {
        main = AppDriver.startMain().get();
        GameScreens.openPredictions(main);
        PredictionsFragment predictions = Screens.shown(main, PredictionsFragment.class);
        assertEquals(Arrays.asList("Partidos", "Posiciones"), tabs(predictions));
        assertTrue(page(predictions, 0) instanceof MatchesFragment);
        assertTrue(page(predictions, 1) instanceof PredictionsRankingFragment);
    }

    @Test
    public void aUserHasHisAccountFirstAndTheSponsorLastWhenRealBetsRun() throws Exception {
        String mainData = new String(Files.readAllBytes(StubServer.DATA.resolve("esports/content/main_data_new21.xml")), "UTF-8");
        // Setting droid_realbet to 1 adds the user's account tab in front and a Sponsor tab at the
        // end, four in all; the Sponsor page is a WebSocialFragment whose link argument comes from
        // the served data.
        StubServer.OVERRIDES.put("esports/content/main_data_new21.xml", mainData.replace("droid_realbet=\"0\"", "droid_realbet=\"1\""));
        main = GameScreens.startAs("7", "ana");
        GameScreens.openPredictions(main);
        PredictionsFragment predictions = Screens.shown(main, PredictionsFragment.class);
        GameScreens.dialog().dismiss();
        assertEquals(Arrays.asList("Mi cuenta", "Partidos", "Posiciones", "Sponsor"), tabs(predictions));
        assertTrue(page(predictions, 0) instanceof PicksFragment);
        assertTrue(page(predictions, 1) instanceof MatchesFragment);
        assertTrue(page(predictions, 2) instanceof PredictionsRankingFragment);
        Fragment sponsor = page(predictions, 3);
        assertEquals("https://sponsor.example", ((WebSocialFragment) sponsor).getArguments().getString("link"));
    }

    @Test
    public void myBetsShowTheWalletTheBetsInPlayAndTheSettledOnes() throws Exception {
        main = GameScreens.startAs("7", "ana");
        GameScreens.openPredictions(main);
        PredictionsFragment predictions = Screens.shown(main, PredictionsFragment.class);
        // User 7's first visit opens the welcome tutorial, which must be dismissed before the
        // picks list can be read.
        assertEquals("Bienvenido al juego de pronósticos", GameScreens.dialogTexts().get(0));
        GameScreens.dialog().dismiss();

        // The wallet and counters come first, then the pending bet, then Historial and the settled
        // bet. Para ganar is the amount times the odds: 50 at 3.50 gives 175, 100 at 2.10 gives
        // 210.
        assertEquals(Arrays.asList("Billetera", "2060", "↻", "En juego", "50", "Bono", "0", "Ganada", "1", "Perdida", "0", "Anulada", "0",
                        "Liga Torlavia", "08/05 20:00", "Atletico Muestra", "- : -", "Torlavia FC", "Torlavia FC  @ 3.50", "Monto: 50", "Para ganar: 175", "Pendiente",
                        "Historial",
                        "Liga Torlavia", "01/05 20:00", "Torlavia FC", "2 : 1", "Deportivo Ejemplo", "Torlavia FC  @ 2.10", "Monto: 100", "Para ganar: 210", "Ganada"),
                Screens.allTexts(GameScreens.list(predictions, R.id.list_picks)));
    }

    @Test
    public void withoutBetsTheAccountSaysSoAndTheTutorialComesOnlyOnce() throws Exception {
        // User 33 has no bets, so the account tab shows the empty-account text.
        main = GameScreens.startAs("33", "nuevo");
        GameScreens.openPredictions(main);
        PredictionsFragment predictions = Screens.shown(main, PredictionsFragment.class);
        GameScreens.dialog().dismiss();
        assertTrue(AppDriver.texts(predictions.getView()).contains("Todavía no tiene apuestas."));

        // After Back and reopening the game, no dialog is shown, so the tutorial appears only on
        // the first opening.
        main.onBackPressed();
        AppDriver.waitFor(() -> false, 300);
        GameScreens.openPredictions(main);
        Screens.shown(main, PredictionsFragment.class);
        assertNull(GameScreens.dialog());
    }

    @Test
    public void theMatchesToPredictByLeagueWithTheirOddsAndTheLeaguesWithTheirGames() throws Exception {
        main = AppDriver.startMain().get();
        RecyclerView matches = matchesToPredict(main);
        // Each league header is followed by its matches; a match shows home team, time, date, away
        // team, a prompt, then the home, draw and away labels, each followed by its odd.
        assertEquals(Arrays.asList("Liga Torlavia",
                        "Torlavia FC", "20:00", "MAY 15", "Union Prueba", "Seleccione el resultado", "TOR", "1.80", "EMPATE", "3.40", "UPR", "4.20",
                        "Copa Ejemplo",
                        "Deportivo Ejemplo", "18:00", "MAY 16", "Atletico Muestra", "Seleccione el resultado", "DEJ", "2.60", "EMPATE", "3.10", "AMU", "2.75"),
                Screens.allTexts(matches));

        PredictionsFragment predictions = Screens.shown(main, PredictionsFragment.class);
        // LIGAS switches the game to its leagues list, whose texts must appear in this order.
        GameScreens.tap(predictions.getView(), "LIGAS");
        RecyclerView leagues = GameScreens.list(predictions, R.id.expLeagues1);
        assertEquals(Arrays.asList("Colombia", "Liga Torlavia", "Copa Ejemplo", "Internacional", "Copa Norte", "Liga Sur", "Copa Vacia"),
                Screens.allTexts(leagues));
        // Tapping a league opens its games screen; containsAll is used because the order of those
        // rows is not checked.
        Screens.row(leagues, "Liga Torlavia").performClick();
        LiveScoresPredictionDetailsFragment games = Screens.shown(main, LiveScoresPredictionDetailsFragment.class);
        List<String> rows = Screens.allTexts(GameScreens.list(games, R.id.recylerLivescoreDetails));
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("Deportivo Ejemplo", "2 : 1", "Atletico Muestra", "0 : 1", "Union Prueba")));
    }

    @Test
    public void theWeeklyAndMonthlyRankingsMarkTheUsersOwnRow() throws Exception {
        main = GameScreens.startAs("7", "ana");
        GameScreens.openPredictions(main);
        PredictionsFragment predictions = Screens.shown(main, PredictionsFragment.class);
        GameScreens.dialog().dismiss();
        GameScreens.tap(((TabHost) predictions.getView().findViewById(R.id.tabHost)).getTabWidget(), "Posiciones");
        // With real bets off, user 7 has the account tab at 0, so Posiciones is page 2.
        Fragment rank = page(predictions, 2);
        RecyclerView list = GameScreens.list(rank, R.id.ranking);
        AppDriver.waitFor(() -> list.getAdapter() != null, 5000);
        // The user's own row above the list shows position over total: 2 of the 3 weekly entries,
        // and 3 of the 4 monthly ones after Mensual.
        assertEquals(Arrays.asList("2 / 3", "ana", "210"), ownRow(rank));
        assertEquals(Arrays.asList("1. ", "Hincha10", "630", "2. ", "ana", "210", "3. ", "Pronostico", "0"), Screens.allTexts(list));
        // Only the user's own name is drawn in main_color_red.
        assertEquals(Arrays.asList("ana"), red(list));

        GameScreens.tap(rank.getView(), "Mensual");
        // Waits for the own row to change, since the monthly list loads after the tap.
        AppDriver.waitFor(() -> ownRow(rank).get(0).equals("3 / 4"), 5000);
        assertEquals(Arrays.asList("1. ", "Goleador", "1050", "2. ", "Hincha10", "630", "3. ", "ana", "210", "4. ", "Pronostico", "0"),
                Screens.allTexts(GameScreens.list(rank, R.id.ranking)));
        assertEquals(Arrays.asList("ana"), red(GameScreens.list(rank, R.id.ranking)));

        // A load that fails shows no list rather than the month's.
        StubServer.answering = false;
        GameScreens.tap(rank.getView(), "Semanal");
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(rank.getView()).contains("No hay apuestas finalizadas."), 5000));
        assertTrue(AppDriver.texts(rank.getView()).toString(), !AppDriver.texts(rank.getView()).contains("Goleador"));
    }

    private static List<String> ownRow(Fragment rank) {
        // Reads the three fields through the fragment's root view rather than through the ranking
        // list.
        return Arrays.asList(((TextView) rank.getView().findViewById(R.id.ranking_number)).getText().toString(),
                ((TextView) rank.getView().findViewById(R.id.name)).getText().toString(),
                ((TextView) rank.getView().findViewById(R.id.points)).getText().toString());
    }

    /** The names shown in red in the ranking. */
    private static List<String> red(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling to each position and letting 30 ms pass binds its view holder, so
            // findViewHolderForAdapterPosition does not return null for rows off screen.
            list.scrollToPosition(i);
            AppDriver.waitFor(() -> false, 30);
            TextView name = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.name);
            if (name.getCurrentTextColor() == list.getContext().getColor(R.color.main_color_red)) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    @Test
    public void leavingTheGameStopsItsMatchesList() throws Exception {
        main = AppDriver.startMain().get();
        matchesToPredict(main);
        // Leaving the game through the top menu's Estadisticas cell must leave no
        // LiveMatchesFragment resumed anywhere in the fragment tree.
        GameScreens.tap(main.findViewById(R.id.rvTopMenu), "Estadisticas");
        Screens.shown(main, StatisticsFragment.class);
        assertEquals(new ArrayList<>(), resumed(main.getSupportFragmentManager(), LiveMatchesFragment.class));
    }

    /**
     * Walks the manager's fragments and, depth first, the child managers of those that are added;
     * fragments not added are not descended into.
     */
    private static List<Fragment> resumed(FragmentManager manager, Class<?> type) {
        List<Fragment> found = new ArrayList<>();
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.isResumed()) {
                found.add(fragment);
            }
            if (fragment.isAdded()) {
                found.addAll(resumed(fragment.getChildFragmentManager(), type));
            }
        }
        return found;
    }

    @Test
    public void aLeaguesGamesScrollToTheFirstGameNotFinished() throws Exception {
        // Builds 12 finished games, ids 8010 to 8021, all ending 1 to 1; the day is 1 + i % 9, so
        // i = 0 gives 01, i = 8 gives 09 and i = 9 gives 01 again.
        StringBuilder history = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            history.append("<Events match_id=\"80").append(10 + i).append("\" homeID=\"101\" awayID=\"103\" dtime=\"2024-04-0").append(1 + i % 9)
                    .append(" 20:00:00\" homeScore=\"1\" awayScore=\"1\"/>");
        }
        String schedule = new String(Files.readAllBytes(StubServer.DATA.resolve("esports/content/schedule1/schedule_241.xml")), "UTF-8");
        // The built games go right after the opening historyGames tag, in front of the league's
        // own history.
        StubServer.OVERRIDES.put("esports/content/schedule1/schedule_241.xml", schedule.replace("<historyGames>", "<historyGames>" + history));
        LiveScoresPredictionDetailsFragment games = leagueGames("Liga Torlavia");
        RecyclerView list = GameScreens.list(games, R.id.recylerLivescoreDetails);
        // The list must come to show the unfinished game's Segundo tiempo text within 3 s, past
        // the 12 finished games.
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(list).contains("Segundo tiempo"), 3000));
    }

    @Test
    public void aLeaguesGamesEmptyWhenOpenedShowAtTheNextRefresh() throws Exception {
        // The league's schedule is served as an empty root only while the screen opens; clearing
        // the overrides lets the next refresh load the normal data.
        StubServer.OVERRIDES.put("esports/content/schedule1/schedule_820.xml", "<meritum></meritum>");
        LiveScoresPredictionDetailsFragment games = leagueGames("Liga Sur");
        StubServer.OVERRIDES.clear();
        // The first refresh comes 15 s after the screen opens.
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(games.getView()).contains("0 : 2"), 25000));
        // Once the games show, the animation view is INVISIBLE.
        assertEquals(View.INVISIBLE, games.getView().findViewById(R.id.animation).getVisibility());
    }

    /** Starts the app and opens the league's games from the predictions' leagues tab. */
    private LiveScoresPredictionDetailsFragment leagueGames(String league) throws Exception {
        // Starts as a guest, so no tutorial dialog needs dismissing before the leagues tab is
        // tapped.
        main = AppDriver.startMain().get();
        GameScreens.openPredictions(main);
        PredictionsFragment predictions = Screens.shown(main, PredictionsFragment.class);
        GameScreens.tap(predictions.getView(), "LIGAS");
        Screens.row(GameScreens.list(predictions, R.id.expLeagues1), league).performClick();
        return Screens.shown(main, LiveScoresPredictionDetailsFragment.class);
    }
}
