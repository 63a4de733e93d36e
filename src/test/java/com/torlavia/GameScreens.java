package com.torlavia;

import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torlavia.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Taps on the statistics and predictions screens, as a user makes them. */
final class GameScreens {

    private GameScreens() {
    }

    /** Splash and Main, logged in as this user of the predictions game ("" for no nickname). */
    static MainActivity startAs(String userId, String nickName) throws Exception {
        com.esports.service.settings.Settings.setLogin(RuntimeEnvironment.getApplication(), userId, "Jugador " + userId, nickName);
        return AppDriver.startMain().get();
    }

    /** Taps the shown view with this text, or the nearest clickable view around it. */
    static void tap(View root, String text) {
        View view = AppDriver.viewWithText(root, text);
        assertNotNull("shown: " + text, view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppDriver.waitFor(() -> false, 300);
    }

    /** The predictions game, opened by the rankings button of the title bar. */
    static void openPredictions(MainActivity main) {
        main.findViewById(R.id.rankings_button).performClick();
        AppDriver.waitFor(() -> false, 500);
    }

    /** The shown list (RecyclerView) of the fragment. */
    static RecyclerView list(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    /** The dialog on show, waited for. */
    static Dialog dialog() {
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    static List<String> dialogTexts() {
        Dialog dialog = dialog();
        return dialog == null ? new ArrayList<>() : AppDriver.texts(dialog.getWindow().getDecorView());
    }
}
