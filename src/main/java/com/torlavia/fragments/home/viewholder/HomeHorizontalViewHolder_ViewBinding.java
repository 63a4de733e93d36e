/*
 * Connects a HomeHorizontalViewHolder to one inflated layout: the constructor assigns each view
 * field by id, leaving it null when the layout lacks that view, and wires the more-items button to
 * curiosidadesButton. unbind reverses this once; afterwards the holder's view fields are null.
 */
package com.torlavia.fragments.home.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavia.R;

public class HomeHorizontalViewHolder_ViewBinding implements Unbinder {
  private HomeHorizontalViewHolder target;

  private View view2131231172;

  @UiThread
  public HomeHorizontalViewHolder_ViewBinding(final HomeHorizontalViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.ivNewsPicture = Utils.findOptionalViewAsType(source, R.id.ivBackgroundPicture, "field 'ivNewsPicture'", ImageView.class);
    target.ivMoreItems = Utils.findOptionalViewAsType(source, R.id.moreNewsImage, "field 'ivMoreItems'", ImageView.class);
    target.moreNews = Utils.findOptionalViewAsType(source, R.id.moreNews, "field 'moreNews'", TextView.class);
    target.noItems = Utils.findOptionalViewAsType(source, R.id.tvNoItems, "field 'noItems'", TextView.class);
    target.newsDescription = Utils.findOptionalViewAsType(source, R.id.tvTitleHomeScreen, "field 'newsDescription'", TextView.class);
    // Fetched directly so the same view can be kept for attaching and later removing its listener;
    // castView leaves the field null when the view is absent.
    view = source.findViewById(R.id.moreItemsButton);
    target.curiosidadesButton = Utils.castView(view, R.id.moreItemsButton, "field 'curiosidadesButton'", Button.class);
    if (view != null) {
      view2131231172 = view;
      // Taps arriving before the first one is handled are dropped, so a burst of taps posts one
      // event.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.curiosidadesButton(p0);
        }
      });
    }
    target.newsTypeIcon = Utils.findOptionalViewAsType(source, R.id.news_type_icon, "field 'newsTypeIcon'", ImageView.class);
    target.newsTypeText = Utils.findOptionalViewAsType(source, R.id.news_type_text, "field 'newsTypeText'", TextView.class);
    target.newsInfoLayout = Utils.findOptionalViewAsType(source, R.id.newsInfoLayout, "field 'newsInfoLayout'", RelativeLayout.class);
    target.tvNewsDate = Utils.findOptionalViewAsType(source, R.id.tvNameOfMonth, "field 'tvNewsDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeHorizontalViewHolder target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNewsPicture = null;
    target.ivMoreItems = null;
    target.moreNews = null;
    target.noItems = null;
    target.newsDescription = null;
    target.curiosidadesButton = null;
    target.newsTypeIcon = null;
    target.newsTypeText = null;
    target.newsInfoLayout = null;
    target.tvNewsDate = null;

    // Removing the listener drops its captured reference to the holder.
    if (view2131231172 != null) {
      view2131231172.setOnClickListener(null);
      view2131231172 = null;
    }
  }
}
