package com.torlavia;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.tordebex.pojo.MenuCell;
import com.tordebex.pojo.SubMenuCell;
import com.torlavia.activities.MainActivity;

/** Taps on MainActivity's menus as a user does: a drawer cell by its menu code, a top-menu cell by its label. */
final class MenuTaps {

    private MenuTaps() {
    }

    /** Taps the drawer cell or sub-cell (its group opened first) whose menu code is given; returns its row. */
    static View drawerCode(MainActivity main, String code) {
        ExpandableListView list = main.findViewById(R.id.drawerMenuList);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            if (code.equals(((MenuCell) adapter.getGroup(g)).getIndex())) {
                View row = adapter.getGroupView(g, false, null, list);
                list.performItemClick(row, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), g);
                return row;
            }
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (code.equals(((SubMenuCell) adapter.getChild(g, c)).getSubMenuIndex())) {
                    list.expandGroup(g);
                    View row = adapter.getChildView(g, c, false, null, list);
                    list.performItemClick(row, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), c);
                    return row;
                }
            }
        }
        throw new AssertionError("no drawer cell with code " + code);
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
