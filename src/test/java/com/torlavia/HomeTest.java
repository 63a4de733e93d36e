/*
 * Checks the Home screen of MainActivity against the stub server's data: the match pager, the
 * top-news carousel and the latest-news list, and the stories and screens they open. Rows are
 * found by their text and tapped, and the tests assert on which fragment is shown and on the story
 * screen's title view. The last test does not tap a row: it posts the ranking event itself on the
 * default EventBus, for the first standing of the first completed tournament category that the
 * application holds.
 */
package com.torlavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlavia.activities.MainActivity;
import com.torlavia.fragments.NewsDetailsFragment;
import com.torlavia.fragments.home.CuriosidadesFragment;
import com.torlavia.fragments.standings.TeamRankingScoreFragment;
import com.torlavia.models.events.OpenMoreNewsEvent;
import com.torlavia.pojo.Category;
import com.torlavia.pojo.Standing;
import com.torlavia.settings.MyApplication;

import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;

/** The Home screen, the first screen of MainActivity, and the stories it opens. */
public class HomeTest extends AppTestBase {

    @Test
    public void homeShowsMatchesTopNewsAndLatestNews() throws Exception {
        MainActivity main = AppDriver.startMain().get();
        RecyclerView home = main.findViewById(R.id.homeList);
        List<String> texts = AppDriver.texts(main);
        // the matches pager opens at the first upcoming game, with its odds
        assertTrue(texts.containsAll(List.of("Liga Torlavia", "Torlavia FC", "Union Prueba", "TOR", "Empate", "UPR")));
        assertTrue(texts.containsAll(List.of("Noticias destacadas", "Primera noticia")));
        RecyclerView matches = main.findViewById(R.id.history_upcoming_games);
        // The finished game's row shows its score as 2 : 1 between the two team names.
        assertTrue(AppDriver.texts(Screens.row(matches, "2 : 1")).containsAll(List.of("Torlavia FC", "Deportivo Ejemplo")));

        List<String> all = Screens.allTexts(home);
        assertTrue(all.contains("Últimas noticias"));
        // the lead story, then the rows; the YouTube item is not one of them
        assertTrue(all.indexOf("Noticia 105") < all.indexOf("Noticia 110"));
        assertTrue(all.containsAll(List.of("Noticia 106", "Noticia 107", "Facebook 108")));
        assertTrue(!all.contains("Video 109"));
    }

    @Test
    public void aStoryOpensFromTheCarouselAndFromARowAndPagesToTheNext() throws Exception {
        MainActivity main = AppDriver.startMain().get();
        RecyclerView carousel = main.findViewById(R.id.rvHorizontal);
        Screens.row(carousel, "Primera noticia").performClick();
        Screens.shown(main, NewsDetailsFragment.class);
        assertEquals("Primera noticia", ((TextView) main.findViewById(R.id.news_title)).getText().toString());
        // The counter reads position over total: the carousel's first story is 1 of 4, and next
        // moves to the second story, titled Video.
        assertEquals("1 / 4", ((TextView) main.findViewById(R.id.news_counter)).getText().toString());
        main.findViewById(R.id.news_next).performClick();
        assertEquals("Video", ((TextView) main.findViewById(R.id.news_title)).getText().toString());

        main.onBackPressed();
        // Back returns to Home; the pause lets the list lay out again before a row is looked up in
        // it.
        AppDriver.waitFor(() -> false, 500);
        Screens.row(main.findViewById(R.id.homeList), "Noticia 106").performClick();
        Screens.shown(main, NewsDetailsFragment.class);
        assertEquals("Noticia 106", ((TextView) main.findViewById(R.id.news_title)).getText().toString());
        main.findViewById(R.id.news_next).performClick();
        assertEquals("Noticia 107", ((TextView) main.findViewById(R.id.news_title)).getText().toString());
    }

    @Test
    public void moreOnHomeOpensCuriosidadesWhoseTapsOpenAStoryOrAVideo() throws Exception {
        MainActivity main = AppDriver.startMain().get();
        RecyclerView carousel = main.findViewById(R.id.rvHorizontal);
        // The carousel ends with a + cell; it is that cell's button, not the row itself, that
        // opens the list.
        Screens.row(carousel, "+").findViewById(R.id.moreItemsButton).performClick();
        Screens.shown(main, CuriosidadesFragment.class);
        RecyclerView list = main.findViewById(R.id.curiosidadesRecView);

        // the rows show a picture and the kind of item: the only video is item 109
        Screens.row(list, "Youtube").performClick();
        Intent video = AppDriver.nextStarted(2000);
        // Tapping the video item starts another activity with the video id in its intent, instead
        // of opening a story screen.
        assertEquals("vid109", video.getStringExtra("KEY_VIDEO_ID"));

        Screens.row(list, "Noticias").performClick();
        Screens.shown(main, NewsDetailsFragment.class);
        // Tapping the news-kind row opens its story on the story screen.
        assertEquals("Noticia 105", ((TextView) main.findViewById(R.id.news_title)).getText().toString());
    }

    @Test
    public void moreOnARankingOpensTheTeamsRanking() throws Exception {
        MainActivity main = AppDriver.startMain().get();
        // The map kept under this key is a LinkedHashMap, so iteration follows insertion order and
        // this takes the first category put in.
        Category category = ((LinkedHashMap<String, Category>) MyApplication.getInstance().get("completedTournamentses")).values().iterator().next();
        Standing standing = category.getTournamentUniques().get(0).getStandings().get(0);
        // as a ranking row of Home posts it for its team
        EventBus.getDefault().post(new OpenMoreNewsEvent<Standing>(4, standing));
        Screens.shown(main, TeamRankingScoreFragment.class);
        assertTrue(AppDriver.texts(main).contains("Detalle"));
    }
}
