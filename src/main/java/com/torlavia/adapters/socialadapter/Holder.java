/*
 * Bare RecyclerView view holder that wraps a row view; the adapter finds child views itself on
 * each bind.
 */
package com.torlavia.adapters.socialadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class Holder extends RecyclerView.ViewHolder {
    public Holder(View v) {
        super(v);
    }

}
