/*
 * Shows Games rows of three kinds, chosen from each item's flag and recyclerType: finished
 * results, upcoming fixtures with odds, and an empty-state row. The constructor reads its labels
 * from appTerms. It also reads a tournament name from the map held by MyApplication, and every row
 * shows that name. Rows are filled in the payload overload of onBindViewHolder, which dispatches
 * on the view type. When clubIcons is "2" or "3", Glide loads the club icons from URLs built out
 * of teamIconURL, the team id and the timestamp from teamTerms. swapItems replaces the list
 * through DiffUtil.
 */
package com.torlavia.fragments.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;

import com.bumptech.glide.Glide;
import com.torlavia.R;
import com.torlavia.adapters.base.BaseAdapter;
import com.torlavia.fragments.home.diffutils.HomeGamesDiffCallback;
import com.torlavia.fragments.home.viewholder.HistoryGamesHorizontalViewHolder;
import com.torlavia.pojo.AllLinks;
import com.torlavia.pojo.AppTerm;
import com.torlavia.pojo.Category;
import com.torlavia.pojo.Games;
import com.torlavia.pojo.TeamTerms;
import com.torlavia.pojo.Tournament;
import com.torlavia.settings.MyApplication;
import com.torlavia.settings.Util;

import java.util.LinkedHashMap;
import java.util.List;

public class HistoryGamesHorizontalRecyclerViewAdapter extends BaseAdapter<Games, HistoryGamesHorizontalViewHolder> {

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private final int historyGame = 0;
    private final int upcomingGame = 1;
    private final int noItems = 2;
    private AllLinks allLinks;
    private String teamIconURL;
    private LinkedHashMap<String, TeamTerms> teamTerms;
    /**
     * The odds section is shown only when this equals "1".
     */
    private String droidBetGameEnabled;
    private Context context;
    /**
     * homeGameBetInfo stays empty when no term is supplied; betDraw is always set in the
     * constructor.
     */
    private String betDraw, homeGameBetInfo = "";
    private String tournamentName;

    public HistoryGamesHorizontalRecyclerViewAdapter(List<Games> items, AllLinks allLinks, String teamIconURL,
                                                     LinkedHashMap<String, TeamTerms> teamTerms, LinkedHashMap<String, AppTerm> appTerms,
                                                     Context context) {

        setItems(items);
        this.allLinks = allLinks;
        this.teamIconURL = teamIconURL;
        this.teamTerms = teamTerms;
        this.context = context;
        // allLinks and appTerms are dereferenced here, so both must be non-null.
        droidBetGameEnabled = allLinks.getDroidBetGameEnabled();

        // Falls back to the literal "DRAW" when no betDraw term is present.
        if (appTerms.get("betDraw") == null) {
            betDraw = "DRAW";
        } else {
            betDraw = appTerms.get("betDraw").getTerm();
        }
        if (appTerms.get("homeGameBetInfo") != null) {
            homeGameBetInfo = appTerms.get("homeGameBetInfo").getTerm();
        }
        LinkedHashMap<String, Category> categories = (LinkedHashMap<String, Category>) MyApplication.getInstance().get("tournamentTermses");
        LinkedHashMap<String, Category> completedCategories = (LinkedHashMap<String, Category>) MyApplication.getInstance().get("completedTournamentses");
        List<Tournament> tournamentsCopy;
        // Scans every tournament in every completed category, so a later match overwrites an
        // earlier one. Any exception ends the scan, leaving tournamentName as it stood, which is
        // null if nothing matched yet.
        try {
            if (completedCategories != null) {
                for (String category_Id : completedCategories.keySet()) {
                    tournamentsCopy = completedCategories.get(category_Id).getTournamentUniques();
                    for (Tournament tournament : tournamentsCopy) {
                        if (tournament.getTourUID() == 241) {
                            tournamentName = tournament.getTournamentName();

                        }
                    }

                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public HistoryGamesHorizontalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Unknown view types fall back to the no_items_betting layout.
        if (viewType == historyGame) {
            return new HistoryGamesHorizontalViewHolder(parent, R.layout.history_game_home);
        } else if (viewType == noItems) {
            return new HistoryGamesHorizontalViewHolder(parent, R.layout.no_items_betting);
        } else if (viewType == upcomingGame) {
            return new HistoryGamesHorizontalViewHolder(parent, R.layout.upcoming_game_home);
        }

        return new HistoryGamesHorizontalViewHolder(parent, R.layout.no_items_betting);
    }

    @Override
    public void onBindViewHolder(HistoryGamesHorizontalViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // The type is recomputed from the item; noItems rows get no binding beyond the superclass
        // call.
        int itemType = getItemViewType(position);
        if (itemType == historyGame) {
            bindHistoryGames(holder, position);
        } else if (itemType == upcomingGame) {
            bindUpcomingGames(holder, position);
        }

    }

    @Override
    public void onBindViewHolder(HistoryGamesHorizontalViewHolder holder, int position) {
    }

    private void bindHistoryGames(HistoryGamesHorizontalViewHolder holder, int position) {
        Games games = getItems().get(position);

        holder.firstClub.setText(games.getHomeName());
        holder.secondClub.setText(games.getAwayName());
        // Home score 2 and away score 1 display as "2 : 1".
        holder.result.setText(games.getHomeScore() + " : " + games.getAwayScore());
        holder.datePlayed.setText(Util.getNameOfMonth(games) + " " + Util.getDayOfMonth(games));
        holder.leagueName.setText(tournamentName);

        // For home id 17 with timestamp 5 the URL is teamIconURL + "17.png?pic=5". teamTerms must
        // hold an entry for both ids, or getTs() is called on null.
        if (allLinks.getClubIcons().equals("2") || allLinks.getClubIcons().equals("3")) {

            String firstImageUrl = teamIconURL + games.getHomeID() + ".png?pic=" + teamTerms.get(games.getHomeID()).getTs();
            Glide.with(holder.itemView.getContext()).load(firstImageUrl).into(holder.firstClubImage);

            String secondImageUrl = teamIconURL + games.getAwayID() + ".png?pic=" + teamTerms.get(games.getAwayID()).getTs();
            Glide.with(holder.itemView.getContext()).load(secondImageUrl).into(holder.secondClubImage);

        }
    }

    private void bindUpcomingGames(HistoryGamesHorizontalViewHolder holder, int position) {
        Games games = getItems().get(position);

        // upcomingGame + 1 is 2, the same flag value that getItemViewType maps to upcomingGame.
        if (games.getFlag() == upcomingGame + 1) {
            holder.firstClub.setText(games.getHomeName());
            holder.secondClub.setText(games.getAwayName());
            // Hour and minute are joined exactly as the getters return them.
            holder.timePlayed.setText(games.getHourOfDay() + ":" + games.getMinuteOfHour());
            holder.homeOddTxt.setText(games.getHomeShortName());
            holder.awayOddTxt.setText(games.getAwayShortName());
            holder.xOddTxt.setText(betDraw);
            holder.datePlayed.setText(Util.getNameOfMonth(games) + " " + Util.getDayOfMonth(games));
            holder.leagueName.setText(tournamentName);

            if (allLinks.getClubIcons().equals("2") || allLinks.getClubIcons().equals("3")) {

                String firstImageUrl = teamIconURL + games.getHomeID() + ".png?pic=" + teamTerms.get(games.getHomeID()).getTs();
                Glide.with(holder.itemView.getContext()).load(firstImageUrl).into(holder.firstClubImage);

                String secondImageUrl = teamIconURL + games.getAwayID() + ".png?pic=" + teamTerms.get(games.getAwayID()).getTs();
                Glide.with(holder.itemView.getContext()).load(secondImageUrl).into(holder.secondClubImage);

            }
            // Visibility and alpha are reset on every bind because holders are recycled, and a row
            // dimmed to 0.3 would otherwise carry that to another game.
            if (droidBetGameEnabled.equals("1")) {
                holder.liveOdds.setVisibility(View.VISIBLE);
                holder.liveOdds.setAlpha(1f);
                holder.selecione.setVisibility(View.VISIBLE);
                holder.selecione.setText(homeGameBetInfo);
                holder.homeOddTxt.setAlpha(1f);
                holder.awayOddTxt.setAlpha(1f);
                holder.xOddTxt.setAlpha(1f);
                // If any of the three odds is "-", the odds stay at full alpha. If all three are
                // present and the match id is in betMatchIds, they drop to 0.3; otherwise they
                // keep the 1 set above.
                if (!games.getHomeOdd().equals("-") && !games.getxOdd().equals("-") && !games.getAwayOdd().equals("-")) {
                    if (MyApplication.getInstance().get("betMatchIds") != null) {
                        LinkedHashMap<String, String> betGamesMatchIds = (LinkedHashMap<String, String>) MyApplication.getInstance().get("betMatchIds");
                        // dim the odds of a match that already has a bet
                        if (betGamesMatchIds.containsKey(String.valueOf(games.getMatchID()))) {
                            holder.liveOdds.setAlpha(0.3f);
                        }
                    }
                } else {
                    holder.liveOdds.setAlpha(1f);
                }
            } else {
                // With betting disabled, both the odds block and its caption are hidden.
                holder.liveOdds.setVisibility(View.GONE);
                holder.selecione.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    public void swapItems(List<Games> items) {
        final HomeGamesDiffCallback diffCallback = new HomeGamesDiffCallback(this.getItems(), items);
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);
        this.getItems().clear();
        this.getItems().addAll(items);
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemViewType(int position) {
        // The order matters. Flag 0 wins, so a finished game with recyclerType 2 is still a
        // history row. Flag 2 with recyclerType 2 becomes noItems, and any other combination is
        // also noItems.
        if (getItems().get(position).getFlag() == 0) {
            return historyGame;
        } else if (getItems().get(position).getRecyclerType() == 2) {
            return noItems;
        } else if (getItems().get(position).getFlag() == 2) {
            return upcomingGame;
        } else {
            return noItems;
        }

    }
}
