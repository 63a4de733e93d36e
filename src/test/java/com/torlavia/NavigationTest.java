/*
 * Starts MainActivity through AppDriver.startMain, taps each kind of menu the way a user does
 * (drawer rows, bottom-toolbar cells, the toolbar's child list, top-menu cells, the rankings
 * button, Back), and checks the result with Screens.shown on the fragment class it expects. Each
 * test calls start() first, which sets controller and main for the helpers; tests that rewrite the
 * served main data with MenuDriver.serveMainData do so before start(). The top-menu highlight is
 * read from each cell's background colour. External pages are checked through the intent
 * Robolectric records.
 */
package com.torlavia;

import static com.torlavia.MenuDriver.frames;
import static com.torlavia.MenuDriver.openDrawer;
import static com.torlavia.MenuDriver.tapMenu;
import static com.torlavia.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torlavia.activities.MainActivity;
import com.torlavia.fragments.ContactUsFragment;
import com.torlavia.fragments.home.HomeFragment;
import com.torlavia.fragments.homefragment.HomeScreenFragment;
import com.torlavia.fragments.livescores.LiveScoresFragment;
import com.torlavia.fragments.predicitions.PredictionsFragment;
import com.torlavia.fragments.standings.LeaguesFragment;
import com.torlavia.fragments.statistics.StatisticsFragment;
import com.torlavia.quizconcept.fragments.QuizFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** The main screen's menus: drawer, bottom toolbar, top menu, rankings button, Back. */
public class NavigationTest extends AppTestBase {

    /**
     * Pairs each drawer label with the fragment class its row should open. The loop taps them in
     * this order, each from the screen the previous row left open, ending on INICIO.
     */
    private static final Object[][] SCREENS = {
            {"NOTICIAS", HomeScreenFragment.class}, {"PARTIDOS", HomeScreenFragment.class},
            {"REDES SOCIALES", HomeScreenFragment.class}, {"HINCHAS", HomeScreenFragment.class},
            {"EN VIVO", LiveScoresFragment.class}, {"ESTADISTICAS", StatisticsFragment.class},
            {"PRONÓSTICOS", PredictionsFragment.class}, {"POSICIONES", LeaguesFragment.class},
            {"CONTACTO", ContactUsFragment.class}, {"QUIZ", QuizFragment.class}, {"INICIO", HomeFragment.class}};

    /**
     * Kept beside main so webOpened can pause and resume the same activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /**
     * Tests that override served data call MenuDriver.serveMainData before this, so the activity
     * starts with that data.
     */
    private void start() throws Exception {
        controller = AppDriver.startMain();
        main = controller.get();
    }

    /** The address of the Custom Tab the app opened, after which the user comes back. */
    private String webOpened() {
        // getNextStartedActivity removes the intent it returns, so a later call sees only
        // activities started after this one; null means nothing was started.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull("no web page opened", intent);
        // Pausing then resuming stands for the user leaving the Custom Tab and coming back, so the
        // next tap starts from a resumed screen.
        controller.pause().resume();
        frames(main, 300);
        return intent.getData().toString();
    }

    @Test
    public void drawerOpensEachScreen() throws Exception {
        start();
        // Every row must also close the drawer; a row that opens its screen but leaves the drawer
        // open fails here.
        for (Object[] screen : SCREENS) {
            tapMenu(main, (String) screen[0]);
            shown(main, (Class<?>) screen[1]);
            assertFalse(MenuDriver.drawerOpen(main));
        }
    }

    @Test
    public void bottomToolbarAndItsChildMenuOpenTheirScreens() throws Exception {
        // Turns bottom_toolbar from 0 to 1 and the item count from 5 to 4 in the served data,
        // which is why the toolbar must then hold 4 children.
        MenuDriver.serveMainData("<bottom_toolbar>0</bottom_toolbar><toolBarNumberItems>5</toolBarNumberItems>",
                "<bottom_toolbar>1</bottom_toolbar><toolBarNumberItems>4</toolBarNumberItems>");
        start();
        LinearLayout toolbar = main.findViewById(R.id.bottomToolbar);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals(4, toolbar.getChildCount());

        tapToolbar("NOTICIAS");
        shown(main, HomeScreenFragment.class);

        // MÁS opens the child list instead of a screen; picking a row from it must hide that list
        // again.
        tapToolbar("MÁS");
        View child = main.findViewById(R.id.childToolbar);
        assertTrue(child.isShown());
        tapMenu(main, main.findViewById(R.id.childToolbarList), "EN VIVO");
        shown(main, LiveScoresFragment.class);
        assertFalse(child.isShown());

        // Home from the child menu stays the base that Back returns to.
        tapToolbar("MÁS");
        tapMenu(main, main.findViewById(R.id.childToolbarList), "INICIO");
        tapToolbar("POSICIONES");
        shown(main, LeaguesFragment.class);
        // Back from POSICIONES goes to HomeFragment, the screen last chosen from the child list,
        // not to LiveScoresFragment.
        main.onBackPressed();
        frames(main, 300);
        shown(main, HomeFragment.class);
    }

    @Test
    public void theToolbarChildMenuOpensTheQuiz() throws Exception {
        MenuDriver.serveMainData("<bottom_toolbar>0</bottom_toolbar><toolBarNumberItems>5</toolBarNumberItems>",
                "<bottom_toolbar>1</bottom_toolbar><toolBarNumberItems>4</toolBarNumberItems>");
        start();
        tapToolbar("MÁS");
        tapMenu(main, main.findViewById(R.id.childToolbarList), "QUIZ");
        shown(main, QuizFragment.class);
        assertFalse(main.findViewById(R.id.childToolbar).isShown());
    }

    @Test
    public void aToolbarWebCellOpensAgainAfterReturning() throws Exception {
        MenuDriver.serveMainData("<bottom_toolbar>0</bottom_toolbar><toolBarNumberItems>5</toolBarNumberItems>",
                "<bottom_toolbar>1</bottom_toolbar><toolBarNumberItems>4</toolBarNumberItems>");
        start();
        // Two passes: the second tap comes after webOpened's pause and resume, and because
        // webOpened removes the first intent, the second assertion can only pass on a new launch.
        for (int i = 0; i < 2; i++) {
            tapToolbar("ENTRADAS");
            assertEquals("https://www.sportsdata.example/tickets", webOpened());
        }
    }

    /**
     * Looks only at direct children of bottomToolbar and clicks the child whose subtree shows the
     * label, not the text view inside it; throws if no cell matches.
     */
    private void tapToolbar(String label) {
        LinearLayout toolbar = main.findViewById(R.id.bottomToolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (AppDriver.viewWithText(toolbar.getChildAt(i), label) != null) {
                toolbar.getChildAt(i).performClick();
                frames(main, 600);
                return;
            }
        }
        throw new AssertionError("no toolbar cell " + label);
    }

    @Test
    public void topMenuOpensItsFiveScreensAndHighlightsTheShownOne() throws Exception {
        start();
        // Index i is the top-menu adapter position of screens[i].
        Class<?>[] screens = {HomeFragment.class, LiveScoresFragment.class, QuizFragment.class, LeaguesFragment.class,
                StatisticsFragment.class};
        // Goes from position 4 down to 0, so the loop ends on Home; after each tap exactly that
        // position must be highlighted.
        for (int i = screens.length - 1; i >= 0; i--) {
            topMenuCell(i).performClick();
            frames(main, 500);
            shown(main, screens[i]);
            assertEquals(i, highlighted());
        }
        // Live scores from the drawer, then Back to Home: the highlight follows both.
        tapMenu(main, "EN VIVO");
        assertEquals(1, highlighted());
        main.onBackPressed();
        frames(main, 500);
        shown(main, HomeFragment.class);
        assertEquals(0, highlighted());
    }

    /**
     * The position must already have a bound view holder, since findViewHolderForAdapterPosition
     * gives null for one that is not laid out.
     */
    private View topMenuCell(int position) {
        RecyclerView topMenu = main.findViewById(R.id.rvTopMenu);
        return topMenu.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The position of the highlighted top-menu cell, -1 for none. */
    private int highlighted() {
        // A cell counts as highlighted when its ColorDrawable background equals
        // yellow_header_color; all five positions must have a ColorDrawable background for the
        // cast.
        int selected = ContextCompat.getColor(main, R.color.yellow_header_color);
        int found = -1;
        for (int i = 0; i < 5; i++) {
            if (((ColorDrawable) topMenuCell(i).getBackground()).getColor() == selected) {
                // Example: if cell 1 matches, found becomes 1, and a second matching cell then
                // fails this check.
                assertEquals("two cells highlighted", -1, found);
                found = i;
            }
        }
        return found;
    }

    @Test
    public void rankingsButtonOpensPredictionsAndOfflineShowsTheNetworkMessage() throws Exception {
        start();
        View rankings = main.findViewById(R.id.rankings_button);
        // With no active network, the click must show the network message in main.notification and
        // leave Home shown.
        MenuDriver.online(false);
        rankings.performClick();
        frames(main, 100);
        assertTrue(AppDriver.texts(main.notification).contains("Problema de red"));
        shown(main, HomeFragment.class);

        // Back online, the same button now opens PredictionsFragment.
        MenuDriver.online(true);
        rankings.performClick();
        frames(main, 500);
        shown(main, PredictionsFragment.class);
    }

    @Test
    public void backClosesTheDrawerReturnsHomeAndNeverLeavesHome() throws Exception {
        start();
        openDrawer(main);
        // With the drawer open, the first Back only closes it; the next checks show Back then
        // returns to Home and, at Home, keeps the activity from finishing.
        main.onBackPressed();
        frames(main, 500);
        assertFalse(MenuDriver.drawerOpen(main));

        tapMenu(main, "ESTADISTICAS");
        main.onBackPressed();
        frames(main, 300);
        shown(main, HomeFragment.class);
        main.onBackPressed();
        frames(main, 300);
        shown(main, HomeFragment.class);
        assertFalse(main.isFinishing());
    }
}
