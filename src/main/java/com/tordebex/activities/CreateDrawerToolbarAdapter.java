/*
 * Builds the bottom toolbar's child menu each time it opens. It paints the menu colour, the
 * extended picture and a dimming layer over that picture, then binds the given cells to the
 * animated list through CreateDrawerAdapter's MenuListAdapter. The OnExpand callback and
 * utilSquareToolbarPull share the open group between builds: each open or close stores the group's
 * position or -1, and the next build reads it back to reopen that group. Taps carry the
 * ToolbarAdapter along to the delegate.
 */
package com.tordebex.activities;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordebex.adapters.AnimatedExListViewSquareP;
import com.tordebex.adapters.AnimatedExpandableListView;
import com.tordebex.adapters.ToolbarAdapter;
import com.tordebex.pojo.AppTerm;
import com.tordebex.pojo.HandleFragments;
import com.tordebex.pojo.Header;
import com.tordebex.pojo.MenuCell;
import com.tordebex.pojo.MenuRow;
import com.tordebex.pojo.UtilSquareToolbarPull;
import com.tordebex.pojo.UtilToolbar;
import com.tordebex.pojo.WraperParser;
import com.torlavia.settings.MyApplication;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Fills the bottom toolbar's child menu, in the constructor, with the cells of the rows past the
 * toolbar's own rows. A tap opens the cell's code through the overload that also closes the child
 * menu.
 */
public class CreateDrawerToolbarAdapter {

    public CreateDrawerToolbarAdapter(LinkedHashMap<String, MenuRow> itemsBottom,
                                      ArrayList<MenuCell> menuCells,
                                      WraperParser wp,
                                      Activity activity,
                                      LinkedHashMap<String, AppTerm> terms,
                                      FragmentManager fragmentManager,
                                      final HandleFragments delegate,
                                      FrameLayout fragmentMain,
                                      ExpandableListView listView,
                                      AnimatedExpandableListView animatedList,
                                      RecyclerView recyclerView,
                                      RelativeLayout blur,
                                      AnimatedExListViewSquareP animatedListPull,
                                      RelativeLayout menuBackground,
                                      ImageView backgroundImage,
                                      final ToolbarAdapter toolbarAdapter,
                                      UtilToolbar util,
                                      final UtilSquareToolbarPull utilSquareToolbarPull) {
        Header header = wp.getHeader();
        // One parsed colour serves both the menu background and the dimming layer, with
        // Color.BLACK as the second argument to parseColor.
        int menuColor = util.parseColor(header.getMenuBgColor(), Color.BLACK);
        menuBackground.setBackgroundColor(menuColor);
        // With an empty extended picture URL, the background image stays as the layout left it.
        CreateDrawerAdapter.loadPicture(activity, header.getMenuExtendedPicUrl(), header.getMenuExtendedPicUrlTs(), backgroundImage);
        // The picture shows dimmed through the menu colour, so the labels stay readable.
        blur.setBackgroundColor(util.withAlpha(menuColor, "0.8"));

        CreateDrawerAdapter.MenuListAdapter adapter = new CreateDrawerAdapter.MenuListAdapter(activity, menuCells, terms, util,
                (Typeface) MyApplication.getInstance().get("bariol"), (Typeface) MyApplication.getInstance().get("bariolBold"),
                new CreateDrawerAdapter.MenuListAdapter.OnItemTap() {
                    @Override
                    public void onTap(String code, View view, AVLoadingIndicatorView progress, ImageView icon) {
                        delegate.openFragment(code, view, progress, icon, toolbarAdapter);
                    }
                });
        adapter.attach(animatedList, new CreateDrawerAdapter.MenuListAdapter.OnExpand() {
            @Override
            public void onExpand(int groupPosition) {
                // Receives a group position on open and -1 on close, so the stored value always
                // describes the last change.
                utilSquareToolbarPull.setExpandedGroup(groupPosition);
            }
        });
        // The child menu is rebuilt on every open; the group left open last time opens again.
        int expanded = utilSquareToolbarPull.getExpandedGroup();
        // The stored group may come from an earlier build with more cells: a stored 4 with only 3
        // groups is ignored, and so is -1. expandGroup is used without animation, so the group
        // simply appears open.
        if (expanded >= 0 && expanded < adapter.getGroupCount()) {
            animatedList.expandGroup(expanded);
        }
    }
}
