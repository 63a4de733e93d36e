/*
 * Adds a bottom offset only to the last item of a RecyclerView and leaves every other item with
 * the default offsets.
 */
package com.torlavia.fragments.standings.teamRankingAdapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewMarginItemDecoration extends RecyclerView.ItemDecoration {
    private int bottomMargin;

    public RecyclerViewMarginItemDecoration(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With no adapter attached, no offset is set at all and outRect stays as it was passed in.
        if (parent.getAdapter() != null) {
            // The item counts as last when its adapter position equals the item count minus one,
            // e.g. position 9 of 10 items.
            if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                // Bottom margin for very last view of recyclerview
                outRect.bottom = bottomMargin;
            } else {
                // Default margin
                super.getItemOffsets(outRect, view, parent, state);
            }
        }
    }
}
