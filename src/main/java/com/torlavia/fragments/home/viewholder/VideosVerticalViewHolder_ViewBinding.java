/*
 * Binds six views of a vertical video row to fields of VideosVerticalViewHolder by looking up ids
 * in the given root view, and sets them back to null on unbind. Every lookup is optional, so a
 * layout without one of the ids leaves that field null instead of failing.
 */
package com.torlavia.fragments.home.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlavia.R;

public class VideosVerticalViewHolder_ViewBinding implements Unbinder {
  private VideosVerticalViewHolder target;

  public VideosVerticalViewHolder_ViewBinding(VideosVerticalViewHolder target, View source) {
    this.target = target;

    target.ivNewsPicture = Utils.findOptionalViewAsType(source, R.id.ivBackgroundPicture, "field 'ivNewsPicture'", ImageView.class);
    target.tvVideoTitle = Utils.findOptionalViewAsType(source, R.id.tvTitleHomeScreen, "field 'tvVideoTitle'", TextView.class);
    target.moreItems = Utils.findOptionalViewAsType(source, R.id.moreItemsButton, "field 'moreItems'", Button.class);
    target.playIcon = Utils.findOptionalViewAsType(source, R.id.play_icon, "field 'playIcon'", ImageView.class);
    target.date = Utils.findOptionalViewAsType(source, R.id.tvNameOfMonth, "field 'date'", TextView.class);
    target.background = Utils.findOptionalViewAsType(source, R.id.newsInfoLayout, "field 'background'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VideosVerticalViewHolder target = this.target;
    // target is cleared before the fields, so a second call to unbind finds null and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNewsPicture = null;
    target.tvVideoTitle = null;
    target.moreItems = null;
    target.playIcon = null;
    target.date = null;
    target.background = null;
  }
}
