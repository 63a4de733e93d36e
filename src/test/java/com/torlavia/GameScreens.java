package com.torlavia;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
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
        return AppDriver.startMain();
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

    /** Scrolls a list until a row shows the text; returns that row. */
    static View row(RecyclerView list, String text) {
        AppDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 5000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppDriver.waitFor(() -> false, 30);
            for (int c = 0; c < list.getChildCount(); c++) {
                if (AppDriver.viewWithText(list.getChildAt(c), text) != null) {
                    return list.getChildAt(c);
                }
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Every text of the rows of a list, in row order. */
    static List<String> rows(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppDriver.waitFor(() -> false, 30);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            texts.addAll(AppDriver.texts(holder.itemView));
        }
        return texts;
    }

    /** The shown list (RecyclerView) of the fragment. */
    static RecyclerView list(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    /** The fragment in the main container once it is of this class. */
    static <T extends Fragment> T shown(Activity activity, Class<T> type) {
        AppDriver.waitFor(() -> type.isInstance(current(activity)) && current(activity).getView() != null, 10000);
        assertNotNull(type.getSimpleName() + " shown", type.isInstance(current(activity)) ? current(activity) : null);
        return type.cast(current(activity));
    }

    private static Fragment current(Activity activity) {
        List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i).getId() == R.id.fragment_main && fragments.get(i).isVisible()) {
                return fragments.get(i);
            }
        }
        return null;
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
