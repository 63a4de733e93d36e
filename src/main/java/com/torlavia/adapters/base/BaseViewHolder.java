package com.torlavia.adapters.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * Holder that inflates its own row layout and binds its views with ButterKnife in the
 * constructor, so subclasses can use their fields right after super(). A tap on the row reports
 * the item last bound to it.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    private T item;

    public BaseViewHolder(ViewGroup parent, int layoutId) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(v -> onClick(v, item));
    }

    public void bind(T item, int position) {
        this.item = item;
        onBind(item, position);
    }

    public T getItem() {
        return item;
    }

    protected abstract void onBind(T item, int position);

    protected abstract void onBindHeader(T item, int position);

    protected abstract void onClick(View view, T item);
}
