/*
 * Plain view holder; PlayerDetailsAdapter finds the row's views again on each bind.
 */
package com.torlavia.adapters.statistics.playerdetails;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class Holder extends RecyclerView.ViewHolder {
    public Holder(View itemView) {
        super(itemView);
    }
}
