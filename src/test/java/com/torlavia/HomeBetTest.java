/*
 * Drives Home's match cards through a bet: a logged-in user taps an odd on a card, fills in and
 * confirms the bet dialog, and the card then fades its odds and turns down a second bet. A guest
 * gets a no-odds message on a card without odds, and a registration prompt on a card that has
 * them.
 */
package com.torlavia;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.torlavia.activities.MainActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StatsAndPredictions;

/** Bets from the match cards of Home. */
public class HomeBetTest extends AppTestBase {

    /**
     * Looks the card up by its team code in the upcoming games list on every call, so checks made
     * after a bet read the row as it is now, not a view held from before.
     */
    private static View card(MainActivity main, String team) {
        return Screens.row(main.findViewById(R.id.history_upcoming_games), team);
    }

    private static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives an empty list when no dialog is showing, so the contains checks fail and print
        // that empty list as their message.
        return dialog != null && dialog.isShowing() ? AppDriver.texts(dialog.getWindow().getDecorView()) : List.of();
    }

    @Test
    public void aRegisteredUserBetsFromACardAndTheCardShowsTheBet() throws Exception {
        StatsAndPredictions.reset();
        com.esports.service.settings.Settings.setLogin(RuntimeEnvironment.getApplication(), "7", "Ana Pérez", "ana");
        MainActivity main = AppDriver.startMain().get();
        card(main, "UPR").findViewById(R.id.home_odd_button).performClick();
        AppDriver.waitFor(() -> false, 300);
        // The message of the assertion is the dialog's text, so a failure shows what the dialog
        // said instead.
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Torlavia FC vs Union Prueba"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.bet_amount)).setText("100");
        dialog.findViewById(R.id.confirm_button).performClick();
        // A confirmed bet shows as the card's odds faded below half opacity; the wait gives the
        // bet up to 5 s to come back and redraw the card.
        assertTrue(AppDriver.waitFor(() -> card(main, "UPR").findViewById(R.id.live_odds).getAlpha() < 0.5f, 5000));

        card(main, "UPR").findViewById(R.id.x_odd_button).performClick();
        AppDriver.waitFor(() -> false, 300);
        // A second odd on the same card does not open a dialog; it gives the already-bet message
        // on the screen.
        assertTrue(AppDriver.texts(main).contains("Ya apostó en este partido."));
    }

    @Test
    public void aCardWithoutOddsShowsItsMessageAndAGuestIsAskedToRegister() throws Exception {
        MainActivity main = AppDriver.startMain().get();
        card(main, "DEJ").findViewById(R.id.away_odd_button).performClick();
        AppDriver.waitFor(() -> false, 300);
        assertTrue(AppDriver.texts(main).contains("No hay cuotas para este partido."));

        card(main, "UPR").findViewById(R.id.away_odd_button).performClick();
        AppDriver.waitFor(() -> false, 300);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Regístrese para jugar."));
    }
}
