/*
 * Exercises the four pages of Home's tab host, each opened from the side menu by its label: the
 * news page and a story, the embedded match widget and its match centre, the matches list with
 * odds, the social list, and the fan pages. page() is called after each step; it waits for the
 * pager to reach a tab index and for that tab's fragment to have a view. Every step therefore also
 * checks which tab was selected. touch() sends raw touch events, so the widget can be given a drag
 * or a tap.
 */
package com.torlavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.torlavia.activities.MainActivity;
import com.torlavia.fragments.NewsDetailsFragment;
import com.torlavia.fragments.NewsHomeDetailsFragment;
import com.torlavia.fragments.home.HomeFragment;
import com.torlavia.fragments.homefragment.FanSiteListFragment;
import com.torlavia.fragments.homefragment.HomeScreenFragment;
import com.torlavia.fragments.homefragment.HomeScreenSR;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The News, Matches, Social and Fan pages tabs, opened by their menu codes 10, 680, 370 and 420. */
public class HomeTabsTest extends AppTestBase {

    /**
     * Labels as the side menu shows them. In the last test their order in the codes array must
     * match the pager's tab order, 0 to 3.
     */
    private static final String NEWS = "NOTICIAS", MATCHES = "PARTIDOS", SOCIAL = "REDES SOCIALES", FANS = "HINCHAS";

    /** The page that the tab host shows, once its view is there. */
    private static View page(MainActivity main, int tab) {
        HomeScreenFragment tabs = Screens.shown(main, HomeScreenFragment.class);
        // The result of the wait is not used; the assertEquals below fails with the index that was
        // actually shown.
        AppDriver.waitFor(() -> tabs.viewPager.getCurrentItem() == tab && current(tabs).getView() != null, 5000);
        assertEquals(tab, tabs.viewPager.getCurrentItem());
        return current(tabs).getView();
    }

    private static Fragment current(HomeScreenFragment tabs) {
        ViewPager pager = tabs.viewPager;
        // Asks the pager's adapter for the item at the current position, to reach the fragment
        // behind the shown page.
        return (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    /**
     * Sends a down at (10, 10), one move for each value and then an up, all at x 10. With moves 40
     * and 90 the finger travels from y 10 to 90, which is a drag. With no moves the up lands where
     * the down was, which is a tap.
     */
    private static void touch(View view, int... moves) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int y : moves) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        // The up goes at the last move's y, or back at 10 when there were no moves.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, 10, moves.length > 0 ? moves[moves.length - 1] : 10, 0));
        AppDriver.waitFor(() -> false, 300);
    }

    @Test
    public void theNewsTabShowsTopNewsAndTheListAndOpensAStory() throws Exception {
        MainActivity main = AppDriver.startMain().get();
        MenuDriver.tapMenu(main, NEWS);
        View news = page(main, 0);
        assertTrue(AppDriver.texts(news).containsAll(List.of("Primera noticia", "Últimas noticias")));
        Screens.row(news.findViewById(R.id.recylerViewNewsItems), "Noticia 110").performClick();
        Screens.shown(main, NewsHomeDetailsFragment.class);
        assertEquals("Noticia 110", ((TextView) main.findViewById(R.id.news_title)).getText().toString());
    }

    @Test
    public void theHomeMatchWidgetOpensItsMatchCentreOnATapNotADragWithItsLeagueForTheBet() throws Exception {
        com.esports.service.settings.Settings.setLogin(RuntimeEnvironment.getApplication(), "7", "Ana Pérez", "ana");
        MainActivity main = AppDriver.startMain().get();
        MenuDriver.tapMenu(main, NEWS);
        View widget = page(main, 0).findViewById(R.id.wvWeb);
        // A drag must leave the tab host on screen; only the tap that follows opens the match
        // centre.
        touch(widget, 40, 90);
        Screens.shown(main, HomeScreenFragment.class);
        touch(widget);
        HomeScreenSR centre = Screens.shown(main, HomeScreenSR.class);

        centre.getView().findViewById(R.id.home_odd_button).performClick();
        AppDriver.waitFor(() -> false, 300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The bet dialog opened from the match centre names the league as well as the match.
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).containsAll(List.of("Liga Torlavia", "Torlavia FC vs Union Prueba")));
    }

    @Test
    public void theMatchesTabShowsTheGamesByLeagueWithTheirOdds() throws Exception {
        MainActivity main = AppDriver.startMain().get();
        MenuDriver.tapMenu(main, MATCHES);
        RecyclerView games = page(main, 1).findViewById(R.id.matches_list);
        // The matches list has no adapter until the games arrive, so rows are read only after up
        // to 10 s of waiting.
        AppDriver.waitFor(() -> games.getAdapter() != null, 10000);
        List<String> texts = Screens.allTexts(games);
        assertTrue(texts.toString(), texts.containsAll(List.of("En vivo", "Próximos partidos", "Liga Torlavia", "Copa Ejemplo")));
        assertTrue(texts.containsAll(List.of("Atletico Muestra", "1.80", "3.40", "4.20", "2.75")));
    }

    @Test
    public void theSocialTabListsItsItemsAndATapOpensTheStory() throws Exception {
        MainActivity main = AppDriver.startMain().get();
        MenuDriver.tapMenu(main, SOCIAL);
        RecyclerView items = page(main, 2).findViewById(R.id.list);
        assertEquals(2, items.getAdapter().getItemCount());
        // a row shows the date and the category of the item
        Screens.row(items, java.time.LocalDate.now() + "  \u2727  Pasion Torlavia").performClick();
        Screens.shown(main, NewsDetailsFragment.class);
        assertEquals("Pasion Torlavia", ((TextView) main.findViewById(R.id.news_title)).getText().toString());
    }

    @Test
    public void aFanPageLoadsItsSitesNewsAndAnItemOpens() throws Exception {
        MainActivity main = AppDriver.startMain().get();
        MenuDriver.tapMenu(main, FANS);
        Screens.row(page(main, 3).findViewById(R.id.list), "Pasion Torlavia").performClick();
        FanSiteListFragment site = Screens.shown(main, FanSiteListFragment.class);
        assertEquals("Pasion Torlavia", ((TextView) site.getView().findViewById(R.id.header_name)).getText().toString());
        Screens.row(site.getView().findViewById(R.id.list), "Caravana de hinchas").performClick();
        Screens.shown(main, NewsDetailsFragment.class);
        assertEquals("Caravana de hinchas", ((TextView) main.findViewById(R.id.news_title)).getText().toString());
    }

    @Test
    public void eachMenuCodeOpensItsTabAgainAfterAnotherScreen() throws Exception {
        MainActivity main = AppDriver.startMain().get();
        MenuDriver.tapMenu(main, NEWS);
        page(main, 0);
        TabLayout strip = main.findViewById(R.id.sliding_tabs);
        // Going to tab 1 through the strip, then tapping the news label, checks that the label
        // moves the pager back even when the tab host is already on screen.
        strip.getTabAt(1).select();
        page(main, 1);
        MenuDriver.tapMenu(main, NEWS);
        page(main, 0);

        String[] codes = {NEWS, MATCHES, SOCIAL, FANS};
        // Going back to the home screen before each label makes each one open the tab host again.
        // page() then checks that the tab index equals the label's position in codes.
        for (int tab = 0; tab < codes.length; tab++) {
            MenuDriver.tapMenu(main, "INICIO");
            Screens.shown(main, HomeFragment.class);
            MenuDriver.tapMenu(main, codes[tab]);
            page(main, tab);
        }
    }
}
