package com.tordebex.adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * ExpandableListView whose groups open and close with their child rows sliding in and out.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    protected static final int ANIMATION_DURATION = 200;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Expands the group, then animates its child rows in once they are laid out.
     */
    public void expandGroupWithAnimation(final int groupPosition) {
        expandGroup(groupPosition);
        post(new Runnable() {
            @Override
            public void run() {
                for (View child : visibleChildren(groupPosition)) {
                    child.startAnimation(childAnimation(child, true));
                }
            }
        });
    }

    /**
     * Animates the group's visible child rows out, then collapses the group.
     */
    public void collapseGroupWithAnimation(final int groupPosition) {
        if (!isGroupExpanded(groupPosition)) {
            return;
        }
        final List<View> children = visibleChildren(groupPosition);
        if (children.isEmpty()) {
            collapseGroup(groupPosition);
            return;
        }
        for (View child : children) {
            child.startAnimation(childAnimation(child, false));
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The rows are recycled after the collapse, so they must not keep the faded-out
                // state.
                for (View child : children) {
                    child.clearAnimation();
                }
                collapseGroup(groupPosition);
            }
        }, ANIMATION_DURATION);
    }

    /**
     * Collapses every expanded group at once.
     */
    public void collapseAll() {
        if (getExpandableListAdapter() == null) {
            return;
        }
        for (int i = 0; i < getExpandableListAdapter().getGroupCount(); i++) {
            if (isGroupExpanded(i)) {
                collapseGroup(i);
            }
        }
    }

    /**
     * Rows slide down from behind their group while fading in, and back up while fading out.
     */
    protected Animation childAnimation(View child, boolean in) {
        AnimationSet set = new AnimationSet(true);
        float height = -child.getHeight() / 2f;
        set.addAnimation(in ? new TranslateAnimation(0, 0, height, 0) : new TranslateAnimation(0, 0, 0, height));
        set.addAnimation(in ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f));
        set.setDuration(ANIMATION_DURATION);
        set.setFillAfter(!in);
        return set;
    }

    private List<View> visibleChildren(int groupPosition) {
        List<View> children = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            long packed = getExpandableListPosition(getFirstVisiblePosition() + i);
            if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_CHILD
                    && getPackedPositionGroup(packed) == groupPosition) {
                children.add(getChildAt(i));
            }
        }
        return children;
    }
}
