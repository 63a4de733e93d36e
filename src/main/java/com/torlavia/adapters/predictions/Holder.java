/*
 * Plain view holder that only keeps the inflated row view in itemView.
 */
package com.torlavia.adapters.predictions;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class Holder extends RecyclerView.ViewHolder{


    public Holder(View itemView) {
        super(itemView);
    }


}
