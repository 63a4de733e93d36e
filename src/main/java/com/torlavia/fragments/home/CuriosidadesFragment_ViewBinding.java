/*
 * ButterKnife binder for CuriosidadesFragment. The constructor finds the title TextView and the
 * RecyclerView by id in the inflated view and assigns them to the fragment's fields, and unbind
 * sets them back to null.
 */
package com.torlavia.fragments.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlavia.R;

public class CuriosidadesFragment_ViewBinding implements Unbinder {
  private CuriosidadesFragment target;

  public CuriosidadesFragment_ViewBinding(CuriosidadesFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type, and the quoted field name appears
    // in the error message.
    target.title = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'title'", TextView.class);
    target.curiosidadesRecView = Utils.findRequiredViewAsType(source, R.id.curiosidadesRecView, "field 'curiosidadesRecView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CuriosidadesFragment target = this.target;
    // A second unbind fails at once, because the first call already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.curiosidadesRecView = null;
  }
}
