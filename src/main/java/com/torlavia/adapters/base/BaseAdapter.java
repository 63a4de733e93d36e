package com.torlavia.adapters.base;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items of one type, bound through BaseViewHolder. The adapter
 * keeps its own copy of the rows, so callers may change the list they passed in (the home screen
 * does, and then calls addItem/removeItem here at the same index).
 */
public abstract class BaseAdapter<T, VH extends BaseViewHolder<T>> extends RecyclerView.Adapter<VH> {

    private List<T> items = new ArrayList<>();

    public void setItems(List<T> items) {
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    /**
     * The adapter's own list. Subclasses clear and refill it before dispatching a DiffUtil result.
     */
    public List<T> getItems() {
        return items;
    }

    public void addItem(int position, T item) {
        items.add(position, item);
        notifyItemInserted(position);
    }

    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    public void addItems(List<T> newItems, int position) {
        items.addAll(position, new ArrayList<>(newItems));
        notifyItemRangeInserted(position, newItems.size());
    }

    /**
     * Every subclass binds in this overload (the two-argument one is left empty), so the holder
     * gets its item here and runs its own onBind.
     */
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        holder.bind(items.get(position), position);
    }
}
