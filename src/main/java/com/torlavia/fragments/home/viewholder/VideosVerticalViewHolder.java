/*
 * Handles taps on rows of a vertical video list: a type 1 row posts a details event for its
 * HomeScreenNews, and a type 20 row fades briefly and posts an open-more event. Binding is empty,
 * and every view is optional so the holder fits more than one layout.
 */
package com.torlavia.fragments.home.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.torlavia.R;
import com.torlavia.adapters.base.BaseViewHolder;
import com.torlavia.models.EventsObjects;
import com.torlavia.models.events.NewsDetailsEvent;
import com.torlavia.models.events.OpenMoreNewsEvent;
import com.torlavia.pojo.HomeScreenNews;

import org.greenrobot.eventbus.EventBus;

public class VideosVerticalViewHolder extends BaseViewHolder<HomeScreenNews> {

    @BindView(R.id.ivBackgroundPicture)
    @Nullable
    public ImageView ivNewsPicture;
    @BindView(R.id.tvTitleHomeScreen)
    @Nullable
    public TextView tvVideoTitle;
    @BindView(R.id.moreItemsButton)
    @Nullable
    public Button moreItems;
    @BindView(R.id.newsInfoLayout)
    @Nullable
    public RelativeLayout background;
    @BindView(R.id.tvNameOfMonth)
    @Nullable
    public TextView date;
    @BindView(R.id.play_icon)
    @Nullable
    public ImageView playIcon;

    public VideosVerticalViewHolder(ViewGroup view, int layout) {
        super(view, layout);
    }

    @Override
    protected void onBind(HomeScreenNews item, int adapterPosition) {

    }

    @Override
    protected void onBindHeader(HomeScreenNews item, int adapterPosition) {

    }

    @Override
    protected void onClick(View v, HomeScreenNews itemAtPosition) {
        if (itemAtPosition.getRecyclerType() == 1) {
            // Type, screen type and item are all set on every tap before posting, so none of these
            // three carries over from an earlier post.
            NewsDetailsEvent newsDetailsEvent = EventsObjects.getNewsDetailsEvent();
            newsDetailsEvent.setType(2);
            newsDetailsEvent.setScreenType(null);
            newsDetailsEvent.setHomeScreenNews(itemAtPosition);
            EventBus.getDefault().post(newsDetailsEvent);
        } else if (itemAtPosition.getRecyclerType() == 20) {
            // Fades the tapped view from full opacity to 0.2 over the platform's short animation
            // time; without fillAfter the view is back at full opacity when it ends.
            Animation alphaAnimation = new AlphaAnimation(1f, 0.2f);
            alphaAnimation.setDuration(v.getResources().getInteger(android.R.integer.config_shortAnimTime));
            v.startAnimation(alphaAnimation);
            OpenMoreNewsEvent openMoreNewsEvent = EventsObjects.getOpenMoreNewsEvent();
            // Type 2 here, against 1 from HomeHorizontalViewHolder's more-items button.
            openMoreNewsEvent.setType(2);
            EventBus.getDefault().post(openMoreNewsEvent);
        }
    }
}
