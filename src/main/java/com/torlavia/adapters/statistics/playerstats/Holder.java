/*
 * Plain view holder; PlayerStatsAdapter finds each row's views again on every bind.
 */
package com.torlavia.adapters.statistics.playerstats;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class Holder extends RecyclerView.ViewHolder {
    public Holder(View itemView) {
        super(itemView);
    }
}
