/*
 * Shows a list of home-screen news items in rows that all use the home_item layout. The list is
 * held by BaseAdapter through setItems and getItems. swapItems replaces the list and uses DiffUtil
 * to send RecyclerView only the changes that differ between the old and new lists.
 */
package com.torlavia.fragments.home.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;

import com.torlavia.R;
import com.torlavia.adapters.base.BaseAdapter;
import com.torlavia.fragments.home.diffutils.HomeNewsDiffCallback;
import com.torlavia.fragments.home.viewholder.CuriosidadesViewHolder;
import com.torlavia.pojo.HomeScreenNews;

import java.util.List;

public class CuriosidadesRVAdapter extends BaseAdapter<HomeScreenNews, CuriosidadesViewHolder> {


    public CuriosidadesRVAdapter(List<HomeScreenNews> items) {
        setItems(items);
    }

    @Override
    public CuriosidadesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is ignored, so every row is inflated from home_item.
        return new CuriosidadesViewHolder(parent, R.layout.home_item);
    }

    @Override
    public void onBindViewHolder(CuriosidadesViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }


    /**
     * The old list is diffed before it is cleared, so the DiffResult is fixed first and then
     * dispatched after the new items are in place; items must be a different list object from the
     * current one, or clear() would empty it before addAll.
     */
    public void swapItems(List<HomeScreenNews> items) {
        final HomeNewsDiffCallback diffCallback = new HomeNewsDiffCallback(this.getItems(), items);
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);
        this.getItems().clear();
        this.getItems().addAll(items);
        diffResult.dispatchUpdatesTo(this);
    }


}
