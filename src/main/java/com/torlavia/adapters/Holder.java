/*
 * RecyclerView view holder that only wraps the item view it is given.
 */
package com.torlavia.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class Holder extends RecyclerView.ViewHolder {

	public Holder(View itemView) {
		super(itemView);
	}

}
