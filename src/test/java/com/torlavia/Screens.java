package com.torlavia;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

/** Taps on the Home screen, its tabs and the drawer menu, as a user makes them. */
final class Screens {

    private Screens() {
    }

    /** Scrolls a list until a row shows the text; returns that row. */
    static View row(RecyclerView list, String text) {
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

    /** Scrolls a list to its end and returns every text that it showed on the way. */
    static java.util.List<String> allTexts(RecyclerView list) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppDriver.waitFor(() -> false, 40);
            texts.addAll(AppDriver.texts(list));
        }
        return texts;
    }

    /** Opens the drawer and taps the menu cell with that label. */
    static void menu(Activity activity, String label) {
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        AppDriver.waitFor(() -> false, 100);
        ExpandableListView list = activity.findViewById(R.id.drawerMenuList);
        View row = null;
        for (int i = 0; i < list.getCount() && row == null; i++) {
            list.setSelection(i);
            AppDriver.waitFor(() -> false, 40);
            View child = list.getChildAt(i - list.getFirstVisiblePosition());
            row = child != null && AppDriver.viewWithText(child, label) != null ? child : null;
        }
        assertNotNull("menu cell " + label, row);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        AppDriver.waitFor(() -> false, 500);
    }

    /** The fragment shown in the main container. */
    static Fragment shown(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment_main);
    }

    /** Waits until the main container shows a fragment of that class. */
    static <T extends Fragment> T waitShown(Activity activity, Class<T> type) {
        AppDriver.waitFor(() -> type.isInstance(shown(activity)) && shown(activity).getView() != null, 5000);
        assertNotNull(type.getSimpleName() + " shown", type.isInstance(shown(activity)) ? shown(activity) : null);
        return type.cast(shown(activity));
    }
}
