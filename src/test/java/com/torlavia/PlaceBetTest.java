/*
 * Places predictions as a registered user: matches() starts the app through GameScreens.startAs
 * with a user id and nickname, opens the predictions game, dismisses the first dialog, switches to
 * the Partidos tab and waits for the Torlavia FC - Union Prueba row. betOnTorlavia taps that row's
 * home odd and confirm fills and submits the dialog it opens. Results are checked in the
 * StatsAndPredictions stub, keyed by user id, in the wallet Settings keeps, in MyApplication's
 * betMatchIds map and on the match row. Each test uses its own user id, and the stub's game is
 * reset before each test.
 */
package com.torlavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlavia.activities.MainActivity;
import com.torlavia.fragments.predicitions.PredictionsFragment;
import com.torlavia.settings.MyApplication;
import com.torlavia.settings.Settings;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import stubs.server.StatsAndPredictions;
import stubs.server.StubServer;

/** Placing a prediction from the matches of the predictions game. */
public class PlaceBetTest extends AppTestBase {

    /**
     * Set by matches(), the entry point of each test.
     */
    private MainActivity main;

    @Before
    public void resetGame() throws Exception {
        // Clears the game state the StatsAndPredictions stub keeps, so bets stored by one test are
        // not seen by the next.
        StatsAndPredictions.reset();
    }

    /** A registered user's matches to predict, loaded, past the tutorial. */
    private RecyclerView matches(String userId, String nickName) throws Exception {
        main = GameScreens.startAs(userId, nickName);
        GameScreens.openPredictions(main);
        PredictionsFragment predictions = Screens.shown(main, PredictionsFragment.class);
        GameScreens.dialog().dismiss();
        GameScreens.tap(((TabHost) predictions.getView().findViewById(R.id.tabHost)).getTabWidget(), "Partidos");
        RecyclerView matches = GameScreens.list(predictions, R.id.matches_list);
        // Called for the row only, so the list is known to hold this match before any tap.
        Screens.row(matches, "Union Prueba");
        return matches;
    }

    /** Taps the home win of Torlavia FC - Union Prueba; returns the dialog it opens. */
    private static Dialog betOnTorlavia(RecyclerView matches) {
        Screens.row(matches, "Union Prueba").findViewById(R.id.home_odd_button).performClick();
        return GameScreens.dialog();
    }

    private static String confirm(Dialog dialog, String amount) {
        ((EditText) dialog.findViewById(R.id.bet_amount)).setText(amount);
        dialog.findViewById(R.id.confirm_button).performClick();
        // Waits up to 5 s for either outcome: the dialog closes when the bet is accepted, or the
        // confirm button is enabled again when it is refused. The dialog's message text is
        // returned in both cases.
        AppDriver.waitFor(() -> !dialog.isShowing() || dialog.findViewById(R.id.confirm_button).isEnabled(), 5000);
        return ((TextView) dialog.findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void aPlacedBetIsStoredAndTheWalletTheBetMatchesAndTheRowFollow() throws Exception {
        RecyclerView matches = matches("31", "pepe");
        Dialog dialog = betOnTorlavia(matches);
        List<String> texts = AppDriver.texts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Liga Torlavia", "Torlavia FC vs Union Prueba",
                "Su pronóstico: Torlavia FC", "Cuota: 1.80", "Billetera: 2000")));

        // From the wallet of 2000 shown in the dialog, a bet of 100 leaves 1900, and match 9003 is
        // stored for user 31.
        confirm(dialog, "100");
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("9003"), StatsAndPredictions.betMatchIds("31"));
        assertEquals(1900f, Settings.getWallet(main), 0.001f);
        assertTrue(((LinkedHashMap<?, ?>) MyApplication.getInstance().get("betMatchIds")).containsKey("9003"));
        assertTrue(AppDriver.texts(main).contains("¡Apuesta realizada!"));
        // Once bet on, the match's live_odds view is drawn at alpha 0.3.
        assertEquals(0.3f, Screens.row(matches, "Union Prueba").findViewById(R.id.live_odds).getAlpha(), 0.01f);
    }

    @Test
    public void aBetOverTheWalletOrOnAMatchAlreadyBetIsRefusedWithItsMessage() throws Exception {
        RecyclerView matches = matches("32", "luis");
        Dialog dialog = betOnTorlavia(matches);
        // 2500 is over the wallet of 2000, so the app refuses it with this message.
        assertEquals("No tiene saldo suficiente.", confirm(dialog, "2500"));

        Settings.setWallet(main, 10000f); // the app's wallet is out of date: the service refuses
        // The service refuses the same amount too, and no bet is stored for user 32.
        assertEquals("No tiene saldo suficiente.", confirm(dialog, "2500"));
        assertEquals(Arrays.asList(), StatsAndPredictions.betMatchIds("32"));

        // 2000 equals the wallet and is accepted; a second pick, the draw, on the same match then
        // shows the already-bet message, and the stub still holds one bet.
        confirm(dialog, "2000");
        Screens.row(matches, "Union Prueba").findViewById(R.id.x_odd_button).performClick();
        AppDriver.waitFor(() -> false, 300);
        assertTrue(AppDriver.texts(main).contains("Ya apostó en este partido."));
        assertEquals(Arrays.asList("9003"), StatsAndPredictions.betMatchIds("32"));
    }

    @Test
    public void aUserWithoutNicknameConfirmsHisAgeAndHisNicknameIsStored() throws Exception {
        // An empty nickname makes the first bet tap open the age and nickname check instead of the
        // bet dialog.
        RecyclerView matches = matches("34", "");
        Dialog verification = betOnTorlavia(matches);
        assertTrue(AppDriver.texts(verification.getWindow().getDecorView()).contains("Antes de su primera apuesta"));
        // Proceeding with over_18 unchecked keeps the dialog open and shows the age message.
        verification.findViewById(R.id.proceed_button).performClick();
        assertEquals("El juego es solo para mayores de 18 años.", ((TextView) verification.findViewById(R.id.message)).getText().toString());

        ((CheckBox) verification.findViewById(R.id.over_18)).setChecked(true);
        ((EditText) verification.findViewById(R.id.nick_name)).setText("pepe34");
        // With the box checked and a nickname typed, the dialog closes and the nickname is stored
        // both in the stub and in the service's Settings, after which the bet dialog for the match
        // opens.
        verification.findViewById(R.id.proceed_button).performClick();
        AppDriver.waitFor(() -> !verification.isShowing(), 5000);
        assertEquals("pepe34", StatsAndPredictions.nickName("34"));
        assertEquals("pepe34", com.esports.service.settings.Settings.getNickName(main));
        assertTrue(GameScreens.dialogTexts().contains("Torlavia FC vs Union Prueba"));
    }

    @Test
    public void withRealBetsOnTheUserChoosesTheGameOrTheSponsor() throws Exception {
        // Setting droid_realbet and droid_bet_popup to 1 in the served main data, before matches()
        // starts the app, makes the odd tap ask how to bet; game_button leads on to the game's bet
        // dialog.
        String mainData = new String(Files.readAllBytes(StubServer.DATA.resolve("esports/content/main_data_new21.xml")), "UTF-8");
        StubServer.OVERRIDES.put("esports/content/main_data_new21.xml",
                mainData.replace("droid_realbet=\"0\"", "droid_realbet=\"1\"").replace("droid_bet_popup=\"0\"", "droid_bet_popup=\"1\""));
        Dialog choice = betOnTorlavia(matches("35", "ines"));
        assertTrue(AppDriver.texts(choice.getWindow().getDecorView()).contains("¿Cómo quiere apostar?"));
        choice.findViewById(R.id.game_button).performClick();
        assertTrue(GameScreens.dialogTexts().contains("Torlavia FC vs Union Prueba"));
    }
}
