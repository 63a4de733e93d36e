/*
 * A horizontal RecyclerView that, while it is attached to a window, steps one item every four
 * seconds and reverses direction at either end. It stops for good once the user drags it. Three
 * things are shared between the RxJava timer and the scroll listener: the direction flag, the drag
 * flag and the subscription handle. The constructor adds the listener, attach re-adds it and
 * starts the timer, and detach disposes the timer and removes the listener.
 */
package com.torlavia.fragments.home.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class CustomRecyclerViewHorizontal extends RecyclerView {
    /**
     * Cached on the first tick that finds a LinearLayoutManager and cleared on detach, so a layout
     * manager set later is picked up.
     */
    private LinearLayoutManager llm;
    /**
     * The field initializer runs before the constructor body, so initialize() already sees true
     * here.
     */
    private boolean autoScroll = true;
    /**
     * Direction of the next automatic step; the timer flips it at the ends and onScrolled sets it
     * from the sign of dx.
     */
    private boolean forwardHome = true;
    /**
     * Nothing in this class resets it, so after one drag, later attaches start no timer.
     */
    private boolean userDragged;
    private OnScrollListener onScrollListener;
    /**
     * Milliseconds, used both as the first delay and as the period.
     */
    private static final int HOME_SWIPE_INTERVAL = 4000;
    /**
     * Non-null only while a timer subscription exists; null lets the next attach create one.
     */
    private io.reactivex.disposables.Disposable scrollDisposable;

    public CustomRecyclerViewHorizontal(Context context) {
        super(context);
        initialize();
    }

    public CustomRecyclerViewHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public CustomRecyclerViewHorizontal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        if (autoScroll) {
            onScrollListener = new OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // the user started dragging: stop auto-scrolling for good
                    if (newState == 1) {
                        stopScrolling();
                        userDragged = true;
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // For example, dx = 12 sets the direction forward and dx = -8 sets it
                    // backward, while dx = 0 leaves it as it was. The view's own smooth scrolls
                    // also pass through here.
                    if (dx > 0) {
                        if (!forwardHome) {
                            forwardHome = true;
                        }
                    } else if (dx < 0) {
                        if (forwardHome) {
                            forwardHome = false;
                        }
                    }
                }

            };

            addOnScrollListener(onScrollListener);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            // Detach removes the listener, so put it back (once) on every attach.
            removeOnScrollListener(onScrollListener);
            addOnScrollListener(onScrollListener);
        }
        if (!userDragged && autoScroll) {
            // Prevents a second timer when attach happens again without a detach in between.
            if (scrollDisposable == null) {
                // Flowable.interval emits on a background scheduler; observeOn moves each tick to
                // the main thread before the view is touched.
                scrollDisposable = Flowable.interval(HOME_SWIPE_INTERVAL, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            // The layout manager may be set after attach, so each tick looks for
                            // it again until one is found.
                            if (llm == null && getLayoutManager() instanceof LinearLayoutManager) {
                                llm = (LinearLayoutManager) getLayoutManager();
                            }
                            if (llm != null && getAdapter() != null) {
                                // With 5 items moving forward, a fully visible first item at 2
                                // gives 3 < 5 and scrolls ahead; at 4 the sum 5 == 5 reverses the
                                // direction and scrolls back. Moving backward, reaching 0 turns
                                // forward again. A result of -1, meaning no item is fully visible,
                                // follows the current direction.
                                if ((forwardHome) && (llm.findFirstCompletelyVisibleItemPosition() + 1 < getAdapter().getItemCount())) {
                                    this.smoothScrollToPosition(llm.findFirstVisibleItemPosition() + 1);
                                } else if ((forwardHome) && (llm.findFirstCompletelyVisibleItemPosition() + 1 == getAdapter().getItemCount())) {
                                    forwardHome = false;
                                    this.smoothScrollToPosition(llm.findFirstVisibleItemPosition() - 1);
                                } else if ((!forwardHome) && (llm.findFirstCompletelyVisibleItemPosition() == 0)) {
                                    forwardHome = true;
                                    this.smoothScrollToPosition(llm.findFirstVisibleItemPosition() + 1);
                                } else if ((!forwardHome) && (llm.findFirstCompletelyVisibleItemPosition() + 1 < getAdapter().getItemCount())) {
                                    this.smoothScrollToPosition(llm.findFirstVisibleItemPosition() - 1);
                                }
                                Log.d("scrollhomehehe", this.toString() + scrollDisposable.toString());
                            }
                        }, Throwable::printStackTrace);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (autoScroll) {
            // Stopped before super so that no tick runs against a detached view.
            stopScrolling();
            removeOnScrollListener(onScrollListener);
            llm = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Both branches clear the field, so the next attach can start a fresh timer; dispose is called
     * only on a live subscription.
     */
    private void stopScrolling() {
        if (scrollDisposable != null) {
            if (!scrollDisposable.isDisposed()) {
                scrollDisposable.dispose();
                scrollDisposable = null;
            } else {
                scrollDisposable = null;
            }
        }
    }
}
