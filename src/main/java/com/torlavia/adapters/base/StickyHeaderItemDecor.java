package com.torlavia.adapters.base;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the header of the section at the top of the list drawn over the rows while they scroll
 * under it. When the next section's header reaches it, the sticky header is pushed up.
 */
public class StickyHeaderItemDecor extends RecyclerView.ItemDecoration {

    /**
     * Implemented by the adapter that owns the headers.
     */
    public interface StickyHeaderInterface<VH extends RecyclerView.ViewHolder> {

        int getHeaderPositionForItem(int itemPosition);

        VH onCreateHeaderViewHolder(ViewGroup parent, int position);

        void onBindHeaderViewHolder(VH holder, int position);

        boolean isHeader(int itemPosition);
    }

    private final StickyHeaderInterface listener;
    private RecyclerView.ViewHolder headerHolder;

    public StickyHeaderItemDecor(StickyHeaderInterface listener) {
        this.listener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        View topChild = parent.getChildAt(0);
        if (topChild == null) {
            return;
        }
        int topChildPosition = parent.getChildAdapterPosition(topChild);
        if (topChildPosition == RecyclerView.NO_POSITION) {
            return;
        }

        int position = listener.getHeaderPositionForItem(topChildPosition);
        if (position == RecyclerView.NO_POSITION || !listener.isHeader(position)) {
            return;
        }
        if (headerHolder == null) {
            headerHolder = listener.onCreateHeaderViewHolder(parent, position);
        }
        // Bound on every draw, so a refreshed list never shows the previous header text.
        listener.onBindHeaderViewHolder(headerHolder, position);
        View header = headerHolder.itemView;
        fixLayoutSize(parent, header);

        // A header row touching the bottom of the sticky header pushes it up.
        View childInContact = getChildInContact(parent, header.getBottom());
        if (childInContact != null) {
            int contactPosition = parent.getChildAdapterPosition(childInContact);
            if (contactPosition != RecyclerView.NO_POSITION && listener.isHeader(contactPosition)) {
                moveHeader(c, header, childInContact);
                return;
            }
        }

        drawHeader(c, header);
    }

    private void drawHeader(Canvas c, View header) {
        c.save();
        header.draw(c);
        c.restore();
    }

    private void moveHeader(Canvas c, View currentHeader, View nextHeader) {
        c.save();
        c.translate(0, nextHeader.getTop() - currentHeader.getHeight());
        currentHeader.draw(c);
        c.restore();
    }

    private View getChildInContact(RecyclerView parent, int contactPoint) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getBottom() > contactPoint && child.getTop() <= contactPoint) {
                return child;
            }
        }
        return null;
    }

    /**
     * Measures and lays out the header to the list's width, since it is never added to the list.
     */
    private void fixLayoutSize(ViewGroup parent, View view) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

        ViewGroup.LayoutParams params = view.getLayoutParams();
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                parent.getPaddingLeft() + parent.getPaddingRight(),
                params != null ? params.width : ViewGroup.LayoutParams.MATCH_PARENT);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                parent.getPaddingTop() + parent.getPaddingBottom(),
                params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT);

        view.measure(childWidthSpec, childHeightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
