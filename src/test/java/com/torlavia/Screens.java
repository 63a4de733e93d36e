package com.torlavia;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** The app's lists and the screen in the main container, as a user sees them. */
final class Screens {

    private Screens() {
    }

    /** Scrolls a list until a row shows the text; returns that row. */
    static View row(RecyclerView list, String text) {
        AppDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 5000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppDriver.waitFor(() -> false, 40);
            for (int c = 0; c < list.getChildCount(); c++) {
                if (AppDriver.viewWithText(list.getChildAt(c), text) != null) {
                    return list.getChildAt(c);
                }
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Scrolls a list to its end and returns every text of its rows, in row order. */
    static List<String> allTexts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppDriver.waitFor(() -> false, 40);
            texts.addAll(AppDriver.texts(list.findViewHolderForAdapterPosition(i).itemView));
        }
        return texts;
    }

    /** The fragment in the main container once it is of this class (the shown one, not one added hidden). */
    static <T> T shown(Activity activity, Class<T> type) {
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
}
