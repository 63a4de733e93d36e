/*
 * Handles a game card's three odds buttons: home, draw and away. Each tap becomes either a bet
 * request or a notice posted on the default EventBus. A click handler flashes the button, then
 * sends a "no odds" notice if the chosen odd is "-". Otherwise it checks the app-wide
 * "betMatchIds" map in MyApplication: a match already present there gets a "bet already placed"
 * notice, and any other match goes to placeBet. Notice texts come from the "appTerms" map, with
 * English fallbacks.
 */
package com.torlavia.fragments.home.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.torlavia.R;
import com.torlavia.adapters.base.BaseViewHolder;
import com.torlavia.models.EventsObjects;
import com.torlavia.models.events.PlaceBetEvent;
import com.torlavia.models.events.ShowNotificationEvent;
import com.torlavia.pojo.AppTerm;
import com.torlavia.pojo.Games;
import com.torlavia.settings.MyApplication;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

public class HistoryGamesHorizontalViewHolder extends BaseViewHolder<Games> {

    @BindView(R.id.first_club_name)
    public TextView firstClub;

    @BindView(R.id.second_club_name)
    public TextView secondClub;

    @BindView(R.id.play_date)
    public TextView datePlayed;

    @BindView(R.id.result)
    public TextView result;

    @BindView(R.id.first_club_image)
    public ImageView firstClubImage;

    @BindView(R.id.second_club_image)
    public ImageView secondClubImage;

    @BindView(R.id.live_odds)
    public LinearLayout liveOdds;

    @BindView(R.id.home_odd_button)
    public RelativeLayout homeOdd;

    @BindView(R.id.x_odd_button)
    public RelativeLayout xOdd;

    @BindView(R.id.away_odd_button)
    public RelativeLayout awayOdd;

    @BindView(R.id.odd_home)
    public TextView homeOddTxt;

    @BindView(R.id.odd_x)
    public TextView xOddTxt;

    @BindView(R.id.odd_away)
    public TextView awayOddTxt;

    @BindView(R.id.selecione)
    public TextView selecione;

    @BindView(R.id.play_time)
    public TextView timePlayed;

    @BindView(R.id.league_name)
    public TextView leagueName;


    public HistoryGamesHorizontalViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    @Override
    protected void onBind(Games item, int position) {

    }

    @Override
    protected void onBindHeader(Games item, int position) {

    }

    @Override
    protected void onClick(View view, Games item) {

    }

    /**
     * Odd type codes used by the click handlers: 1 for home, 3 for draw, 2 for away. The event
     * carries the bound game, its league name and this row's position.
     */
    public void placeBet(int oddType) {

        Games game = getItem();

        PlaceBetEvent event = EventsObjects.getPlaceBetEvent();
        event.setGame(game);
        event.setLeagueId(String.valueOf(""));
        event.setLeagueName(game.getLeagueName());
        event.setOddType(oddType);
        // RecyclerView returns NO_POSITION (-1) here if the holder is no longer bound to an
        // adapter position.
        event.setAdapterPosition(getAdapterPosition());

        EventBus.getDefault().post(event);
    }

    /**
     * Reads "appTerms" on each call; if that map is absent, the lookup below throws
     * NullPointerException.
     */
    public void noOddsForBetting() {
        LinkedHashMap<String, AppTerm> appTerms =
                (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms");
        // Uses the localized "noOddToBet" term when present, else the English text.
        String textMessage = appTerms.get("noOddToBet") == null ? "No odds to bet!" : appTerms.get("noOddToBet").getTerm();

        sendNotificationEvent(textMessage);
    }

    public void betAlreadyPlaced() {
        LinkedHashMap<String, AppTerm> appTerms =
                (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms");
        String textMessage = appTerms.get("betAlreadyExists") == null ? "Bet already placed!" : appTerms.get("betAlreadyExists").getTerm();

        sendNotificationEvent(textMessage);
    }

    /**
     * Both notices share the same animation duration, display duration and type, so changing them
     * here changes both.
     */
    public void sendNotificationEvent(String textMessage) {
        ShowNotificationEvent event = EventsObjects.getShowNotificationEvent();
        event.setText(textMessage);
        event.setAnimationDuration(500);
        event.setDuration(2000);
        event.setType(1);

        EventBus.getDefault().post(event);
    }

    @OnClick(R.id.home_odd_button)
    @Optional
    public void betClickHome(View view) {

        AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.2F);
        view.startAnimation(buttonClick);

        // "-" marks an odd that cannot be bet on. A null odd makes equals throw
        // NullPointerException.
        if (getItem().getHomeOdd().equals("-")) {
            noOddsForBetting();
        } else {
            // With no "betMatchIds" map stored yet, no bet is on record, so the bet goes straight
            // through.
            if (MyApplication.getInstance().get("betMatchIds") != null) {
                LinkedHashMap<String, Integer> betMatchIds =
                        (LinkedHashMap<String, Integer>) MyApplication.getInstance().get("betMatchIds");
                // Keys are match IDs as strings, so match 1234 is looked up as "1234". The key is
                // per match, not per odd, so any earlier bet on the match blocks all three
                // buttons.
                if (!betMatchIds.containsKey(String.valueOf(getItem().getMatchID()))) {
                    placeBet(1);
                } else {
                    betAlreadyPlaced();
                }
            } else {
                placeBet(1);
            }
        }
    }

    @OnClick(R.id.x_odd_button)
    @Optional
    public void betClickDraw(View view) {

        AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.2F);
        view.startAnimation(buttonClick);

        // Same checks as the home button, against the draw odd.
        if (getItem().getxOdd().equals("-")) {
            noOddsForBetting();
        } else {
            if (MyApplication.getInstance().get("betMatchIds") != null) {
                LinkedHashMap<String, Integer> betMatchIds =
                        (LinkedHashMap<String, Integer>) MyApplication.getInstance().get("betMatchIds");
                if (!betMatchIds.containsKey(String.valueOf(getItem().getMatchID()))) {
                    // 3 is the draw odd type.
                    placeBet(3);
                } else {
                    betAlreadyPlaced();
                }
            } else {
                placeBet(3);
            }
        }
    }

    @OnClick(R.id.away_odd_button)
    @Optional
    public void betClickAway(View view) {

        AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.2F);
        view.startAnimation(buttonClick);

        // Same checks as the home button, against the away odd.
        if (getItem().getAwayOdd().equals("-")) {
            noOddsForBetting();
        } else {
            if (MyApplication.getInstance().get("betMatchIds") != null) {
                LinkedHashMap<String, Integer> betMatchIds =
                        (LinkedHashMap<String, Integer>) MyApplication.getInstance().get("betMatchIds");
                if (!betMatchIds.containsKey(String.valueOf(getItem().getMatchID()))) {
                    // 2 is the away odd type.
                    placeBet(2);
                } else {
                    betAlreadyPlaced();
                }
            } else {
                placeBet(2);
            }
        }
    }
}
