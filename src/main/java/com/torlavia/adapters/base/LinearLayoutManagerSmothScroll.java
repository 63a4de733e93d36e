package com.torlavia.adapters.base;

import android.content.Context;

/**
 * The same slower, snap-to-start smooth-scrolling layout manager as the live-score details list
 * (the home carousel's auto-advance uses it); one implementation serves both packages.
 */
public class LinearLayoutManagerSmothScroll extends com.torlavia.adapters.livescoredetails.LinearLayoutManagerSmothScroll {

    public LinearLayoutManagerSmothScroll(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
