/*
 * Connects HistoryGamesHorizontalViewHolder's fields to views in the inflated item and wires the
 * three odds buttons to its click handlers. unbind reverses both steps. Every lookup is optional,
 * so a layout without some ID leaves that field null instead of failing. A button's view is kept
 * in its own field only when it was found, so unbind detaches exactly the listeners that were set.
 */
package com.torlavia.fragments.home.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavia.R;

public class HistoryGamesHorizontalViewHolder_ViewBinding implements Unbinder {
  private HistoryGamesHorizontalViewHolder target;

  /**
   * Remembered only when the button exists, so unbind can remove its listener; each stays null
   * otherwise.
   */
  private View homeOddView;

  private View xOddView;

  private View awayOddView;

  public HistoryGamesHorizontalViewHolder_ViewBinding(final HistoryGamesHorizontalViewHolder target,
      View source) {
    this.target = target;

    // Reused for each of the three buttons in turn.
    View view;
    target.firstClub = Utils.findOptionalViewAsType(source, R.id.first_club_name, "field 'firstClub'", TextView.class);
    target.secondClub = Utils.findOptionalViewAsType(source, R.id.second_club_name, "field 'secondClub'", TextView.class);
    target.datePlayed = Utils.findOptionalViewAsType(source, R.id.play_date, "field 'datePlayed'", TextView.class);
    target.result = Utils.findOptionalViewAsType(source, R.id.result, "field 'result'", TextView.class);
    target.firstClubImage = Utils.findOptionalViewAsType(source, R.id.first_club_image, "field 'firstClubImage'", ImageView.class);
    target.secondClubImage = Utils.findOptionalViewAsType(source, R.id.second_club_image, "field 'secondClubImage'", ImageView.class);
    target.liveOdds = Utils.findOptionalViewAsType(source, R.id.live_odds, "field 'liveOdds'", LinearLayout.class);
    view = source.findViewById(R.id.home_odd_button);
    // A layout without this button leaves homeOdd null and sets no listener, so betClickHome can
    // never fire.
    target.homeOdd = Utils.castView(view, R.id.home_odd_button, "field 'homeOdd'", RelativeLayout.class);
    if (view != null) {
      homeOddView = view;
      // ButterKnife's debouncing listener drops a click that arrives while an earlier debounced
      // click is still pending, then forwards the tap to the holder's handler.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.betClickHome(p0);
        }
      });
    }
    // Same wiring for the draw button, which routes to betClickDraw.
    view = source.findViewById(R.id.x_odd_button);
    target.xOdd = Utils.castView(view, R.id.x_odd_button, "field 'xOdd'", RelativeLayout.class);
    if (view != null) {
      xOddView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.betClickDraw(p0);
        }
      });
    }
    // Same wiring for the away button, which routes to betClickAway.
    view = source.findViewById(R.id.away_odd_button);
    target.awayOdd = Utils.castView(view, R.id.away_odd_button, "field 'awayOdd'", RelativeLayout.class);
    if (view != null) {
      awayOddView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.betClickAway(p0);
        }
      });
    }
    target.homeOddTxt = Utils.findOptionalViewAsType(source, R.id.odd_home, "field 'homeOddTxt'", TextView.class);
    target.xOddTxt = Utils.findOptionalViewAsType(source, R.id.odd_x, "field 'xOddTxt'", TextView.class);
    target.awayOddTxt = Utils.findOptionalViewAsType(source, R.id.odd_away, "field 'awayOddTxt'", TextView.class);
    target.selecione = Utils.findOptionalViewAsType(source, R.id.selecione, "field 'selecione'", TextView.class);
    target.timePlayed = Utils.findOptionalViewAsType(source, R.id.play_time, "field 'timePlayed'", TextView.class);
    target.leagueName = Utils.findOptionalViewAsType(source, R.id.league_name, "field 'leagueName'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryGamesHorizontalViewHolder target = this.target;
    // The target is cleared first, so a second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstClub = null;
    target.secondClub = null;
    target.datePlayed = null;
    target.result = null;
    target.firstClubImage = null;
    target.secondClubImage = null;
    target.liveOdds = null;
    target.homeOdd = null;
    target.xOdd = null;
    target.awayOdd = null;
    target.homeOddTxt = null;
    target.xOddTxt = null;
    target.awayOddTxt = null;
    target.selecione = null;
    target.timePlayed = null;
    target.leagueName = null;

    // Removing each listener drops the anonymous class's reference to the holder, so the button no
    // longer calls into it after unbinding.
    if (homeOddView != null) {
      homeOddView.setOnClickListener(null);
      homeOddView = null;
    }
    if (xOddView != null) {
      xOddView.setOnClickListener(null);
      xOddView = null;
    }
    if (awayOddView != null) {
      awayOddView.setOnClickListener(null);
      awayOddView = null;
    }
  }
}
