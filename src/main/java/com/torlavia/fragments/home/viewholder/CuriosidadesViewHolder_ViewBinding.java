/*
 * Connects CuriosidadesViewHolder's fields to views in its inflated layout, and clears them again
 * on unbind.
 */
package com.torlavia.fragments.home.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlavia.R;

public class CuriosidadesViewHolder_ViewBinding implements Unbinder {
  private CuriosidadesViewHolder target;

  public CuriosidadesViewHolder_ViewBinding(CuriosidadesViewHolder target, View source) {
    this.target = target;

    // The picture view is required, so binding throws if the layout lacks that ID. The icon and
    // label are optional and stay null when absent.
    target.ivNewsPicture = Utils.findRequiredViewAsType(source, R.id.ivBackgroundPicture, "field 'ivNewsPicture'", ImageView.class);
    target.newsTypeIcon = Utils.findOptionalViewAsType(source, R.id.news_type_icon, "field 'newsTypeIcon'", ImageView.class);
    target.newsTypeText = Utils.findOptionalViewAsType(source, R.id.news_type_text, "field 'newsTypeText'", TextView.class);
  }

  @Override
  public void unbind() {
    CuriosidadesViewHolder target = this.target;
    // The target is nulled before its fields, so a second unbind call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNewsPicture = null;
    target.newsTypeIcon = null;
    target.newsTypeText = null;
  }
}
