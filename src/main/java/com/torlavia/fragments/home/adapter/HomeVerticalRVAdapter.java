/*
 * Shows home-screen news in a vertical list with three row kinds chosen by recyclerType. Normal
 * rows (1) have a Glide-loaded picture, a title, a date and one of two alternating colour schemes.
 * The 20 row shows the "more" label, and the 30 row shows an empty state. The four colours are
 * resolved once in the constructor from the given context. All binding runs in the payload
 * overload, keyed on the item's recyclerType. swapItems replaces the list through DiffUtil.
 */
package com.torlavia.fragments.home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.torlavia.R;
import com.torlavia.adapters.base.BaseAdapter;
import com.torlavia.fragments.home.diffutils.HomeNewsDiffCallback;
import com.torlavia.fragments.home.viewholder.VideosVerticalViewHolder;
import com.torlavia.pojo.HomeScreenNews;

import java.util.List;

public class HomeVerticalRVAdapter extends BaseAdapter<HomeScreenNews, VideosVerticalViewHolder> {

    /**
     * normalNews equals recyclerType 1, so the bind code can compare it directly. The other two
     * codes differ from 20 and 30, so the bind code uses those literals instead.
     */
    private final int normalNews = 1;
    private final int moreNews = 2;
    private final int noItems = 3;
    /**
     * Resolved once here so binding does no resource lookups; the context itself is not kept.
     */
    private int green76Color;
    private int white76Color;
    private int whiteColor;
    private int greenColor;
    private String moreNewsTerm;

    public HomeVerticalRVAdapter(List<HomeScreenNews> items, Context context, String moreNewsTerm) {

        setItems(items);
        green76Color = ContextCompat.getColor(context, R.color.green_dark_color_76_alpha);
        white76Color = ContextCompat.getColor(context, R.color.white_color_76_alpha);
        whiteColor = ContextCompat.getColor(context, R.color.white_color);
        greenColor = ContextCompat.getColor(context, R.color.green_dark_color);
        this.moreNewsTerm = moreNewsTerm;
    }

    @Override
    public VideosVerticalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == normalNews) {
            return new VideosVerticalViewHolder(parent, R.layout.listrow_video_screen_smaller);
        } else if (viewType == moreNews) {
            return new VideosVerticalViewHolder(parent, R.layout.listrow_more_items);
        } else if (viewType == noItems) {
            return new VideosVerticalViewHolder(parent, R.layout.no_items_home);
        }
        return new VideosVerticalViewHolder(parent, R.layout.no_items_home);
    }

    @Override
    public void onBindViewHolder(VideosVerticalViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(VideosVerticalViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // The branch is chosen from the item's recyclerType, not from the holder's view type.
        HomeScreenNews homeNews = getItems().get(position);

        if (homeNews.getRecyclerType() == normalNews) {
            // A normal row without a picture shows the placeholder image; its title, date and
            // colours are still set.
            if (homeNews.getNewsPicture() != null) {
                // The picture's change time is used both in the URL and in the Glide signature. A
                // change time of "100" gives a cache entry distinct from "99", so a replaced
                // picture is fetched again instead of being served from cache.
                String url = homeNews.getNewsPicture().getPicURL() + "?pic=" + homeNews.getNewsPicture().getPicChangeTime();
                Glide.with(holder.itemView.getContext())
                        .load(url)
                        .placeholder(R.drawable.news_placeholder)
                        .signature(new StringSignature(homeNews.getNewsPicture().getPicChangeTime()))
                        .into(holder.ivNewsPicture);
            } else {
                // Cancels any load still pending on this recycled view, so that an earlier request
                // does not replace the placeholder afterwards.
                Glide.clear(holder.ivNewsPicture);
                holder.ivNewsPicture.setImageResource(R.drawable.news_placeholder);
            }
            holder.tvVideoTitle.setText(homeNews.getNewsTitle());
            holder.date.setText(homeNews.getDate());
            // Odd rows get a light background with a green title; the others get a green
            // background with a white title. Both branches set all four colours, so a recycled row
            // never keeps its previous scheme.
            if (homeNews.isOdd()) {
                holder.background.setBackgroundColor(white76Color);
                holder.date.setBackgroundColor(green76Color);
                holder.tvVideoTitle.setTextColor(greenColor);//green
                holder.date.setTextColor(whiteColor);//white
            } else {
                holder.background.setBackgroundColor(green76Color);
                holder.date.setBackgroundColor(white76Color);
                holder.tvVideoTitle.setTextColor(whiteColor);
                holder.date.setTextColor(greenColor);
            }
        } else if (homeNews.getRecyclerType() == 20) {
            // The "more" row only shows the label passed to the constructor.
            holder.moreItems.setText(moreNewsTerm);
        } else if (homeNews.getRecyclerType() == 30) {

        }
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        if (getItems().get(position).getRecyclerType() == 1) {
            return normalNews;
        } else if (getItems().get(position).getRecyclerType() == 20) {
            return moreNews;
        } else if (getItems().get(position).getRecyclerType() == 30) {
            return noItems;
        } else {
            // Code 0 matches no branch in onCreateViewHolder, which falls back to no_items_home;
            // bind also leaves such rows untouched.
            return 0;
        }
    }

    /**
     * The diff is computed against the current list before that list is replaced, and the updates
     * are dispatched after the new items are in.
     */
    public void swapItems(List<HomeScreenNews> items) {
        final HomeNewsDiffCallback diffCallback = new HomeNewsDiffCallback(this.getItems(), items);
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);
        this.getItems().clear();
        this.getItems().addAll(items);
        diffResult.dispatchUpdatesTo(this);
    }
}
