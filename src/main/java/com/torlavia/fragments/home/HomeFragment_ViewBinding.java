/*
 * ButterKnife binder that assigns HomeFragment's homeRecyclerView from the homeList id in the
 * inflated view, and clears it on unbind.
 */
package com.torlavia.fragments.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlavia.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.homeRecyclerView = Utils.findRequiredViewAsType(source, R.id.homeList, "field 'homeRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Unbind works only once; a repeated call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeRecyclerView = null;
  }
}
