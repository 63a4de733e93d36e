/*
 * Connects a MainHomeVerticalViewHolder to one inflated row layout: the constructor assigns each
 * of the holder's view fields from the source view, and unbind clears them again. Every lookup is
 * optional, so a layout lacking a view leaves the matching field null instead of failing, which
 * lets one holder class sit over several layouts. Only the standings row gets a click listener,
 * forwarding to onClickRankings. A binding is used once: a second unbind throws.
 */
package com.torlavia.fragments.home.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.commericalmeritum.bannners.PictureBanner;
import com.commericalmeritum.bannners.VideoBanner;
import com.torlavia.R;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.wang.avi.AVLoadingIndicatorView;

public class MainHomeVerticalViewHolder_ViewBinding implements Unbinder {
  private MainHomeVerticalViewHolder target;

  private View view2131231292;

  @UiThread
  public MainHomeVerticalViewHolder_ViewBinding(final MainHomeVerticalViewHolder target,
      View source) {
    // Kept so unbind reaches the same holder; the listener below also captures the final target
    // parameter.
    this.target = target;

    // Holds the one view that needs both a field assignment and a listener.
    View view;
    // findOptionalViewAsType returns null when the id is not in this layout and throws only when a
    // view exists with an incompatible type; the quoted string names the field in that error.
    target.ivNewsPicture = Utils.findOptionalViewAsType(source, R.id.ivBackgroundPicture, "field 'ivNewsPicture'", ImageView.class);
    target.tvNewsTitle = Utils.findOptionalViewAsType(source, R.id.tvTitleHomeScreen, "field 'tvNewsTitle'", TextView.class);
    target.moreItems = Utils.findOptionalViewAsType(source, R.id.moreItemsButton, "field 'moreItems'", Button.class);
    target.newsTypeIcon = Utils.findOptionalViewAsType(source, R.id.news_type_icon, "field 'newsTypeIcon'", ImageView.class);
    target.newsTypeText = Utils.findOptionalViewAsType(source, R.id.news_type_text, "field 'newsTypeText'", TextView.class);
    target.tvNewsDate = Utils.findOptionalViewAsType(source, R.id.tvNameOfMonth, "field 'tvNewsDate'", TextView.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findOptionalViewAsType(source, R.id.rvHorizontal, "field 'recyclerView'", RecyclerView.class);
    target.historyUpcomingRV = Utils.findOptionalViewAsType(source, R.id.history_upcoming_games, "field 'historyUpcomingRV'", RecyclerView.class);
    target.buttonPrevious = Utils.findOptionalViewAsType(source, R.id.buttonPrevious, "field 'buttonPrevious'", ImageView.class);
    target.buttonNext = Utils.findOptionalViewAsType(source, R.id.buttonNext, "field 'buttonNext'", ImageView.class);
    target.pictureBanner = Utils.findOptionalViewAsType(source, R.id.banner_picture, "field 'pictureBanner'", PictureBanner.class);
    target.videoBanner = Utils.findOptionalViewAsType(source, R.id.video_banner, "field 'videoBanner'", VideoBanner.class);
    target.youTubeThumbnailView = Utils.findOptionalViewAsType(source, R.id.stream_youtube, "field 'youTubeThumbnailView'", YouTubeThumbnailView.class);
    target.adViewHolder = Utils.findOptionalViewAsType(source, R.id.ad_view_holder, "field 'adViewHolder'", LinearLayout.class);
    target.imageView = Utils.findOptionalViewAsType(source, R.id.club_image, "field 'imageView'", ImageView.class);
    target.ranking = Utils.findOptionalViewAsType(source, R.id.position, "field 'ranking'", TextView.class);
    target.teamName = Utils.findOptionalViewAsType(source, R.id.team_name, "field 'teamName'", TextView.class);
    target.points = Utils.findOptionalViewAsType(source, R.id.points, "field 'points'", TextView.class);
    target.gamePlayed = Utils.findOptionalViewAsType(source, R.id.games_played_rankings, "field 'gamePlayed'", TextView.class);
    target.gameWins = Utils.findOptionalViewAsType(source, R.id.wins_rankings, "field 'gameWins'", TextView.class);
    target.gameDraw = Utils.findOptionalViewAsType(source, R.id.draw_rankings, "field 'gameDraw'", TextView.class);
    target.gameLose = Utils.findOptionalViewAsType(source, R.id.lose_rankings, "field 'gameLose'", TextView.class);
    target.header = Utils.findOptionalViewAsType(source, R.id.main_home_header, "field 'header'", TextView.class);
    target.tournamentName = Utils.findOptionalViewAsType(source, R.id.tournament_name, "field 'tournamentName'", TextView.class);
    target.leagueLogo = Utils.findOptionalViewAsType(source, R.id.leagueLogo, "field 'leagueLogo'", ImageView.class);
    target.betBannerText1 = Utils.findOptionalViewAsType(source, R.id.sponsor_first_text, "field 'betBannerText1'", TextView.class);
    target.betBannerText2 = Utils.findOptionalViewAsType(source, R.id.sponsor_second_text, "field 'betBannerText2'", TextView.class);
    target.ll_bet_banner = Utils.findOptionalViewAsType(source, R.id.ll_bet_banner, "field 'll_bet_banner'", LinearLayout.class);
    target.homeBannerBg = Utils.findOptionalViewAsType(source, R.id.ivHomeBannerBg, "field 'homeBannerBg'", ImageView.class);
    target.homeBannerLogo = Utils.findOptionalViewAsType(source, R.id.ivHomeBannerLogo, "field 'homeBannerLogo'", ImageView.class);
    target.proggresBar = Utils.findOptionalViewAsType(source, R.id.animation, "field 'proggresBar'", AVLoadingIndicatorView.class);
    // Looked up directly so the same reference can be stored in view2131231292 and its listener
    // removed on unbind.
    view = source.findViewById(R.id.rankings_single_row);
    // castView accepts a missing view and leaves rankingsRowLayout null.
    target.rankingsRowLayout = Utils.castView(view, R.id.rankings_single_row, "field 'rankingsRowLayout'", RelativeLayout.class);
    // Without the row no listener exists, so onClickRankings is never reached through this
    // binding.
    if (view != null) {
      view2131231292 = view;
      // Taps that arrive before the first one is handled are dropped, so a burst of taps on the
      // qualifying team posts one event.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickRankings(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    MainHomeVerticalViewHolder target = this.target;
    // Reading and clearing the stored target first makes a repeated call fail before any field
    // changes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder's view fields are null; its @Nullable annotations already mark them as
    // possibly absent.
    target.ivNewsPicture = null;
    target.tvNewsTitle = null;
    target.moreItems = null;
    target.newsTypeIcon = null;
    target.newsTypeText = null;
    target.tvNewsDate = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.historyUpcomingRV = null;
    target.buttonPrevious = null;
    target.buttonNext = null;
    target.pictureBanner = null;
    target.videoBanner = null;
    target.youTubeThumbnailView = null;
    target.adViewHolder = null;
    target.imageView = null;
    target.ranking = null;
    target.teamName = null;
    target.points = null;
    target.gamePlayed = null;
    target.gameWins = null;
    target.gameDraw = null;
    target.gameLose = null;
    target.header = null;
    target.tournamentName = null;
    target.leagueLogo = null;
    target.betBannerText1 = null;
    target.betBannerText2 = null;
    target.ll_bet_banner = null;
    target.homeBannerBg = null;
    target.homeBannerLogo = null;
    target.proggresBar = null;
    target.rankingsRowLayout = null;

    // The row's listener captures the holder, so removing it keeps the row view from holding the
    // holder reachable.
    if (view2131231292 != null) {
      view2131231292.setOnClickListener(null);
      view2131231292 = null;
    }
  }
}
