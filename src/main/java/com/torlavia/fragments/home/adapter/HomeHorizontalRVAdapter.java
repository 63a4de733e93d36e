/*
 * Shows home-screen news in a horizontal list whose rows come in three kinds, chosen from each
 * item's recyclerType. A value of 1 uses the large news layout and 20 uses a "more" row. A value
 * of 30, or any other value, uses the empty-state layout. The adapter itself sets no row content;
 * binding goes to the superclass in the payload overload. swapItems replaces the list through
 * DiffUtil.
 */
package com.torlavia.fragments.home.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;

import com.torlavia.R;
import com.torlavia.adapters.base.BaseAdapter;
import com.torlavia.fragments.home.diffutils.HomeNewsDiffCallback;
import com.torlavia.fragments.home.viewholder.HomeHorizontalViewHolder;
import com.torlavia.pojo.HomeScreenNews;

import java.util.List;

public class HomeHorizontalRVAdapter extends BaseAdapter<HomeScreenNews, HomeHorizontalViewHolder> {

    /**
     * Internal view-type codes; getItemViewType converts the recyclerType values 1, 20 and 30 into
     * them.
     */
    private final int normalNews = 1;
    private final int moreNews = 2;
    private final int noItems = 3;

    public HomeHorizontalRVAdapter(List<HomeScreenNews> items) {

        setItems(items);
    }

    @Override
    public HomeHorizontalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == normalNews) {
            return new HomeHorizontalViewHolder(parent, R.layout.home_item_xl);
        } else if (viewType == moreNews) {
            return new HomeHorizontalViewHolder(parent, R.layout.listrow_more_home_items);
        } else if (viewType == noItems) {
            return new HomeHorizontalViewHolder(parent, R.layout.no_items_home);
        }
        // Unknown view types also get the empty-state layout.
        return new HomeHorizontalViewHolder(parent, R.layout.no_items_home);
    }

    @Override
    public void onBindViewHolder(HomeHorizontalViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(HomeHorizontalViewHolder holder, int position, List<Object> payloads) {
        // RecyclerView calls this overload, and it leaves binding to the superclass.
        super.onBindViewHolder(holder, position, payloads);

    }


    @Override
    public int getItemCount() {
        return getItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, recyclerType 20 gives code 2 and the listrow_more_home_items layout, while
        // 5 gives code 3 and no_items_home.
        if (getItems().get(position).getRecyclerType() == 1) {
            return normalNews;
        } else if (getItems().get(position).getRecyclerType() == 20) {
            return moreNews;
        } else if (getItems().get(position).getRecyclerType() == 30) {
            return noItems;
        } else {
            return noItems;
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
