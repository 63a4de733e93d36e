package com.torlavia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.torlavia.activities.MainActivity;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.server.StubServer;

/** Drives MainActivity's menus as a user does: the hamburger, drawer rows, the served menu data. */
final class MenuDriver {

    static final String MAIN_DATA = "esports/content/main_data_new21.xml";
    private MenuDriver() {
    }

    /** Lets ms pass on the main looper, drawing the window each frame (the drawer slides while drawn). */
    static void frames(Activity activity, long ms) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /** Starts the MainActivity that an intent names. */
    static ActivityController<MainActivity> launchMain(Intent intent) {
        ActivityController<MainActivity> main = AppDriver.track(Robolectric.buildActivity(MainActivity.class, intent).setup());
        frames(main.get(), 500);
        return main;
    }

    /** Taps the toolbar's hamburger, unless the drawer is open, and lets the drawer slide open. */
    static void openDrawer(MainActivity main) {
        if (drawerOpen(main)) {
            return;
        }
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        frames(main, 600);
    }

    static boolean drawerOpen(Activity main) {
        return ((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START);
    }

    /** Opens the drawer by its button, unless open, and taps the row (cell or sub-cell) that shows the label; returns the row. */
    static View tapMenu(MainActivity main, String label) {
        openDrawer(main);
        return tapMenu(main, main.findViewById(R.id.drawerMenuList), label);
    }

    /** Scrolls a menu list to the row that shows the label, taps it, and lets the screen change; returns the row. */
    static View tapMenu(Activity activity, ExpandableListView list, String label) {
        for (int position = 0; position < list.getCount(); position++) {
            list.setSelection(position);
            frames(activity, 40);
            View row = list.getChildAt(position - list.getFirstVisiblePosition());
            if (row != null && AppDriver.viewWithText(row, label) != null) {
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                frames(activity, 600);
                AppDriver.waitFor(() -> false, 500);
                return row;
            }
        }
        throw new AssertionError("no menu row " + label);
    }

    /** Whether a menu list has a cell with the label, shown or not. */
    static boolean hasRow(ExpandableListView list, String label) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int group = 0; group < adapter.getGroupCount(); group++) {
            TextView text = adapter.getGroupView(group, false, null, list).findViewById(R.id.drawerRowText);
            if (label.contentEquals(text.getText())) {
                return true;
            }
        }
        return false;
    }

    /** Serves the main data with each "from" text replaced by the "to" after it (a variant of the served data). */
    static void serveMainData(String... fromTo) throws IOException {
        String data = new String(Files.readAllBytes(StubServer.DATA.resolve(MAIN_DATA)), StandardCharsets.UTF_8);
        for (int i = 0; i < fromTo.length; i += 2) {
            data = data.replace(fromTo[i], fromTo[i + 1]);
        }
        StubServer.OVERRIDES.put(MAIN_DATA, data);
    }

    /** Turns the device's network on or off, as Util.isNetworkConnected sees it. */
    static void online(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }
}
