package com.torlavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torlavia.activities.MainActivity;
import com.torlavia.models.EventsObjects;
import com.torlavia.models.events.BetPlacedEvent;
import com.torlavia.settings.MyApplication;

import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Bets from the match cards of Home. */
@RunWith(RobolectricTestRunner.class)
public class HomeBetTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.tearDown();
    }

    private static View card(MainActivity main, String team) {
        return Screens.row(main.findViewById(R.id.history_upcoming_games), team);
    }

    private static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? AppDriver.texts(dialog.getWindow().getDecorView()) : List.of();
    }

    @Test
    public void aRegisteredUserBetsFromACardAndTheCardShowsTheBet() throws Exception {
        com.esports.service.settings.Settings.setLogin(RuntimeEnvironment.getApplication(), "7", "Ana Pérez", "ana");
        MainActivity main = AppDriver.startMain();
        card(main, "UPR").findViewById(R.id.home_odd_button).performClick();
        AppDriver.waitFor(() -> false, 300);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Torlavia FC vs Union Prueba"));
        ShadowDialog.getLatestDialog().dismiss();

        // the place-bet dialog, once the service accepts the bet, records it and tells the card
        ((LinkedHashMap<String, String>) MyApplication.getInstance().get("betMatchIds")).put("9003", "9003");
        BetPlacedEvent placed = EventsObjects.getBetPlacedEvent();
        placed.setPosition(EventsObjects.getPlaceBetEvent().getAdapterPosition());
        EventBus.getDefault().post(placed);
        AppDriver.waitFor(() -> false, 300);
        View card = card(main, "UPR");
        assertEquals(0.3f, card.findViewById(R.id.live_odds).getAlpha(), 0.01f);

        card.findViewById(R.id.x_odd_button).performClick();
        AppDriver.waitFor(() -> false, 300);
        assertTrue(AppDriver.texts(main).contains("Ya apostó en este partido."));
    }

    @Test
    public void aCardWithoutOddsShowsItsMessageAndAGuestIsAskedToRegister() throws Exception {
        MainActivity main = AppDriver.startMain();
        card(main, "DEJ").findViewById(R.id.away_odd_button).performClick();
        AppDriver.waitFor(() -> false, 300);
        assertTrue(AppDriver.texts(main).contains("No hay cuotas para este partido."));

        card(main, "UPR").findViewById(R.id.away_odd_button).performClick();
        AppDriver.waitFor(() -> false, 300);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Regístrese para jugar el quiz."));
    }
}
