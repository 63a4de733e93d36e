/*
 * Drives a RecyclerView from one flat list of Item rows whose type codes pick both the layout and
 * the binding branch, so order carries meaning: header, tournament row, then its games. Terms,
 * team terms, links and the icon base URL are read from the MyApplication registry once in the
 * constructor, while the set of already-bet matches is read again at every check. Taps on a game
 * or an odd walk back up the list to the tournament row above, then either replace the main
 * fragment or post events on the default EventBus.
 */
package com.torlavia.adapters.homematchesadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torlavia.R;
import com.torlavia.fragments.livescores.SportsRadarFragment;
import com.torlavia.models.EventsObjects;
import com.torlavia.models.events.PlaceBetEvent;
import com.torlavia.models.events.ShowNotificationEvent;
import com.torlavia.pojo.AllLinks;
import com.torlavia.pojo.AppTerm;
import com.torlavia.pojo.Games;
import com.torlavia.pojo.TeamTerms;
import com.torlavia.settings.MyApplication;
import com.torlavia.settings.Util;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;

/**
 * Rows of the Matches tab: a section header (live / upcoming), the tournament name, then its
 * games. A live game shows the score and minute; an upcoming game shows its date, time and the
 * 1X2 odds buttons, which post a PlaceBetEvent. Tapping a game opens its match centre.
 */
public class HomeMatchesAdapter extends RecyclerView.Adapter<Holder> {

    /**
     * Odd type codes as MainActivity reads them: 1 home, 3 draw, 2 away.
     */
    private static final int HOME_BET = 1, AWAY_BET = 2, DRAW_BET = 3;

    private Context context;
    private FragmentManager fragmentManager;
    private ArrayList<Item> items = new ArrayList<>();
    private LinkedHashMap<String, AppTerm> appTerms;
    private LinkedHashMap<String, TeamTerms> teamTerms;
    private AllLinks allLinks;
    private String teamIconUrl;

    /**
     * Snapshots registry entries into fields, so an object stored later under the same key is not
     * seen here; allLinks must exist before any game row binds, since its switches are read
     * unchecked.
     */
    public HomeMatchesAdapter(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        appTerms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms");
        teamTerms = (LinkedHashMap<String, TeamTerms>) MyApplication.getInstance().get("teamTermses");
        allLinks = (AllLinks) MyApplication.getInstance().get("allLinks");
        teamIconUrl = (String) MyApplication.getInstance().get("teamIconUrl");
    }

    /**
     * Appends and notifies only that slot: with four rows, the new one lands at index 4 and
     * notifyItemInserted(4) fires.
     */
    public void addItem(Item item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Copies the given rows into the adapter's own list, so later changes to newItems do not reach
     * it, then redraws everything.
     */
    public void refresh(ArrayList<Item> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getTypeItem();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        // An unknown type code falls back to the no-game layout.
        switch (viewType) {
            case Item.TYPE_LIVE_UPCOMING:
                layout = R.layout.home_matches_header;
                break;
            case Item.TYPE_LEAGUE_NAME:
                layout = R.layout.home_matches_league;
                break;
            case Item.TYPE_GAME_LIVE:
                layout = R.layout.home_matches_live_game;
                break;
            case Item.TYPE_GAME_UPCOMING:
                layout = R.layout.home_matches_upcoming_game;
                break;
            case Item.TYPE_NO_GAME:
            default:
                layout = R.layout.home_matches_no_game;
                break;
        }
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Item item = items.get(position);
        View view = holder.itemView;
        // Branches on the same type code as onCreateViewHolder, so each cast matches the Item
        // subclass returning that code and the layout inflated for it.
        switch (item.getTypeItem()) {
            case Item.TYPE_LIVE_UPCOMING:
                ((TextView) view.findViewById(R.id.matches_header)).setText(((HeaderLUItem) item).getTitle());
                break;
            case Item.TYPE_LEAGUE_NAME:
                ((TextView) view.findViewById(R.id.matches_league_name)).setText(((LeagueName) item).getLeagueName());
                break;
            case Item.TYPE_GAME_LIVE:
                bindLiveGame(holder, ((GameLiveItem) item).getGame());
                break;
            case Item.TYPE_GAME_UPCOMING:
                bindUpcomingGame(holder, ((GameUpcomingItem) item).getGame());
                break;
            case Item.TYPE_NO_GAME:
                ((TextView) view.findViewById(R.id.matches_no_game)).setText(((NoGameItem) item).getMessage());
                break;
        }
    }

    private void bindLiveGame(final Holder holder, final Games game) {
        // Shows the score as "home : away" and the minute with an apostrophe, e.g. minute 67 shows
        // 67'; an empty minute shows nothing.
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.first_club_name)).setText(game.getHomeName());
        ((TextView) view.findViewById(R.id.second_club_name)).setText(game.getAwayName());
        ((TextView) view.findViewById(R.id.result)).setText(game.getHomeScore() + " : " + game.getAwayScore());
        ((TextView) view.findViewById(R.id.play_time)).setText(game.getMin().isEmpty() ? "" : game.getMin() + "'");
        loadTeamIcons(view, game);
        // The position is read when tapped, not when bound, so rows inserted since binding do not
        // make findLeague pick the wrong tournament.
        view.setOnClickListener(v -> openMatchCentre(holder.getAdapterPosition(), game));
    }

    private void bindUpcomingGame(final Holder holder, final Games game) {
        // The kick-off is turned into "yyyy-MM-dd HH:mm:ss" text for Util, and the Date it returns
        // is shown as HH:mm; both formatters use the device's default locale.
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.first_club_name)).setText(game.getHomeName());
        ((TextView) view.findViewById(R.id.second_club_name)).setText(game.getAwayName());
        // The feed time is converted to the device's zone, as on the live-score screens.
        Date kickOff = Util.convertDateWithTimezoneToDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(game.getDtime()));
        ((TextView) view.findViewById(R.id.play_time)).setText(new SimpleDateFormat("HH:mm").format(kickOff));
        // Same "Mon dd" form as the home match cards.
        ((TextView) view.findViewById(R.id.play_date)).setText(Util.getNameOfMonth(game) + " " + Util.getDayOfMonth(game));
        loadTeamIcons(view, game);
        view.setOnClickListener(v -> openMatchCentre(holder.getAdapterPosition(), game));

        LinearLayout liveOdds = view.findViewById(R.id.live_odds);
        TextView selecione = view.findViewById(R.id.selecione);
        // Any value other than "1" hides the odds block and its prompt and returns before the
        // buttons get listeners; a GONE view takes no taps, so listeners left from an earlier
        // binding of a recycled row cannot fire.
        if (!allLinks.getDroidBetGameEnabled().equals("1")) {
            liveOdds.setVisibility(View.GONE);
            selecione.setVisibility(View.GONE);
            return;
        }
        // Made visible again explicitly because a recycled row may come from a binding that hid
        // them.
        liveOdds.setVisibility(View.VISIBLE);
        selecione.setVisibility(View.VISIBLE);
        selecione.setText(term("homeGameBetInfo", "Select the game results"));

        ((TextView) view.findViewById(R.id.odd_home)).setText(game.getHomeShortName());
        ((TextView) view.findViewById(R.id.odd_x)).setText(term("betDraw", "DRAW").toUpperCase());
        ((TextView) view.findViewById(R.id.odd_away)).setText(game.getAwayShortName());
        ((TextView) view.findViewById(R.id.odd_home_value)).setText(game.getHomeOdd());
        ((TextView) view.findViewById(R.id.odd_x_value)).setText(game.getxOdd());
        ((TextView) view.findViewById(R.id.odd_away_value)).setText(game.getAwayOdd());

        // A match that already has a bet is dimmed; its buttons then only say so.
        liveOdds.setAlpha(hasBet(game) ? 0.3f : 1f);

        // Each button passes its own odd text and type code, and again takes the position at tap
        // time.
        RelativeLayout homeOdd = view.findViewById(R.id.home_odd_button);
        RelativeLayout xOdd = view.findViewById(R.id.x_odd_button);
        RelativeLayout awayOdd = view.findViewById(R.id.away_odd_button);
        homeOdd.setOnClickListener(v -> betClick(v, holder.getAdapterPosition(), game, game.getHomeOdd(), HOME_BET));
        xOdd.setOnClickListener(v -> betClick(v, holder.getAdapterPosition(), game, game.getxOdd(), DRAW_BET));
        awayOdd.setOnClickListener(v -> betClick(v, holder.getAdapterPosition(), game, game.getAwayOdd(), AWAY_BET));
    }

    /**
     * Team crests load only when the club-icons switch is "2" or "3", from teamIconUrl + team id.
     */
    private void loadTeamIcons(View view, Games game) {
        // Nothing is loaded for other values; both team ids need an entry in teamTerms, since
        // their ts is read unchecked.
        if (allLinks.getClubIcons().equals("2") || allLinks.getClubIcons().equals("3")) {
            ImageView firstClubImage = view.findViewById(R.id.first_club_image);
            ImageView secondClubImage = view.findViewById(R.id.second_club_image);
            Glide.with(context)
                    .load(teamIconUrl + game.getHomeID() + ".png?pic=" + teamTerms.get(game.getHomeID()).getTs())
                    .placeholder(R.drawable.placeholder_clubs)
                    .error(R.drawable.placeholder_clubs)
                    .into(firstClubImage);
            Glide.with(context)
                    .load(teamIconUrl + game.getAwayID() + ".png?pic=" + teamTerms.get(game.getAwayID()).getTs())
                    .placeholder(R.drawable.placeholder_clubs)
                    .error(R.drawable.placeholder_clubs)
                    .into(secondClubImage);
        }
    }

    private void betClick(View button, int position, Games game, String odd, int oddType) {
        // Fades the tapped button as feedback before any check runs.
        button.startAnimation(new AlphaAnimation(1F, 0.2F));
        // Checks run in order: a "-" odd wins over an existing bet, so a match with both shows
        // only the no-odds message; a bet event is posted only when both pass.
        if (odd.equals("-")) {
            sendNotificationEvent(term("noOddToBet", "No odds to bet!"));
        } else if (hasBet(game)) {
            sendNotificationEvent(term("betAlreadyExists", "Bet already placed!"));
        } else {
            // With no tournament row above, the event gets an empty league id and the game's own
            // league name.
            LeagueName league = findLeague(position);
            PlaceBetEvent event = EventsObjects.getPlaceBetEvent();
            event.setGame(game);
            event.setLeagueId(league == null ? "" : league.getTournamentId());
            event.setLeagueName(league == null ? game.getLeagueName() : league.getLeagueName());
            event.setOddType(oddType);
            // The row's current position travels with the event alongside the odd type code.
            event.setAdapterPosition(position);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Opens the match centre of the game over the whole screen.
     */
    private void openMatchCentre(int position, Games game) {
        // getArguments is used unchecked, so this relies on newInstance having set an arguments
        // Bundle; the tournament name is added to it before the transaction.
        SportsRadarFragment fragment = SportsRadarFragment.newInstance(game);
        LeagueName league = findLeague(position);
        fragment.getArguments().putString("league_name", league == null ? game.getLeagueName() : league.getLeagueName());
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                .replace(R.id.fragment_main, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * The tournament row above the game at this position.
     */
    private LeagueName findLeague(int position) {
        // Starts at the position clamped to the last row and walks upward; -1, as
        // getAdapterPosition gives for a row no longer in the adapter, skips the loop and yields
        // null. Example: rows header, league A, game, league B, game with position 4 return league
        // B at index 3.
        for (int i = Math.min(position, items.size() - 1); i >= 0; i--) {
            if (items.get(i) instanceof LeagueName) {
                return (LeagueName) items.get(i);
            }
        }
        return null;
    }

    private boolean hasBet(Games game) {
        // Read fresh on every call, so a bet recorded after the row was bound is seen on the next
        // tap; the key is the match id as a string.
        LinkedHashMap<String, String> betMatchIds = (LinkedHashMap<String, String>) MyApplication.getInstance().get("betMatchIds");
        return betMatchIds != null && betMatchIds.containsKey(String.valueOf(game.getMatchID()));
    }

    private String term(String key, String fallback) {
        // Falls back when the terms map is missing or lacks the key, e.g. term("betDraw", "DRAW")
        // gives "DRAW" without terms.
        return appTerms == null || appTerms.get(key) == null ? fallback : appTerms.get(key).getTerm();
    }

    private void sendNotificationEvent(String text) {
        // Every message here uses notification type 1 with animation value 500 and display
        // duration 2000.
        ShowNotificationEvent event = EventsObjects.getShowNotificationEvent();
        event.setText(text);
        event.setAnimationDuration(500);
        event.setDuration(2000);
        event.setType(1);
        EventBus.getDefault().post(event);
    }
}
