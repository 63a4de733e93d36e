package com.torlavia;

import static com.torlavia.MenuDriver.frames;
import static com.torlavia.MenuDriver.openDrawer;
import static com.torlavia.MenuDriver.shown;
import static com.torlavia.MenuDriver.tapMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torlavia.activities.MainActivity;
import com.torlavia.fragments.ContactUsFragment;
import com.torlavia.fragments.WebSocialFragment;
import com.torlavia.fragments.home.HomeFragment;
import com.torlavia.fragments.homefragment.HomeScreenFragment;
import com.torlavia.fragments.livescores.LiveScoresFragment;
import com.torlavia.fragments.predicitions.PredictionsFragment;
import com.torlavia.fragments.standings.LeaguesFragment;
import com.torlavia.fragments.statistics.StatisticsFragment;
import com.torlavia.quizconcept.fragments.QuizFragment;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The main screen's menus: drawer, bottom toolbar, top menu, rankings button, Back. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    private static final Object[][] SCREENS = {
            {"NOTICIAS", HomeScreenFragment.class}, {"PARTIDOS", HomeScreenFragment.class},
            {"REDES SOCIALES", HomeScreenFragment.class}, {"HINCHAS", HomeScreenFragment.class},
            {"EN VIVO", LiveScoresFragment.class}, {"ESTADISTICAS", StatisticsFragment.class},
            {"PRONÓSTICOS", PredictionsFragment.class}, {"POSICIONES", LeaguesFragment.class},
            {"CONTACTO", ContactUsFragment.class}, {"QUIZ", QuizFragment.class}, {"INICIO", HomeFragment.class}};

    private static final String[][] WEB = {
            {"SOCIO", "https://eclectica.example"},
            {"TELEVISIÓN", "http://www.sportsservice.example/esports/service/parrilla-tv.php"},
            {"ENTRADAS", "https://www.sportsdata.example/tickets"}, {"TIENDA", "https://www.sportsdata.example/store"},
            {"REVISTA", "https://www.sportsdata.example/magazine"}};

    private static final String[][] SUB_MENUS = {
            {"REDES", "TWITTER", "https://twitter.com/example"}, {"REDES", "INSTAGRAM", "https://www.instagram.com/example"},
            {"REDES", "YOUTUBE", "https://www.youtube.com/example"}, {"CLUB", "FACEBOOK", "https://www.facebook.com/example"}};

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
    }

    @After
    public void tearDown() throws Exception {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        AppDriver.tearDown();
    }

    private void start() throws Exception {
        controller = MenuDriver.startMain();
        main = controller.get();
    }

    /** The address of the Custom Tab the app opened, after which the user comes back. */
    private String webOpened() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull("no web page opened", intent);
        controller.pause().resume();
        frames(main, 300);
        return intent.getData().toString();
    }

    @Test
    public void drawerOpensEachScreenAndEachWebAddress() throws Exception {
        start();
        for (Object[] screen : SCREENS) {
            openDrawer(main);
            tapMenu(main, (String) screen[0]);
            assertEquals((String) screen[0], screen[1], shown(main).getClass());
            assertFalse(MenuDriver.drawerOpen(main));
        }
        for (String[] web : WEB) {
            openDrawer(main);
            tapMenu(main, web[0]);
            assertEquals(web[0], web[1], webOpened());
        }
        for (String[] sub : SUB_MENUS) {
            openDrawer(main);
            tapMenu(main, sub[0]);
            tapMenu(main, sub[1]);
            assertEquals(sub[1], sub[2], webOpened());
        }
    }

    @Test
    public void aMenuCodeOpensItsScreenAgainAfterHome() throws Exception {
        start();
        for (String label : new String[]{"NOTICIAS", "INICIO", "NOTICIAS"}) {
            openDrawer(main);
            tapMenu(main, label);
        }
        assertEquals(HomeScreenFragment.class, shown(main).getClass());
    }

    @Test
    public void bottomToolbarAndItsChildMenuOpenTheirScreens() throws Exception {
        MenuDriver.serveMainData("<bottom_toolbar>0</bottom_toolbar><toolBarNumberItems>5</toolBarNumberItems>",
                "<bottom_toolbar>1</bottom_toolbar><toolBarNumberItems>4</toolBarNumberItems>");
        start();
        LinearLayout toolbar = main.findViewById(R.id.bottomToolbar);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals(4, toolbar.getChildCount());

        tapToolbar("NOTICIAS");
        assertEquals(HomeScreenFragment.class, shown(main).getClass());

        tapToolbar("MÁS");
        View child = main.findViewById(R.id.childToolbar);
        assertTrue(child.isShown());
        MenuDriver.tapRow(main, main.findViewById(R.id.childToolbarList), "EN VIVO");
        frames(main, 600);
        assertEquals(LiveScoresFragment.class, shown(main).getClass());
        assertFalse(child.isShown());

        // Home from the child menu stays the base that Back returns to.
        tapToolbar("MÁS");
        MenuDriver.tapRow(main, main.findViewById(R.id.childToolbarList), "INICIO");
        frames(main, 600);
        tapToolbar("POSICIONES");
        assertEquals(LeaguesFragment.class, shown(main).getClass());
        main.onBackPressed();
        frames(main, 300);
        assertEquals(HomeFragment.class, shown(main).getClass());
    }

    @Test
    public void theToolbarChildMenuOpensTheQuiz() throws Exception {
        MenuDriver.serveMainData("<bottom_toolbar>0</bottom_toolbar><toolBarNumberItems>5</toolBarNumberItems>",
                "<bottom_toolbar>1</bottom_toolbar><toolBarNumberItems>4</toolBarNumberItems>");
        start();
        tapToolbar("MÁS");
        MenuDriver.tapRow(main, main.findViewById(R.id.childToolbarList), "QUIZ");
        frames(main, 600);
        assertEquals(QuizFragment.class, shown(main).getClass());
        assertFalse(main.findViewById(R.id.childToolbar).isShown());
    }

    @Test
    public void aToolbarWebCellOpensAgainAfterReturning() throws Exception {
        MenuDriver.serveMainData("<bottom_toolbar>0</bottom_toolbar><toolBarNumberItems>5</toolBarNumberItems>",
                "<bottom_toolbar>1</bottom_toolbar><toolBarNumberItems>4</toolBarNumberItems>");
        start();
        for (int i = 0; i < 2; i++) {
            tapToolbar("ENTRADAS");
            assertEquals("https://www.sportsdata.example/tickets", webOpened());
        }
    }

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
    public void belowApi24AWebPageOpensInTheAppOnceLoadedAndFollowsLinks() throws Exception {
        start();
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        openDrawer(main);
        tapMenu(main, "TIENDA");
        Fragment page = shown(main);
        assertTrue(page instanceof WebSocialFragment);
        assertTrue(page.isHidden());

        WebView web = page.getView().findViewById(R.id.wvWeb);
        assertEquals("https://www.sportsdata.example/store", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://www.sportsdata.example/store");
        frames(main, 300);
        assertFalse(page.isHidden());
        assertFalse(MenuDriver.drawerOpen(main));

        // The user follows a link to another page, then another link from there.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        web.loadUrl("https://www.sportsdata.example/store/shirts");
        frames(main, 100);
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("https://www.sportsdata.example/store/shirts/1")));
        assertEquals("https://www.sportsdata.example/store/shirts", shadowOf(web).getLastLoadedUrl());
    }

    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return null;
            }
        };
    }

    @Test
    public void topMenuOpensItsFiveScreensAndHighlightsTheShownOne() throws Exception {
        start();
        Class<?>[] screens = {HomeFragment.class, LiveScoresFragment.class, QuizFragment.class, LeaguesFragment.class,
                StatisticsFragment.class};
        for (int i = screens.length - 1; i >= 0; i--) {
            topMenuCell(i).performClick();
            frames(main, 500);
            assertEquals(screens[i], shown(main).getClass());
            assertEquals(i, highlighted());
        }
        // Live scores from the drawer, then Back to Home: the highlight follows both.
        openDrawer(main);
        tapMenu(main, "EN VIVO");
        assertEquals(1, highlighted());
        main.onBackPressed();
        frames(main, 500);
        assertEquals(HomeFragment.class, shown(main).getClass());
        assertEquals(0, highlighted());
    }

    private View topMenuCell(int position) {
        RecyclerView topMenu = main.findViewById(R.id.rvTopMenu);
        return topMenu.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The position of the highlighted top-menu cell, -1 for none. */
    private int highlighted() {
        int selected = ContextCompat.getColor(main, R.color.yellow_header_color);
        int found = -1;
        for (int i = 0; i < 5; i++) {
            if (((ColorDrawable) topMenuCell(i).getBackground()).getColor() == selected) {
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
        MenuDriver.online(false);
        rankings.performClick();
        frames(main, 100);
        assertTrue(AppDriver.texts(main.notification).contains("Problema de red"));
        assertEquals(HomeFragment.class, shown(main).getClass());

        MenuDriver.online(true);
        rankings.performClick();
        frames(main, 500);
        assertEquals(PredictionsFragment.class, shown(main).getClass());
    }

    @Test
    public void backClosesTheDrawerReturnsHomeAndNeverLeavesHome() throws Exception {
        start();
        openDrawer(main);
        main.onBackPressed();
        frames(main, 500);
        assertFalse(MenuDriver.drawerOpen(main));

        openDrawer(main);
        tapMenu(main, "ESTADISTICAS");
        main.onBackPressed();
        frames(main, 300);
        assertEquals(HomeFragment.class, shown(main).getClass());
        main.onBackPressed();
        frames(main, 300);
        assertEquals(HomeFragment.class, shown(main).getClass());
        assertFalse(main.isFinishing());
    }
}
