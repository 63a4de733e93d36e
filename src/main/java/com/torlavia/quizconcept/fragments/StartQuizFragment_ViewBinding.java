/*
 * Binds the fragment's five view fields from an inflated layout and clears them again;
 * ButterKnife.bind builds it, and findRequiredViewAsType throws when a view is missing or of the
 * wrong type.
 */
package com.torlavia.quizconcept.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlavia.R;

public class StartQuizFragment_ViewBinding implements Unbinder {
  private StartQuizFragment target;

  public StartQuizFragment_ViewBinding(StartQuizFragment target, View source) {
    this.target = target;

    target.tvQuizQute = Utils.findRequiredViewAsType(source, R.id.tvQuizQute, "field 'tvQuizQute'", TextView.class);
    target.tvDownloading = Utils.findRequiredViewAsType(source, R.id.tvDownloading, "field 'tvDownloading'", TextView.class);
    target.pbLoadingData = Utils.findRequiredViewAsType(source, R.id.pbLoadingData, "field 'pbLoadingData'", ProgressBar.class);
    target.btQuit = Utils.findRequiredViewAsType(source, R.id.btQuit, "field 'btQuit'", Button.class);
    target.btPlay = Utils.findRequiredViewAsType(source, R.id.btPlay, "field 'btPlay'", Button.class);
  }

  @Override
  public void unbind() {
    StartQuizFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the references to the layout's views.
    target.tvQuizQute = null;
    target.tvDownloading = null;
    target.pbLoadingData = null;
    target.btQuit = null;
    target.btPlay = null;
  }
}
