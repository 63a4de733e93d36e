/*
 * Minimal RecyclerView view holder that only wraps the inflated ranking row.
 */
package com.torlavia.adapters.prognosticosrankings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class Holder extends RecyclerView.ViewHolder {
    public Holder(View v) {
        super(v);
    }
}
