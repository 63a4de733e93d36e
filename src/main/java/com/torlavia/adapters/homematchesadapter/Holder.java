/*
 * Bare ViewHolder for news rows; the adapter finds child views on every bind.
 */
package com.torlavia.adapters.homematchesadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class Holder extends RecyclerView.ViewHolder {
    public Holder(View itemView) {
        super(itemView);
    }
}
