/*
 * Holds, in one class, the optional views of several row layouts of the main vertical home list,
 * so any of those layouts can back it and absent views stay null. It binds no data: onBind and
 * onBindHeader are empty, and only clicks are handled. A tap on a type 3 or 33 row posts a details
 * event, and a tap on a standings row may post an open-more event; both go to the default
 * EventBus.
 */
package com.torlavia.fragments.home.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.commericalmeritum.bannners.PictureBanner;
import com.commericalmeritum.bannners.VideoBanner;
import com.torlavia.R;
import com.torlavia.adapters.base.BaseViewHolder;
import com.torlavia.fragments.home.HomeDetailsEvent;
import com.torlavia.fragments.home.Item;
import com.torlavia.fragments.home.RankingItem;
import com.torlavia.models.events.OpenMoreNewsEvent;
import com.torlavia.pojo.HomeScreenNews;
import com.torlavia.pojo.Standing;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.wang.avi.AVLoadingIndicatorView;

import org.greenrobot.eventbus.EventBus;

public class MainHomeVerticalViewHolder extends BaseViewHolder<Item> {

    @BindView(R.id.ivBackgroundPicture)
    @Nullable
    public ImageView ivNewsPicture;
    @BindView(R.id.tvTitleHomeScreen)
    @Nullable
    public TextView tvNewsTitle;
    @BindView(R.id.moreItemsButton)
    @Nullable
    public Button moreItems;
    @BindView(R.id.news_type_icon)
    @Nullable
    public ImageView newsTypeIcon;
    @BindView(R.id.news_type_text)
    @Nullable
    public TextView newsTypeText;
    @BindView(R.id.tvNameOfMonth)
    @Nullable
    public TextView tvNewsDate;
    @BindView(R.id.tvTitle)
    @Nullable
    public TextView tvTitle;
    @BindView(R.id.rvHorizontal)
    @Nullable
    public RecyclerView recyclerView;
    @BindView(R.id.history_upcoming_games)
    @Nullable
    public RecyclerView historyUpcomingRV;

    @BindView(R.id.buttonPrevious)
    @Nullable
    public ImageView buttonPrevious;
    @BindView(R.id.buttonNext)
    @Nullable
    public ImageView buttonNext;
    @BindView(R.id.banner_picture)
    @Nullable
    public PictureBanner pictureBanner;
    @BindView(R.id.video_banner)
    @Nullable
    public VideoBanner videoBanner;
    @BindView(R.id.stream_youtube)
    @Nullable
    public YouTubeThumbnailView youTubeThumbnailView;
    @BindView(R.id.ad_view_holder)
    @Nullable
    public LinearLayout adViewHolder;

    // Rankings View holder variables
    @BindView(R.id.club_image)
    @Nullable
    public ImageView imageView;
    @BindView(R.id.position)
    @Nullable
    public TextView ranking;
    @BindView(R.id.team_name)
    @Nullable
    public TextView teamName;
    @BindView(R.id.points)
    @Nullable
    public TextView points;
    @BindView(R.id.games_played_rankings)
    @Nullable
    public TextView gamePlayed;
    @BindView(R.id.wins_rankings)
    @Nullable
    public TextView gameWins;
    @BindView(R.id.draw_rankings)
    @Nullable
    public TextView gameDraw;
    @BindView(R.id.lose_rankings)
    @Nullable
    public TextView gameLose;

    // View holder main home screen
    @BindView(R.id.rankings_single_row)
    @Nullable
    public RelativeLayout rankingsRowLayout;
    @BindView(R.id.main_home_header)
    @Nullable
    public TextView header;

    @BindView(R.id.tournament_name)
    @Nullable
    public TextView tournamentName;

    @BindView(R.id.leagueLogo)
    @Nullable
    public ImageView leagueLogo;

    @BindView(R.id.sponsor_first_text)
    @Nullable
    public TextView betBannerText1;

    @BindView(R.id.sponsor_second_text)
    @Nullable
    public TextView betBannerText2;

    @BindView(R.id.ll_bet_banner)
    @Nullable
    public LinearLayout ll_bet_banner;

    @BindView(R.id.ivHomeBannerBg)
    @Nullable
    public ImageView homeBannerBg;

    @BindView(R.id.ivHomeBannerLogo)
    @Nullable
    public ImageView homeBannerLogo;

    @BindView(R.id.animation)
    @Nullable
    public AVLoadingIndicatorView proggresBar;

    /**
     * The view type this holder was created for; only 1 changes behavior, in the constructor.
     */
    public int viewType;

    public MainHomeVerticalViewHolder(ViewGroup view, int layout, int viewType) {
        super(view, layout);
        this.viewType = viewType;
        // The helper makes each fling settle on a single item, as a pager does; it attaches to the
        // current value of recyclerView, and attaching to null does nothing, so the list snaps
        // only if the view is bound by this point.
        if (viewType == 1)
            new PagerSnapHelper().attachToRecyclerView(recyclerView);
    }

    @Override
    protected void onBind(Item item, int adapterPosition) {

    }

    @Override
    protected void onBindHeader(Item item, int adapterPosition) {

    }

    @Override
    protected void onClick(View v, Item itemAtPosition) {
        // The wrapped item is cast to HomeScreenNews, so any item of type 3 or 33 must wrap one or
        // the cast throws; the false flag differs from the true posted by
        // HomeHorizontalViewHolder.
        if ((itemAtPosition.getType() == 3) || (itemAtPosition.getType() == 33)) {
            EventBus.getDefault().post(new HomeDetailsEvent((HomeScreenNews) itemAtPosition.getItem(), false));
        }
    }

    @Optional
    @OnClick(R.id.rankings_single_row)
    public void onClickRankings(View v) {
        Standing standing = null;
        // Type 12 items are cast to RankingItem to read their Standing; only a standing with team
        // id 1936 posts an event, carrying that standing and the value 4, and taps on any other
        // team or type post nothing.
        if (getItem().getType() == 12) {
            standing = ((RankingItem) getItem()).getItem();
            if (standing.getTeamID() == 1936) {
                EventBus.getDefault().post(new OpenMoreNewsEvent<Standing>(4, standing));
            }
        } else {
            getItem().getType();
        }
    }
}
