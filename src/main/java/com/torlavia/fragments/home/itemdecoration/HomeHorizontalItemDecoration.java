/*
 * Draws a row of page-indicator dots below a horizontally scrolled RecyclerView. getItemOffsets
 * reserves a strip under every item, and onDrawOver paints into that strip over the children. Each
 * pass first paints one grey dot per adapter item, then paints a dark dot that slides between the
 * first visible item's slot and the next slot. It moves in proportion to how far that item has
 * scrolled past the left edge. Both steps share one Paint, and each step sets its colour before
 * drawing.
 */
package com.torlavia.fragments.home.itemdecoration;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlavia.R;

public class HomeHorizontalItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * System display density in pixels per dp; every size below is a dp value multiplied by it.
     */
    private static final float DP = Resources.getSystem().getDisplayMetrics().density;

    private final float indicatorStrokeWidth;
    private final float indicatorItemLength;
    private final float indicatorItemPadding;

    /**
     * Height of the strip reserved under each item; the dots are centred vertically inside it.
     */
    private final int indicatorHeight = (int) (DP * 30);

    private final Interpolator interpolator = new AccelerateDecelerateInterpolator();

    private final Paint paint = new Paint();

    /**
     * ARGB colours: the dark one marks the active dot and the grey one marks all others.
     */
    private int colorActive = 0xFF131929;
    private int colorInactive = 0xFFA9ABAE;

    /**
     * Zero means the value is not yet loaded; it is read from resources on the first draw, because
     * no Context is available in the constructor.
     */
    private int marginBottom = 0;

    public HomeHorizontalItemDecoration() {

        // Circles are stroked, not filled. A 4dp stroke on a 2dp radius reaches from the centre
        // out to 4dp, so each dot renders as a solid disc about 8dp across.
        indicatorStrokeWidth = DP * 4;
        indicatorItemLength = DP * 4;
        indicatorItemPadding = DP * 8;

        paint.setStrokeWidth(indicatorStrokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }


    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (marginBottom == 0)
            marginBottom = parent.getContext().getResources().getDimensionPixelSize(R.dimen._5dp);
        // Requires an adapter to be attached; with none, getAdapter() returns null and this line
        // throws.
        int itemCount = parent.getAdapter().getItemCount();

        // Example at density 1 with 5 items: dots take 5*4 = 20, gaps take 4*8 = 32, total 52. In
        // a 360px-wide parent the start is (360-52)/2 = 154, and that value is used as the first
        // dot's centre.
        float totalLength = indicatorItemLength * itemCount;
        // Math.max keeps the gap total at zero rather than negative when the adapter is empty.
        float paddingBetweenItems = Math.max(0, itemCount - 1) * indicatorItemPadding;
        float indicatorTotalWidth = totalLength + paddingBetweenItems;
        float indicatorStartX = (parent.getWidth() - indicatorTotalWidth) / 2F;

        // Vertical centre of the reserved strip: parent height minus half of the 30dp indicator
        // height.
        float indicatorPosY = parent.getHeight() - indicatorHeight / 2F;

        drawInactiveIndicators(c, indicatorStartX, indicatorPosY, itemCount);

        // Only a LinearLayoutManager works here; any other layout manager throws
        // ClassCastException.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();

        int activePosition = layoutManager.findFirstVisibleItemPosition();
        // With no visible item, for example in an empty list, only the grey dots are drawn.
        if (activePosition == RecyclerView.NO_POSITION) {
            return;
        }

        final View activeChild = layoutManager.findViewByPosition(activePosition);
        int left = activeChild.getLeft();
        int width = activeChild.getWidth();
        int right = activeChild.getRight();

        // The fraction of the first visible child already scrolled off the left edge, eased by the
        // accelerate-decelerate curve. For example, left -90 and width 360 give 0.25, which the
        // curve maps to about 0.146.
        float progress = interpolator.getInterpolation((float) (left * -1) / width);

        if (activePosition != layoutManager.getItemCount() - 1) {
            //draw highlight indicator that moves with the scroll
            drawHighLights(c, indicatorStartX, indicatorPosY, activePosition, progress);

        } else {
            drawHighLights(c, indicatorStartX, indicatorPosY, activePosition, progress);
        }


    }


    private void drawInactiveIndicators(Canvas c, float indicatorStartX, float indicatorPosY, int itemCount) {
        paint.setColor(colorInactive);
        // Distance between dot centres: dot length plus padding, 12dp.
        final float itemWidth = indicatorItemLength + indicatorItemPadding;
        for (int i = 0; i < itemCount; i++) {
            //draw the dot for every item
            c.drawCircle(indicatorStartX, indicatorPosY, indicatorItemLength / 2F, paint);
            indicatorStartX += itemWidth;
        }
    }

    private void drawHighLights(Canvas c, float indicatorStartX, float indicatorPosY, int highLightPosition, float progress) {
        paint.setColor(colorActive);
        final float itemWidth = indicatorItemLength + indicatorItemPadding;

        // Zero progress means the first visible item sits exactly at the left edge, so the dot is
        // drawn on its own slot.
        if (progress == 0F) {
            //no partial transition
            c.drawCircle(indicatorStartX + itemWidth * highLightPosition, indicatorPosY, indicatorItemLength / 2F, paint);
        } else {
            // For example, at position 2 with progress 0.146 and a 12dp step, the dot centre is
            // start + 24 + about 1.75dp, part of the way toward slot 3.
            float highlightStart = indicatorStartX + itemWidth * highLightPosition + itemWidth * progress;

            c.drawCircle(highlightStart, indicatorPosY, indicatorItemLength / 2F, paint);

        }
    }

    private void drawHighLightsLastItem(Canvas c, float indicatorStartX, float indicatorPosY, int highLightPosition, float progress) {
        paint.setColor(colorActive);
        final float itemWidth = indicatorItemLength + indicatorItemPadding;

        if (progress == 0F) {
            //no partial transition
            c.drawCircle(indicatorStartX + itemWidth * highLightPosition, indicatorPosY, indicatorItemLength / 2F, paint);
        } else {
            float highlightStart = indicatorStartX + itemWidth * highLightPosition + itemWidth * progress;

            c.drawCircle(highlightStart, indicatorPosY, indicatorItemLength / 2F, paint);
        }
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only the bottom offset is set, so every item gets indicatorHeight of empty space below
        // it. The dots are drawn into that space instead of over the item content.
        outRect.bottom = indicatorHeight;
    }

}
