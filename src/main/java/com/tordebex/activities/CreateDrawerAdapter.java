/*
 * Builds the navigation menu from the parsed menu data in one of two modes, chosen by the header.
 * In toolbar mode a ToolbarAdapter does all the work. In drawer mode the code resets what the
 * toolbar changed, styles the drawer panel and binds a flat list of menu cells to the drawer's
 * expandable list. The nested MenuListAdapter is shared with CreateDrawerToolbarAdapter: it reads
 * its styling from the header held by UtilToolbar, turns taps into menu codes for an OnItemTap,
 * and can report group opens through an OnExpand. loadPicture is the common Glide helper, and
 * close() acts on whichever mode was built.
 */
package com.tordebex.activities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.tordebex.R;
import com.tordebex.adapters.AnimatedExpandableListView;
import com.tordebex.adapters.ToolbarAdapter;
import com.tordebex.pojo.AppTerm;
import com.tordebex.pojo.HandleFragments;
import com.tordebex.pojo.Header;
import com.tordebex.pojo.MenuCell;
import com.tordebex.pojo.MenuRow;
import com.tordebex.pojo.SubMenuCell;
import com.tordebex.pojo.UtilSquareToolbarPull;
import com.tordebex.pojo.UtilToolbar;
import com.tordebex.pojo.WraperParser;
import com.torlavia.settings.MyApplication;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Builds the server-configured menu in the constructor: the drawer list of every menu row's cells
 * (a cell's sub-cells open under it), or, when the header asks for the bottom toolbar, the
 * ToolbarAdapter. A tap on a cell or sub-cell shows the progress indicator in place of its icon
 * and asks the delegate to open the cell's code.
 */
public class CreateDrawerAdapter {

    /**
     * Set only in drawer mode, while toolbarAdapter is set only in toolbar mode; the other stays
     * null, and close() checks both for that reason.
     */
    private AnimatedExpandableListView menuList;
    private ToolbarAdapter toolbarAdapter;

    public CreateDrawerAdapter(WraperParser wp, Activity activity, DrawerLayout drawer,
                               LinkedHashMap<String, AppTerm> terms, FragmentManager fragmentManager,
                               final HandleFragments delegate, FrameLayout fragmentMain, Toolbar toolbar,
                               Drawable toolbarNavIcon) {
        Header header = wp.getHeader();
        UtilToolbar util = new UtilToolbar(header);
        // Both typefaces come from the application object's store by key and are cast, so each key
        // must hold a Typeface.
        Typeface bariol = (Typeface) MyApplication.getInstance().get("bariol");
        Typeface bariolBold = (Typeface) MyApplication.getInstance().get("bariolBold");

        LinearLayout bottomToolbar = activity.findViewById(R.id.bottomToolbar);
        RelativeLayout childToolbar = activity.findViewById(R.id.childToolbar);

        // Only the exact string "1" selects the toolbar; the Header default "0" and any other
        // value build the drawer.
        if (header.getBottomToolbar().equals("1")) {
            // Only the plain list style is built, so the other styles' containers stay null.
            toolbarAdapter = new ToolbarAdapter(activity, activity, bottomToolbar, childToolbar, wp, fragmentMain,
                    toolbar, drawer, util, terms, bariol, bariolBold, delegate, fragmentManager,
                    null, null,
                    (AnimatedExpandableListView) activity.findViewById(R.id.childToolbarList),
                    (RelativeLayout) activity.findViewById(R.id.childToolbarBlur),
                    null,
                    (RelativeLayout) activity.findViewById(R.id.childToolbarBackground),
                    (ImageView) activity.findViewById(R.id.childToolbarBackgroundImage),
                    new UtilSquareToolbarPull());
            // Returning here skips all drawer setup, so menuList stays null in this mode.
            toolbarAdapter.create();
            return;
        }

        // Drawer mode: undo whatever an earlier bottom toolbar changed.
        toolbar.setNavigationIcon(toolbarNavIcon);
        // The cast needs the container's parent to give margin-capable layout params, otherwise it
        // throws ClassCastException; setting the params again makes the zero bottom margin take
        // effect.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fragmentMain.getLayoutParams();
        params.bottomMargin = 0;
        fragmentMain.setLayoutParams(params);
        bottomToolbar.setVisibility(View.GONE);
        childToolbar.setVisibility(View.GONE);

        View drawerPanel = activity.findViewById(R.id.drawerPanel);
        // A bare "#" is the Header default for no colour, so the panel keeps the background from
        // its layout.
        if (!header.getMenuBgColor().equals("#")) {
            drawerPanel.setBackgroundColor(util.parseColor(header.getMenuBgColor(), Color.BLACK));
        }
        // With the Header default of an empty picture URL, loadPicture returns at once and the
        // background view is left as the layout made it.
        loadPicture(activity, header.getMenuPicture(), header.getMenuPictureTs(),
                (ImageView) activity.findViewById(R.id.drawerMenuBackground));
        delegate.lockNavigationMenu((LinearLayout) activity.findViewById(R.id.drawerMenuLayout));

        // Cells are flattened row by row in the map's iteration order, so group positions count
        // across rows: with rows of 3 and 2 cells, the second row's first cell is group 3.
        ArrayList<MenuCell> cells = new ArrayList<>();
        for (MenuRow row : wp.getMenuRowmap().values()) {
            cells.addAll(row.getMenuCells());
        }
        menuList = activity.findViewById(R.id.drawerMenuList);
        MenuListAdapter adapter = new MenuListAdapter(activity, cells, terms, util, bariol, bariolBold,
                new MenuListAdapter.OnItemTap() {
                    @Override
                    public void onTap(String code, View view, AVLoadingIndicatorView progress, ImageView icon) {
                        delegate.openFragment(code, view, progress, icon);
                        // The menu gets new rows when the drawer next closes.
                        delegate.refreashAdapter();
                    }
                });
        // No OnExpand is given because the drawer does not remember which group was open; close()
        // collapses everything instead.
        adapter.attach(menuList, null);
    }

    /**
     * Collapses the open groups of the drawer, or closes the bottom toolbar's child menu.
     */
    public void close() {
        if (menuList != null) {
            menuList.collapseAll();
        }
        // The child menu is closed only when the toolbar reports it open.
        if (toolbarAdapter != null && toolbarAdapter.isOpen) {
            toolbarAdapter.closeChildView("1");
        }
    }

    /**
     * Loads a menu picture; the timestamp goes into the URL and the cache signature, as for the
     * icons. An empty URL leaves the view as it is.
     */
    static void loadPicture(Context context, String url, String ts, ImageView into) {
        // A missing target view, a null URL or an empty URL all end the call with nothing changed.
        if (into == null || url == null || url.equals("")) {
            return;
        }
        try {
            // The timestamp is added to the URL and used as the cache signature: with url "a.png"
            // and ts "17" the request is "a.png?pic=17". A new timestamp therefore misses Glide's
            // cache and loads again, while the same one reuses the cached source data.
            Glide.with(context)
                    .load(url + "?pic=" + ts)
                    .signature(new StringSignature(ts))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(into);
        } catch (Exception e) {
            // Exceptions thrown while setting up the request are printed and swallowed, so a bad
            // picture never stops the menu from being built; load failures inside Glide happen
            // later and do not reach this block.
            e.printStackTrace();
        }
    }

    /**
     * Rows of the menu list: one group per menu cell, one child per sub-cell, styled from the
     * menu header.
     */
    static class MenuListAdapter extends BaseExpandableListAdapter {

        /**
         * Receives the tapped item's code and the row with its progress and icon views, which
         * tap() has already switched.
         */
        interface OnItemTap {
            void onTap(String code, View view, AVLoadingIndicatorView progress, ImageView icon);
        }

        /**
         * Told when a group opens (its position) or closes (-1).
         */
        interface OnExpand {
            void onExpand(int groupPosition);
        }

        private final Context context;
        /**
         * The caller's list is kept as given, and group positions index straight into it.
         */
        private final List<MenuCell> cells;
        private final LinkedHashMap<String, AppTerm> terms;
        private final UtilToolbar util;
        private final Header header;
        private final Typeface bariol, bariolBold;
        private final OnItemTap onItemTap;

        MenuListAdapter(Context context, List<MenuCell> cells, LinkedHashMap<String, AppTerm> terms,
                        UtilToolbar util, Typeface bariol, Typeface bariolBold, OnItemTap onItemTap) {
            this.context = context;
            this.cells = cells;
            this.terms = terms;
            this.util = util;
            // The header is read from util, so the styling always matches the UtilToolbar that
            // parses its values.
            this.header = util.getHeaders();
            this.bariol = bariol;
            this.bariolBold = bariolBold;
            this.onItemTap = onItemTap;
        }

        /**
         * Sets this adapter on the list with the header's separators, and handles the taps: a
         * cell with sub-cells opens or closes, any other cell or sub-cell is opened.
         */
        void attach(final AnimatedExpandableListView list, final OnExpand onExpand) {
            // Hides the platform arrow; getGroupView shows a "+" or minus sign in its place.
            list.setGroupIndicator(null);
            list.setDivider(new ColorDrawable(util.parseColor(header.getMenuSeparatorColor(), Color.TRANSPARENT)));
            list.setChildDivider(new ColorDrawable(util.parseColor(header.getSubrowSeperatorColor(), Color.TRANSPARENT)));
            // ListView.setDivider takes the divider height from the drawable, and a ColorDrawable
            // has no intrinsic height, so the one-pixel height has to be set after the dividers.
            list.setDividerHeight(1);
            list.setAdapter(this);
            list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // Only a group with sub-cells opens or closes; returning true below stops the
                    // platform's own expand and collapse from also running.
                    if (getChildrenCount(groupPosition) > 0) {
                        if (list.isGroupExpanded(groupPosition)) {
                            list.collapseGroupWithAnimation(groupPosition);
                            if (onExpand != null) {
                                // -1 tells the listener that no group is open any more.
                                onExpand.onExpand(-1);
                            }
                        } else {
                            list.expandGroupWithAnimation(groupPosition);
                            if (onExpand != null) {
                                onExpand.onExpand(groupPosition);
                            }
                        }
                    } else {
                        // A cell without sub-cells acts as a leaf and is opened with its index as
                        // the code.
                        tap(cells.get(groupPosition).getIndex(), v);
                    }
                    return true;
                }
            });
            list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    // A sub-cell is opened by its sub-menu index.
                    tap(getChild(groupPosition, childPosition).getSubMenuIndex(), v);
                    return true;
                }
            });
        }

        /**
         * Both row layouts must contain the icon and progress ids. The icon is hidden and the
         * progress indicator shown before the callback runs, and bind() swaps them back when the
         * row is bound again.
         */
        private void tap(String code, View row) {
            ImageView icon = row.findViewById(R.id.drawerRowIcon);
            AVLoadingIndicatorView progress = row.findViewById(R.id.drawerRowProgress);
            icon.setVisibility(View.INVISIBLE);
            progress.setVisibility(View.VISIBLE);
            onItemTap.onTap(code, row, progress, icon);
        }

        @Override
        public int getGroupCount() {
            return cells.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A null sub-cell list counts as zero children, which makes the group a leaf.
            ArrayList<SubMenuCell> subCells = cells.get(groupPosition).getSubMenuCells();
            return subCells == null ? 0 : subCells.size();
        }

        @Override
        public MenuCell getGroup(int groupPosition) {
            return cells.get(groupPosition);
        }

        @Override
        public SubMenuCell getChild(int groupPosition, int childPosition) {
            // Reached only for child positions below getChildrenCount, so a null sub-cell list is
            // never read here.
            return cells.get(groupPosition).getSubMenuCells().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions, and child ids repeat from group to group; hasStableIds
            // returning false keeps the list from relying on them.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A recycled row is reused, so bind() and the code below must set every styled
            // property again for each position.
            View row = convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(R.layout.drawer_menu_row, parent, false);
            MenuCell cell = cells.get(groupPosition);
            // A group row uses its cell's own colour and alpha, while sub-rows share the header's
            // sub-row colour and alpha.
            int background = util.withAlpha(util.parseColor(cell.getCellBgColor(), Color.TRANSPARENT), cell.getCellBgAlpha());
            bind(row, cell.getTerm(), cell.getIconUrl(), cell.getIconTs(), background,
                    header.getCellFontColor(), header.getCellFontSize(), header.getCellFont(), header.getMenuFontUpperCase());
            TextView expand = row.findViewById(R.id.drawerRowExpand);
            expand.setTextColor(util.parseColor(header.getCellFontColor(), Color.WHITE));
            if (getChildrenCount(groupPosition) > 0) {
                expand.setVisibility(View.VISIBLE);
                expand.setText(isExpanded ? "\u2212" : "+");
            } else {
                expand.setVisibility(View.GONE);
            }
            return row;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(R.layout.drawer_menu_subrow, parent, false);
            SubMenuCell subCell = getChild(groupPosition, childPosition);
            int background = util.withAlpha(util.parseColor(header.getSubRowBgColor(), Color.TRANSPARENT), header.getSubrowBgAlpha());
            bind(row, subCell.getSubMenuTerm(), subCell.getSubMenuIconUrl(), subCell.getSubMenuIconTs(), background,
                    header.getSubrowFontColor(), header.getSubrowFontSize(), header.getSubrowFont(), header.getSubrowFontUpperCase());
            return row;
        }

        private void bind(View row, String term, String iconUrl, String iconTs, int background,
                          String fontColor, String fontSize, String font, String upperCase) {
            // A StateListDrawable uses the first state set that matches. The empty set matches
            // every state, so the pressed entry must be added first or the pressed colour would
            // never show.
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[]{android.R.attr.state_pressed},
                    new ColorDrawable(util.parseColor(header.getMenuSelectedColor(), Color.DKGRAY)));
            states.addState(new int[]{}, new ColorDrawable(background));
            row.setBackground(states);

            TextView text = row.findViewById(R.id.drawerRowText);
            // A missing term, or one with null text, shows an empty label rather than failing.
            String label = terms.get(term) != null && terms.get(term).getTerm() != null ? terms.get(term).getTerm() : "";
            // Only the exact string "1" switches to upper case, which uses the device's default
            // locale.
            text.setText(upperCase.equals("1") ? label.toUpperCase() : label);
            text.setTextColor(util.parseColor(fontColor, Color.WHITE));
            text.setTextSize(util.parseSize(fontSize, 14f));
            // Only "Bariol-Regular" selects the regular face; any other value, including an empty
            // string, gives the bold one.
            text.setTypeface(font.equals("Bariol-Regular") ? bariol : bariolBold);

            // A recycled row may still show the indicator of an earlier tap.
            ImageView icon = row.findViewById(R.id.drawerRowIcon);
            icon.setVisibility(View.VISIBLE);
            row.findViewById(R.id.drawerRowProgress).setVisibility(View.INVISIBLE);
            // The old image is cleared first, so a recycled row never shows another row's icon
            // while loading or when this row has no icon URL.
            icon.setImageDrawable(null);
            loadPicture(context, iconUrl, iconTs, icon);
        }
    }
}
