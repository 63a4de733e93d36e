/*
 * Opens the main screen, finds the row showing "Video" in the home list or in a list nested in one
 * of its rows, and clicks it. It then taps the news picture on the detail screen and checks that
 * the next started intent targets YoutubeActivity with the video id "vid102". find scrolls through
 * each adapter position and calls itself on any nested RecyclerView that nested() turns up, so
 * matches inside inner lists are found too.
 */
package com.torlavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.commericalmeritum.activities.YoutubeActivity;
import com.torlavia.activities.MainActivity;

import org.junit.Test;

/** A news item with a YouTube URL hands its video id to the YouTube screen. */
public class YoutubeTest extends AppTestBase {

    @Test
    public void videoNewsOpensTheYoutubeScreenWithItsVideoId() throws Exception {
        MainActivity main = AppDriver.startMain().get();
        View row = find(main.findViewById(R.id.homeList), "Video");
        assertNotNull(row);
        // The matched view is usually a text child with no listener of its own, so this climbs
        // parents to the clickable row.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        AppDriver.waitFor(() -> false, 500);

        View picture = MenuTaps.shown(main.getWindow().getDecorView(), R.id.news_picture);
        assertTrue(main.findViewById(R.id.news_play).isShown());
        picture.performClick();
        Intent video = AppDriver.nextStarted(2000);
        assertEquals(YoutubeActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("vid102", video.getStringExtra("KEY_VIDEO_ID"));
    }

    /** The view showing the text in a list or its nested lists, each scrolled through. */
    private static View find(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A RecyclerView only has child views for laid-out positions, so scrolling to i makes
            // that row's view exist before it is searched.
            list.scrollToPosition(i);
            AppDriver.waitFor(() -> false, 50);
            View found = AppDriver.viewWithText(list, text);
            if (found != null) {
                return found;
            }
            // Each attached row may hold an inner list; a nested list without an adapter is
            // skipped because it has no items to scan.
            for (int c = 0; c < list.getChildCount(); c++) {
                RecyclerView nested = nested(list.getChildAt(c));
                if (nested != null && nested.getAdapter() != null && (found = find(nested, text)) != null) {
                    return found;
                }
            }
        }
        // Reached when no position at any depth shows the text, and at once when the adapter has
        // zero items.
        return null;
    }

    /**
     * Depth-first search that returns the view itself if it is a RecyclerView, otherwise the first
     * one in child order, so a row holding two lists yields only the first.
     */
    private static RecyclerView nested(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = nested(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
