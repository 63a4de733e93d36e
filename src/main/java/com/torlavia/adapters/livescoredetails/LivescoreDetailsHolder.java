package com.torlavia.adapters.livescoredetails;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of the match rows, banner row and headers of the live scores details list; binding code
 * finds child views through itemView.
 */
public class LivescoreDetailsHolder extends RecyclerView.ViewHolder {

    public LivescoreDetailsHolder(View itemView) {
        super(itemView);
    }

}
