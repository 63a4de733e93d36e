/*
 * Builds a bottom toolbar of tappable cells from the parsed menu data and runs a child menu panel
 * that slides up over the content for the rows beyond the toolbar. The constructor gathers the
 * later rows into itemsBottom, flattens their cells into menuCells, and sizes the panel to the
 * display height minus one action bar height. create() inflates one cell per menu entry of the
 * first N rows, where N is the header's toolbar item count, and wires the clicks. A tap on a
 * last-row cell toggles the panel through openChildView and closeChildView, and every tap is
 * forwarded to delegate.openFragment. isOpen and view10 are shared between the click handler and
 * the delayed hide in closeChildView.
 */
package com.tordebex.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.tordebex.R;
import com.tordebex.activities.CreateDrawerToolbarAdapter;
import com.tordebex.adapterstoolbar.PWhandler;
import com.tordebex.pojo.AppTerm;
import com.tordebex.pojo.HandleFragments;
import com.tordebex.pojo.MenuCell;
import com.tordebex.pojo.MenuRow;
import com.tordebex.pojo.UtilSquareToolbarPull;
import com.tordebex.pojo.UtilToolbar;
import com.tordebex.pojo.WraperParser;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ToolbarAdapter implements PWhandler {

    /**
     * Holds the popup passed in through handlePW. A click dismisses it when the panel is closed or
     * when a cell of an earlier row is tapped.
     */
    private PopupWindow popupWidnow;
    private Context context;
    private LinearLayout toolbar;
    private RelativeLayout childToolbar;
    private WraperParser wraperParser;
    private FrameLayout frameLayout;
    private Toolbar toolbar1;
    private DrawerLayout drawer;
    private Activity activity;
    private UtilToolbar util;
    private int i = 0, j = 0;
    private int numLinearLayout = 0;
    private int numOfLinearLayouts = 0;
    private Typeface bariol, bariolBold;
    private LinkedHashMap<String, AppTerm> terms;
    private HandleFragments delegate;
    private ExpandableListView listView;
    private RecyclerView recyclerView;
    private AnimatedExpandableListView animatedList;
    private AnimatedExListViewSquareP animatedListPull;
    private RelativeLayout blur;
    private RelativeLayout menuBackground;
    private ImageView backgroundImage;
    private UtilSquareToolbarPull utilSquareToolbarPull;
    private FragmentManager fragmentManager;
    private CreateDrawerToolbarAdapter drawerToolbarAdapter;
    /**
     * Menu rows whose key is at or above the toolbar item count, re-keyed "0", "1", … by
     * setMenuCells and handed to each new CreateDrawerToolbarAdapter.
     */
    private LinkedHashMap<String,MenuRow>itemsBottom;
    /**
     * Copy of the child panel's layout params. Its height is both the panel height and the pivot y
     * of the open and close animations, which puts the pivot at the panel's bottom edge.
     */
    private RelativeLayout.LayoutParams params;
    private Display display;
    /**
     * The last clicked toolbar cell. The delayed hide in closeChildView enables it again.
     */
    public View view10;
    /**
     * Set to true by openChildView and to false by closeChildView. The delayed hide reads it, so
     * reopening within 201 ms is not undone by an earlier close.
     */
    public boolean isOpen=false;
    /**
     * Cells of all child rows, flattened in row order. setMenuCells appends to this list without
     * clearing it, so every call adds the child cells again.
     */
    private ArrayList<MenuCell> menuCells = new ArrayList<>();
    /**
     * Stores every view and data reference. setMenuCells runs only after wraperParser is assigned
     * because it reads the menu rows from it. The panel height is display height minus action bar
     * height, so a 1920 px display with a 168 px action bar gives 1752 px.
     */
    public ToolbarAdapter(Context context, Activity activity, LinearLayout toolbar, RelativeLayout childToolbar,
                          WraperParser wraperParser, FrameLayout frameLayout, Toolbar toolbar1,
                          DrawerLayout drawer, UtilToolbar util,
                          LinkedHashMap<String, AppTerm> terms,
                          Typeface bariol,
                          Typeface bariolBold,
                          HandleFragments delegate,
                          FragmentManager fragmentManager,
                          ExpandableListView listView,
                          RecyclerView recyclerView,
                          AnimatedExpandableListView animatedList,
                          RelativeLayout blur,
                          AnimatedExListViewSquareP animatedListPull,
                          RelativeLayout menuBackground,
                          ImageView backgroundImage,
                          UtilSquareToolbarPull utilSquareToolbarPull) {
        this.context = context;
        this.activity = activity;
        this.toolbar = toolbar;
        this.childToolbar = childToolbar;

        this.wraperParser = wraperParser;
        this.frameLayout = frameLayout;
        this.toolbar1 = toolbar1;
        this.drawer = drawer;

        this.util = util;
        this.terms = terms;
        this.bariol = bariol;
        this.bariolBold = bariolBold;
        this.delegate = delegate;

        this.fragmentManager=fragmentManager;

        this.listView=listView;
        this.recyclerView=recyclerView;
        this.animatedList=animatedList;
        this.blur=blur;
        this.animatedListPull=animatedListPull;
        this.menuBackground=menuBackground;
        this.backgroundImage=backgroundImage;
        this.utilSquareToolbarPull=utilSquareToolbarPull;
        setMenuCells();
        display= activity.getWindowManager().getDefaultDisplay();
        params=new RelativeLayout.LayoutParams(childToolbar.getLayoutParams());
        params.height=display.getHeight()- dpToPx(context);

    }

    /**
     * Removing all views first means a repeat call rebuilds the toolbar instead of adding a second
     * set of cells.
     */
    public void create() {
        final LinkedHashMap<String, MenuRow> items = wraperParser.getMenuRowmap();
        toolbar.removeAllViews();
        toolbar.setVisibility(View.VISIBLE);
        // A colour of exactly "#" leaves the background unchanged. Any other value goes through
        // Color.parseColor, which throws IllegalArgumentException on an unparsable string.
        if (!wraperParser.getHeader().getMenuBgColor().equals("#")) {
            toolbar.setBackgroundColor(Color.parseColor(wraperParser.getHeader().getMenuBgColor()));
        }
        // Reserves a bottom margin on the content frame equal to one action bar height, the same
        // height each toolbar cell is given below.
        FrameLayout.MarginLayoutParams params = (FrameLayout.MarginLayoutParams) frameLayout.getLayoutParams();
        params.setMargins(0, 0, 0, dpToPx(activity));
        frameLayout.setLayoutParams(params);


        // The navigation icon is removed and the drawer is locked closed while this toolbar is
        // shown.
        toolbar1.setNavigationIcon(null);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Rows are looked up by the keys "0" to "N-1". A missing key makes items.get return null,
        // and the call on it throws.
        for (int i = 0; i < Integer.parseInt(wraperParser.getHeader().getToolBarNumberItem()); i++) {
            for (int j = 0; j < items.get(String.valueOf(i)).getMenuCells().size(); j++) {

                LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = li.inflate(R.layout.square_dialog_item, null);

                // The tag "row-column", for example "2-1", is split again in the click handler to
                // find the row and the cell.
                view.setTag(String.valueOf(i) + "-" + String.valueOf(j));

                final RelativeLayout mainLayout = (RelativeLayout) view.findViewById(R.id.mainLayout);
                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
                int width = activity.getWindowManager().getDefaultDisplay().getWidth();
                // Each cell gets an equal share of the screen width, so 1080 px with four items
                // gives 270 px.
                params1.width = width / Integer.parseInt(wraperParser.getHeader().getToolBarNumberItem());
                params1.height = dpToPx(context);
                mainLayout.setLayoutParams(params1);

                final AVLoadingIndicatorView animation = (AVLoadingIndicatorView) view.findViewById(R.id.animation);
                final ImageView imageView = (ImageView) view.findViewById(R.id.image);

                final TextView textView = (TextView) view.findViewById(R.id.text);
                textView.setTextColor(Color.parseColor(util.getHeaders().getCellFontColor()));


                // The font size string is parsed as a float, and setTextSize(float) treats it as
                // sp.
                textView.setTextSize(Float.parseFloat(util.getHeaders().getCellFontSize()));
                if (wraperParser.getHeader().getCellFont().equals("Bariol-Regular")) {
                    textView.setTypeface(bariol);
                } else {
                    textView.setTypeface(bariolBold);
                }


                // A flag value of "1" upper-cases the label. A term key with no entry in terms
                // gives an empty label in both branches.
                if (wraperParser.getHeader().getMenuFontUpperCase().equals("1")) {
                    if (terms.get(items.get(String.valueOf(i)).getMenuCells().get(j).getTerm()) != null) {
                        textView.setText(terms.get(items.get(String.valueOf(i)).getMenuCells().get(j).getTerm()).getTerm().toUpperCase());
                    } else {
                        textView.setText("");
                    }
                } else {
                    if (terms.get(items.get(String.valueOf(i)).getMenuCells().get(j).getTerm()) != null) {
                        textView.setText(terms.get(items.get(String.valueOf(i)).getMenuCells().get(j).getTerm()).getTerm());
                    } else {
                        textView.setText("");
                    }
                }

                // The icon box is a third of the cell in each direction, so a 270 by 168 px cell
                // gives a 90 by 56 px icon.
                final RelativeLayout.LayoutParams parame = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                parame.width = (int) (params1.width / 3f);
                parame.height = (int) (params1.height / 3f);
                parame.bottomMargin = (int) context.getResources().getDimension(R.dimen.three_dp);

                // An empty term key means the cell has no label, so the icon is centred. Otherwise
                // the icon is pushed down a quarter of the cell height (42 px for 168 px) and
                // centred horizontally, with the label placed below it.
                if (items.get(String.valueOf(i)).getMenuCells().get(j).getTerm().equals("")) {
                    parame.addRule(RelativeLayout.CENTER_IN_PARENT);
                } else {
                    parame.topMargin = (int) (params1.height / 4f);
                    parame.addRule(RelativeLayout.CENTER_HORIZONTAL);
                }


                imageView.setLayoutParams(parame);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The loading indicator shares the same params instance, so it occupies exactly
                // the icon's slot.
                animation.setLayoutParams(parame);

                final RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                textViewParams.addRule(RelativeLayout.BELOW, imageView.getId());
                textView.setLayoutParams(textViewParams);


                // The icon timestamp is added to the URL and also used as the Glide signature, so
                // a new timestamp bypasses the cached image. DiskCacheStrategy.SOURCE caches the
                // downloaded original. A failure is only logged, so the remaining cells are still
                // built.
                try {
                    Glide.with(context)
                            .load(items.get(String.valueOf(i)).getMenuCells().get(j).getIconUrl() + "?pic=" + items.get(String.valueOf(i)).getMenuCells().get(j).getIconTs())
                            .priority(Priority.IMMEDIATE)
                            .signature(new StringSignature(items.get(String.valueOf(i)).getMenuCells().get(j).getIconTs()))
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        view10 = view;
                        // The icon is hidden, and it is passed to openFragment together with the
                        // loading indicator.
                        imageView.setVisibility(View.INVISIBLE);
                        final String[] args = view.getTag().toString().split("-");
                        // Index of the last toolbar row as a string, for example "3" when there
                        // are four items.
                        String a = String.valueOf(Integer.parseInt(wraperParser.getHeader().getToolBarNumberItem()) - 1);
                        // The last toolbar cell toggles the child menu
                        if (args[0].equals(a)) {
                            if (!isOpen) {
                                // The cell stays disabled until the open animation ends, which
                                // blocks a second toggle while the panel is sliding.
                                view.setEnabled(false);
                                int a1 = params.height;
                                openChildView(view, "1");
                            } else {
                                closeChildView("1");
                                if(popupWidnow!=null){
                                    popupWidnow.dismiss();
                                }
                            }
                        }

                        // Runs on every click, including a panel toggle, using the index of the
                        // tapped cell. args[1] selects the cell within the row.
                        delegate.openFragment(items.get(args[0]).getMenuCells().get(Integer.parseInt(args[1])).getIndex(),
                                v,
                                animation,imageView);

                        // Cells of earlier rows close the panel and the popup. Last-row cells were
                        // already handled by the toggle above.
                        if (Integer.parseInt(args[0]) < Integer.parseInt(a)) {
                            if (isOpen) {
                                closeChildView("1");
                            }
                            if(popupWidnow!=null){
                                popupWidnow.dismiss();
                            }
                        }

                    }
                });

                toolbar.addView(view);
            }

        }
    }

    /**
     * The tag argument is not read. isOpen is cleared at once so that the delayed hide and the
     * click handler both see the panel as closed.
     */
    public void closeChildView(String tag) {
        isOpen=false;
        Display display = activity.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

        // Scales the height from full to zero around the bottom edge, so the panel collapses
        // downward over 200 ms.
        final ScaleAnimation slide = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f,
                Animation.ABSOLUTE, width,
                Animation.ABSOLUTE, params.height);
        slide.setDuration(200);
        childToolbar.startAnimation(slide);

        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one, such as the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If openChildView ran during the 201 ms delay, the panel must stay visible, so
                // the hide is skipped.
                if (isOpen) {
                    return;
                }
                // Runs just after the 200 ms animation. The panel is then removed from layout and
                // the clicked cell is enabled again.
                childToolbar.setVisibility(View.GONE);
                if (view10 != null) {
                    view10.setEnabled(true);
                }
            }
        }, 201);

    }

    /**
     * The tag argument is not read. A new CreateDrawerToolbarAdapter is built on every opening and
     * receives the child rows, the flattened cells and this object.
     */
    private void openChildView(final View view, String tag) {
        isOpen=true;

        // Bottom padding of one action bar height. The panel height comes from params, which
        // already subtracts that height from the display height.
        childToolbar.setPadding(0,0,0, dpToPx(context));
        childToolbar.getLayoutParams().height = params.height;
        childToolbar.setVisibility(View.VISIBLE);

        drawerToolbarAdapter= new CreateDrawerToolbarAdapter(itemsBottom,
                menuCells,
                wraperParser,
                activity,
                terms,
                fragmentManager,
                delegate,
                frameLayout,
                listView,
                animatedList,recyclerView,
                blur,
                animatedListPull,
                menuBackground,
                backgroundImage,this,util,utilSquareToolbarPull);

        Display display = activity.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();


        // Mirrors the close animation: the height grows from zero to full around the bottom edge,
        // so the panel rises upward. The interpolator, fill and listener are set right after
        // start.
        final ScaleAnimation slide = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f,
                Animation.ABSOLUTE, width,
                Animation.ABSOLUTE, params.height);
        slide.setDuration(200);
        childToolbar.startAnimation(slide);
        slide.setInterpolator(new AccelerateDecelerateInterpolator());
        slide.setFillAfter(true);
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clears the animation and enables the cell that was disabled in the click
                // handler.
                childToolbar.clearAnimation();
                childToolbar.setVisibility(View.VISIBLE);
                view.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    // Returns the action bar height in pixels
    public int dpToPx(Context context) {
        // Resolves the theme's actionBarSize attribute to a resource id and converts it to pixels,
        // for example 56 dp at 3x density gives 168 px. If the theme defines no such attribute,
        // the resource lookup throws.
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true);
        int actionBarHeight1 = context.getResources().getDimensionPixelSize(typedValue.resourceId);
        return actionBarHeight1;
    }


    @Override
    public void handlePW(PopupWindow popupWindow) {
        // Only one popup is kept, and each call replaces the previous one.
        this.popupWidnow=popupWindow;
    }

    /**
     * Called from the constructor. Each row key is parsed as an int, so a non-numeric key throws
     * NumberFormatException.
     */
    public void setMenuCells() {
        LinkedHashMap<String, MenuRow> items54 = this.wraperParser.getMenuRowmap();
        this.itemsBottom = new LinkedHashMap<>();
        this.itemsBottom.clear();
        int i = 0;
        // Rows past the toolbar item count go to the child menu, renumbered from 0
        for (Map.Entry<String, MenuRow> entry : items54.entrySet()) {
            Integer integer = Integer.parseInt(entry.getKey());
            int a=Integer.parseInt(this.wraperParser.getHeader().getToolBarNumberItem());
            if (integer >= a) {
                this.itemsBottom.put(String.valueOf(i), entry.getValue());
                i++;
            }
        }
        // Appends each child row's cells in order, so menuCells lists the first child row's cells
        // before the second row's.
        for (Map.Entry<String, MenuRow> entry : itemsBottom.entrySet()) {
            addToCellL(this.itemsBottom.get(entry.getKey()).getMenuCells());
        }
    }

    /**
     * Copies cells one by one onto the end of menuCells and never removes any.
     */
    private void addToCellL(ArrayList<MenuCell> menuCells45) {
        for (int j = 0; j < menuCells45.size(); j++) {
           this. menuCells.add(menuCells45.get(j));
        }
    }

}
