/*
 * Hides and restores a header RecyclerView in response to vertical flings of nested scrolling
 * content inside a CoordinatorLayout. On a fling with positive velocityY, the header scales and
 * fades to nothing and the main list, found by the homeList id, slides to translationY 0. A
 * negative fling reverses this and slides the list down by the header's recorded height. The
 * height is kept across calls, and animationInProgress stops a new header animation from starting
 * while its flag reads true.
 */
package com.torlavia.fragments.home;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torlavia.R;

public class ScrollAwareHomeHeaderFling extends CoordinatorLayout.Behavior<RecyclerView> {

    /**
     * The main list, moved together with the header; it comes from the third constructor or is
     * looked up on the first fling.
     */
    private RecyclerView mainRV;
    /**
     * Last recorded header height, used as the list's offset when the header comes back; 0 means
     * nothing has been measured yet.
     */
    private int initialHeight = 0;
    /**
     * Set true when a header animation starts and false in its end callback.
     */
    private boolean animationInProgress = false;

    public ScrollAwareHomeHeaderFling() {
        super();
    }

    /**
     * This constructor lets the behavior be declared in layout XML; mainRV is then found on the
     * first fling.
     */
    public ScrollAwareHomeHeaderFling(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollAwareHomeHeaderFling(RecyclerView mainRV) {
        super();
        this.mainRV = mainRV;
    }


    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, RecyclerView child, View target, int dx, int dy, int[] consumed,
                                  int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, final RecyclerView child, View target, float velocityX, float velocityY,
                                 boolean consumed) {

        // On the first fling the current height is recorded, even if it is 0. Later, a different
        // positive height replaces it, and a height of 0 is ignored. Example: with 300 recorded,
        // if the header is laid out again at 360, the next fling stores 360.
        if (initialHeight == 0) {
            initialHeight = child.getHeight();
        } else if (initialHeight > 0 && initialHeight != child.getHeight() && child.getHeight() > 0){
            initialHeight = child.getHeight();
        }

        if (mainRV == null) {
            // The homeList view must exist inside this CoordinatorLayout, because the list
            // animations below use mainRV.
            mainRV = (RecyclerView) coordinatorLayout.findViewById(R.id.homeList);
        }

        // Positive velocityY hides the header unless it is already INVISIBLE; any pending header
        // animation is cancelled first.
        if (velocityY > 0 && child.getVisibility() != View.INVISIBLE) {
            child.animate().cancel();
            if (!animationInProgress) {
                // Scale and alpha go to 0 over 150 ms. The view is made INVISIBLE only when the
                // animation ends, so it keeps its layout space during the fade.
                child.animate()
                        .scaleY(0.0f)
                        .alpha(0.0f)
                        .setDuration(150)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {
                                animationInProgress = true;
                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                child.setVisibility(View.INVISIBLE);
                                animationInProgress = false;
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });
                // The list moves to translationY 0 over 200 ms, after a 100 ms delay.
                viewTranslationY(mainRV, 0, 200, 100);

            }
        } else if (velocityY < 0 && child.getVisibility() != View.VISIBLE) {
            // Reached for negative velocityY when the header is not VISIBLE; a velocityY of
            // exactly 0 takes neither branch.
            child.animate().cancel();
            if (!animationInProgress) {
                // Scale and alpha return to 1 over 150 ms, and visibility becomes VISIBLE only in
                // onAnimationEnd.
                child.animate().scaleY(1.0f)
                        .alpha(1.0f)
                        .setDuration(150)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {
                                animationInProgress = true;
                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                child.setVisibility(View.VISIBLE);

                                animationInProgress = false;
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });
                // The list moves down by initialHeight, for example 300 px for a 300 px header, so
                // it sits below the header again.
                viewTranslationY(mainRV, initialHeight, 200, 100);
            }
        }

        // Returns the base class result; the animations above play no part in whether the fling is
        // consumed.
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, RecyclerView child, View target, View directTargetChild,
                                       int axes, int type) {
        // Only exactly vertical nested scrolls are accepted, and the fling callbacks above are
        // delivered only when this returns true.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    private void viewAlphaAnimation(View imageView, float alpha, int duration, int startDelay, int visibility) {
        imageView.animate().alpha(alpha).setDuration(duration).setStartDelay(startDelay);
        imageView.setVisibility(visibility);
    }

    /**
     * Starts a translation on the view's animator; the duration and start delay are in
     * milliseconds.
     */
    private void viewTranslationY(View imageView, int translationY, int duration, int startDelay) {
        imageView.animate().translationY(translationY).setDuration(duration).setStartDelay(startDelay);
    }


}
