/*
 * Checks the standings screens on a fixed 360x640 dp xhdpi screen, using LiveScoresTest's helpers
 * for the top menu, row lookup and current fragment. Tests start MainActivity and open the leagues
 * list. Through openTable they open a tournament's table, then a team's ranking with its three
 * tabs, and read the drawn texts. The last test edits the served main data through
 * StubServer.OVERRIDES and sends the activity to background and back, checking that the shown list
 * reloads.
 */
package com.torlavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.torlavia.activities.MainActivity;
import com.torlavia.fragments.standings.LeaguesFragment;
import com.torlavia.fragments.standings.RankingsFragment;
import com.torlavia.fragments.standings.TeamRankingScoreFragment;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/** Standings: the tournaments that have them, a tournament's table, a team's ranking; lists refreshed after background. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StandingsTest extends AppTestBase {

    @Test
    public void standingsListShowsTournamentsAndDimsOneWithoutStandings() throws Exception {
        MainActivity main = AppDriver.startMain().get();
        LiveScoresTest.topMenu(main, "Posiciones");

        assertTrue(LiveScoresTest.current(main) instanceof LeaguesFragment);
        assertTrue(AppDriver.texts(main).containsAll(Arrays.asList("Colombia", "Liga Torlavia", "Internacional", "Copa Norte", "Liga Sur")));
        // The tournament without standings is drawn in the gray color. Tapping it leaves the
        // leagues list in place after a 500 ms wait.
        View withoutStandings = LiveScoresTest.row(main, "Liga Sur");
        assertEquals(ContextCompat.getColor(main, R.color.livescores_gray_color),
                ((TextView) withoutStandings.findViewById(R.id.league_name)).getCurrentTextColor());
        withoutStandings.performClick();
        AppDriver.waitFor(() -> false, 500);
        assertTrue(LiveScoresTest.current(main) instanceof LeaguesFragment);
    }

    @Test
    public void tournamentTableShowsOneRowPerTeamWithItsFigures() throws Exception {
        MainActivity main = openTable(AppDriver.startMain().get());

        assertTrue(LiveScoresTest.current(main) instanceof RankingsFragment);
        assertEquals("Copa Norte", ((TextView) main.findViewById(R.id.header_name)).getText().toString());
        // Whole rows are compared as ordered lists, position first and team name second, so any
        // change to the table's column order breaks these checks.
        assertEquals(Arrays.asList("1", "Real Norte", "5", "4", "1", "0", "13"), AppDriver.texts(LiveScoresTest.row(main, "Real Norte")));
        assertEquals(Arrays.asList("4", "Racing Oeste", "5", "0", "1", "4", "1"), AppDriver.texts(LiveScoresTest.row(main, "Racing Oeste")));
    }

    @Test
    public void tableRowOpensTheTeamsRankingWithOverallHomeAndAwayTabs() throws Exception {
        MainActivity main = openTable(AppDriver.startMain().get());
        LiveScoresTest.row(main, "Sporting Sur").performClick();
        assertTrue(AppDriver.waitFor(() -> LiveScoresTest.current(main) instanceof TeamRankingScoreFragment, 3000));

        assertTrue(AppDriver.texts(main).contains("Sporting Sur"));
        assertTrue(page(main).containsAll(Arrays.asList("Total Puntos", "10", "Total Goles a favor", "8")));
        // Index 1 is the home tab and index 2 the away tab, as the Local and Visitante labels
        // asserted below show.
        tab(main, 1);
        // The page's texts are the assertion message, so a failure shows what the pager held.
        assertTrue(page(main).toString(), page(main).containsAll(Arrays.asList("Local Puntos", "7", "Local Goles a favor", "5")));
        tab(main, 2);
        assertTrue(page(main).toString(), page(main).containsAll(Arrays.asList("Visitante Puntos", "3", "Visitante Jugados", "2")));
    }

    @Test
    public void shownListsAreRefreshedAfterBackground() throws Exception {
        // The controller is kept because backgroundAndBack needs it to pause and resume the
        // activity.
        ActivityController<MainActivity> controller = LiveScoresTest.startMainLoggedIn();
        MainActivity main = controller.get();
        String mainData = LiveScoresTest.served("esports/content/main_data_new21.xml");
        // end closes the tournament list. Replacing it with added + end puts the new tournament
        // just before that close, inside the last category.
        String end = "    </Category>\n  </Tournaments>";
        String added = "      <TourUniqueID TourUID=\"840\" ts=\"1\"><Tournament><tournament_id>841</tournament_id><game_count>2</game_count>"
                + "<Standings><Standing team_id=\"805\" position=\"1\" points_total=\"3\" matches_total=\"1\" win_total=\"1\" draw_total=\"0\" loss_total=\"0\" goals_for_total=\"2\" goals_against_total=\"0\"/></Standings>"
                + "</Tournament></TourUniqueID>\n";

        // A tournament is added on the server while the live scores list shows...
        LiveScoresTest.topMenu(main, "Marcadores");
        assertFalse(AppDriver.texts(main).contains("Torneo Nuevo"));
        // Takes effect only on the next load, which the round trip to the background triggers.
        StubServer.OVERRIDES.put("esports/content/main_data_new21.xml", mainData.replace(end, added + end));
        LiveScoresTest.backgroundAndBack(controller);
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(main).contains("Torneo Nuevo"), 10000));

        // ...and removed again while the standings list shows.
        LiveScoresTest.topMenu(main, "Posiciones");
        assertTrue(AppDriver.texts(main).contains("Torneo Nuevo"));
        // With the overrides cleared, the original file is served again, so the next reload drops
        // the added tournament.
        StubServer.OVERRIDES.clear();
        LiveScoresTest.backgroundAndBack(controller);
        assertTrue(AppDriver.waitFor(() -> !AppDriver.texts(main).contains("Torneo Nuevo"), 10000));
    }

    /**
     * Waits up to 3000 ms for the table fragment, then another 500 ms for its rows to fill.
     */
    private static MainActivity openTable(MainActivity main) {
        LiveScoresTest.topMenu(main, "Posiciones");
        LiveScoresTest.row(main, "Copa Norte").performClick();
        AppDriver.waitFor(() -> LiveScoresTest.current(main) instanceof RankingsFragment, 3000);
        AppDriver.waitFor(() -> false, 500);
        return main;
    }

    /** Taps the team ranking's tab at this index. */
    private static void tab(MainActivity main, int index) {
        ((TabHost) main.findViewById(R.id.tabHost)).getTabWidget().getChildTabViewAt(index).performClick();
        // A fixed 1000 ms wait lets the pager settle on the tapped tab's page.
        AppDriver.waitFor(() -> false, 1000);
    }

    /** The texts of the page that the team ranking's pager shows (once its scroll is drawn). */
    private static List<String> page(MainActivity main) {
        // A ViewPager keeps neighbour pages as children, so the shown page is the one whose left
        // edge equals currentItem times the pager width. For example, item 2 in a pager 720 px
        // wide sits at left 1440.
        ViewPager pager = main.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return AppDriver.texts(pager.getChildAt(i));
            }
        }
        // Reached when no child has that left edge, for instance before layout.
        throw new AssertionError("no page shown");
    }
}
