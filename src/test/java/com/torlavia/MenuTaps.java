package com.torlavia;

import android.view.View;
import android.view.ViewGroup;

import com.torlavia.activities.MainActivity;

/** Taps on MainActivity's top menu as a user does, and finds a shown view. */
final class MenuTaps {

    private MenuTaps() {
    }

    /** Taps the top-menu cell that shows the label. */
    static void topMenu(MainActivity main, String label) {
        View view = AppDriver.viewWithText(main.findViewById(R.id.rvTopMenu), label);
        if (view == null) {
            throw new AssertionError("no top-menu cell " + label);
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The first view under root with this id that is shown, or null. */
    static <T extends View> T shown(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            @SuppressWarnings("unchecked")
            T found = (T) root;
            return found;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = shown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
