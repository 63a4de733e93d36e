/*
 * Walks the statistics screens from the top menu down to one player. The @Before method starts
 * MainActivity into the main field. openStatistics and openClub chain the taps, waiting through
 * Screens.shown for each next fragment in the main container before GameScreens.list reads its
 * RecyclerView. Full lists are read with Screens.allTexts, which scrolls each row into view, so
 * rows below the screen count too.
 */
package com.torlavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torlavia.activities.MainActivity;
import com.torlavia.fragments.statistics.StatisticsClubsFragment;
import com.torlavia.fragments.statistics.StatisticsFragment;
import com.torlavia.fragments.statistics.clubfragment.ClubFragment;
import com.torlavia.fragments.statistics.clubfragment.playerdetails.PlayerDetailFragment;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** Statistics: tournaments, a tournament's clubs, a club's players and matches, a player. */
public class StatisticsTest extends AppTestBase {

    /**
     * Set anew before each test and shared by the open helpers.
     */
    private MainActivity main;

    @Before
    public void start() throws Exception {
        main = AppDriver.startMain().get();
    }

    private StatisticsFragment openStatistics() {
        GameScreens.tap(main.findViewById(R.id.rvTopMenu), "Estadisticas");
        return Screens.shown(main, StatisticsFragment.class);
    }

    /**
     * Always reaches the club through the Liga Torlavia tournament, and returns once the club
     * screen is shown.
     */
    private ClubFragment openClub(String name) {
        RecyclerView tournaments = GameScreens.list(openStatistics(), R.id.expLeagues1);
        Screens.row(tournaments, "Liga Torlavia").performClick();
        RecyclerView clubs = GameScreens.list(Screens.shown(main, StatisticsClubsFragment.class), R.id.club_list);
        Screens.row(clubs, name).performClick();
        return Screens.shown(main, ClubFragment.class);
    }

    @Test
    public void theTopMenuOpensTheTournamentsByCategory() {
        StatisticsFragment statistics = openStatistics();
        // The exact list pins the header, the category and its one tournament in this order.
        assertEquals(Arrays.asList("Estadisticas", "Colombia", "Liga Torlavia"), AppDriver.texts(statistics.getView()));
    }

    @Test
    public void aTournamentShowsItsClubsByName() {
        Screens.row(GameScreens.list(openStatistics(), R.id.expLeagues1), "Liga Torlavia").performClick();
        StatisticsClubsFragment clubs = Screens.shown(main, StatisticsClubsFragment.class);
        // The tournament name comes first, then its clubs in alphabetical order.
        assertEquals(Arrays.asList("Liga Torlavia", "Atletico Muestra", "Deportivo Ejemplo", "Torlavia FC", "Union Prueba"),
                AppDriver.texts(clubs.getView()));
    }

    @Test
    public void aClubShowsItsPlayersAndItsMatchesByTournament() {
        ClubFragment club = openClub("Torlavia FC");
        List<String> texts = AppDriver.texts(club.getView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Torlavia FC", "JUGADORES", "PARTIDOS")));
        assertEquals(Arrays.asList("1.", "Andres Lopez", "2.", "Carlos Diaz", "3.", "Juan Perez"),
                Screens.allTexts(GameScreens.list(club, R.id.club_list)));

        GameScreens.tap(club.getView(), "PARTIDOS");
        // Matches are grouped by tournament: each group starts with the tournament name, followed
        // by its match rows.
        assertEquals(Arrays.asList("Liga Torlavia", "Torlavia FC", "2 : 1", "MAY 01", "Deportivo Ejemplo",
                        "Atletico Muestra", "0 : 0", "ABR 24", "Torlavia FC",
                        "Copa Ejemplo", "Torlavia FC", "3 : 1", "MAY 04", "Union Prueba"),
                Screens.allTexts(GameScreens.list(club, R.id.matches)));
    }

    @Test
    public void aPlayerShowsNumberNamePositionAndHisStats() {
        ClubFragment club = openClub("Torlavia FC");
        Screens.row(GameScreens.list(club, R.id.club_list), "Andres Lopez").performClick();
        PlayerDetailFragment player = Screens.shown(main, PlayerDetailFragment.class);
        List<String> texts = AppDriver.texts(player.getView());
        // Only the first three texts are pinned: number, name and position, in that order.
        assertEquals(Arrays.asList("#9", "Andres Lopez", "Delantero"), texts.subList(0, 3));
        texts = Screens.allTexts(GameScreens.list(player, R.id.player_stats));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Peso:", "74 kg", "11", "1530")));

        // The tab label is tapped by its text, and the team figures then join the player screen's
        // texts.
        GameScreens.tap(player.getView(), "ESTADÍSTICAS DEL EQUIPO");
        texts = AppDriver.texts(player.getView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Tarjetas", "4", "Asistencias", "5")));
    }

    @Test
    public void aPlayerOrAClubWithoutDataShowsItsMessage() {
        ClubFragment club = openClub("Torlavia FC");
        Screens.row(GameScreens.list(club, R.id.club_list), "Carlos Diaz").performClick();
        // The wait returns as soon as the message shows; the assertion after it fails if 5000 ms
        // pass without it.
        AppDriver.waitFor(() -> AppDriver.texts(main).contains("No hay datos disponibles."), 5000);
        assertTrue(AppDriver.texts(main).contains("No hay datos disponibles."));

        // Back returns to the clubs list, so a second club can be opened from the same tournament.
        main.onBackPressed();
        RecyclerView clubs = GameScreens.list(Screens.shown(main, StatisticsClubsFragment.class), R.id.club_list);
        Screens.row(clubs, "Union Prueba").performClick();
        AppDriver.waitFor(() -> AppDriver.texts(main).contains("No hay datos del jugador."), 5000);
        assertTrue(AppDriver.texts(main).contains("No hay datos del jugador."));
    }
}
