/*
 * Changes only the motion of the animated list: the base class's expand and collapse methods call
 * childAnimation once for each visible child row, and this override gives that row a vertical
 * stretch combined with a fade over the same duration.
 */
package com.tordebex.adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * The "square pull" variant: child rows are pulled open from their top edge (a vertical scale)
 * instead of sliding.
 */
public class AnimatedExListViewSquareP extends AnimatedExpandableListView {

    public AnimatedExListViewSquareP(Context context) {
        super(context);
    }

    public AnimatedExListViewSquareP(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExListViewSquareP(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected Animation childAnimation(View child, boolean in) {
        AnimationSet set = new AnimationSet(true);
        // Without pivot arguments a ScaleAnimation pivots on the view's top-left corner, so only
        // the height changes, growing from 0 to the full row or shrinking back toward the top
        // edge.
        set.addAnimation(in ? new ScaleAnimation(1f, 1f, 0f, 1f) : new ScaleAnimation(1f, 1f, 1f, 0f));
        set.addAnimation(in ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f));
        set.setDuration(ANIMATION_DURATION);
        // The exit keeps its end state, so rows stay hidden until the base class clears their
        // animation and collapses the group; an entering row already ends at full size and full
        // opacity.
        set.setFillAfter(!in);
        return set;
    }
}
