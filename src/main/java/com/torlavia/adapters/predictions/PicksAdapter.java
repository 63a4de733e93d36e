/*
 * Rows come in through addItem, one at a time, or through refresh, which clears them and rebuilds
 * them from the "userBets" entry in MyApplication. Each row's type picks one of four layouts in
 * onCreateViewHolder and the fill in onBindViewHolder: bets from their UserBet, the wallet card
 * from Settings and amountInPlay. addItem and changeInPlayGames redraw every row with
 * notifyDataSetChanged. The progressBar handed in by the caller also works as a busy flag: while
 * it is visible, a refresh tap starts no second download.
 */
package com.torlavia.adapters.predictions;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlavia.R;
import com.torlavia.fantasygame.BetTerms;
import com.torlavia.fantasygame.DownloadUserBets;
import com.torlavia.fantasygame.UserBet;
import com.torlavia.fragments.predicitions.PicksFragment;
import com.torlavia.settings.MyApplication;
import com.torlavia.settings.Settings;
import com.torlavia.settings.Util;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's bets: a wallet card, the bets in play, then the settled bets under a header. The view
 * type of a row is its item's getTypeItem value. Tapping the wallet card's refresh mark downloads
 * the bets again while progressBar spins.
 */
public class PicksAdapter extends RecyclerView.Adapter<Holder> {

    private final Context mContext;
    private final FragmentManager fragmentManager;
    private final AVLoadingIndicatorView progressBar;
    /**
     * Rows in display order; the text of a no-bets row depends on the row just before it, so order
     * matters.
     */
    private final List<Item> mItemList = new ArrayList<>();
    /**
     * At most two decimals with trailing zeros dropped: 12.0 shows as "12", 12.5 as "12.5" and
     * 3.456 as "3.46".
     */
    private final DecimalFormat amountFormat = new DecimalFormat("0.##");
    /**
     * Day/month followed by 24-hour time, with no year.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM HH:mm");
    /**
     * Sum of the stakes of the bets in play, shown on the wallet card.
     */
    private float amountInPlay = 0;

    public PicksAdapter(Context context, FragmentManager fragmentManager, AVLoadingIndicatorView progressBar) {
        this.mContext = context;
        this.fragmentManager = fragmentManager;
        this.progressBar = progressBar;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own constant is the view type, so onCreateViewHolder and onBindViewHolder
        // switch on the same values.
        return mItemList.get(position).getTypeItem();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        switch (viewType) {
            case Item.TYPE_WALLET:
                layout = R.layout.pick_wallet_row;
                break;
            case Item.TYPE_HEADER:
                layout = R.layout.pick_header_row;
                break;
            case Item.TYPE_NO_BETS:
                layout = R.layout.pick_no_bets_row;
                break;
            // Live and settled bets both land here and share the bet row layout.
            default:
                layout = R.layout.pick_bet_row;
                break;
        }
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // the layout params.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        switch (getItemViewType(position)) {
            case Item.TYPE_WALLET:
                bindWallet(holder);
                break;
            case Item.TYPE_LIVE:
                // Live and settled rows share bindBet; the bet's getIsHistory value, not the row
                // type, decides which half of it runs.
                bindBet(holder, ((LiveItem) mItemList.get(position)).getUserBet());
                break;
            case Item.TYPE_HISTORY:
                bindBet(holder, ((HistoryItem) mItemList.get(position)).getUserBet());
                break;
            case Item.TYPE_HEADER:
                ((TextView) holder.itemView.findViewById(R.id.header_text)).setText(BetTerms.term("betHistory", "History"));
                break;
            case Item.TYPE_NO_BETS:
                // Right under the wallet card it stands for the bets in play, further down for the
                // settled ones.
                ((TextView) holder.itemView.findViewById(R.id.no_bets_text)).setText(position > 0 && mItemList.get(position - 1).getTypeItem() == Item.TYPE_WALLET
                        ? BetTerms.term("noBetsYet", "No bets yet") : BetTerms.term("noBetsHist", "No settled bets yet"));
                break;
        }
    }

    /**
     * Every value is read again from Settings and amountInPlay at each bind, so a redraw picks up
     * new totals; labels come from BetTerms with English fallbacks.
     */
    private void bindWallet(Holder holder) {
        View v = holder.itemView;
        ((TextView) v.findViewById(R.id.wallet_label)).setText(BetTerms.term("walletTxt", "Wallet"));
        ((TextView) v.findViewById(R.id.wallet_value)).setText(amountFormat.format(Settings.getWallet(mContext)));
        ((TextView) v.findViewById(R.id.in_play_label)).setText(BetTerms.term("inPlayTxt", "In play"));
        ((TextView) v.findViewById(R.id.in_play_value)).setText(amountFormat.format(amountInPlay));
        ((TextView) v.findViewById(R.id.bonus_label)).setText(BetTerms.term("bonusTitle", "Bonus"));
        ((TextView) v.findViewById(R.id.bonus_value)).setText(amountFormat.format(Settings.getBonusAmount(mContext)));
        ((TextView) v.findViewById(R.id.won_label)).setText(BetTerms.term("betWin", "Won"));
        ((TextView) v.findViewById(R.id.won_value)).setText(Settings.getUserWonGames(mContext));
        ((TextView) v.findViewById(R.id.lost_label)).setText(BetTerms.term("betLost", "Lost"));
        ((TextView) v.findViewById(R.id.lost_value)).setText(Settings.getUserLostGames(mContext));
        ((TextView) v.findViewById(R.id.push_label)).setText(BetTerms.term("betPush", "Push"));
        ((TextView) v.findViewById(R.id.push_value)).setText(Settings.getUserDrawGames(mContext));

        // Set again at every bind, replacing the listener from the view's previous use.
        v.findViewById(R.id.refresh_bets).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no network, or while a download keeps progressBar visible, the tap does
                // nothing.
                if (Util.isNetworkConnected(mContext) && progressBar.getVisibility() != View.VISIBLE) {
                    // Made visible before the task starts so that a second tap during the download
                    // fails the check above.
                    progressBar.setVisibility(View.VISIBLE);
                    // Runs on the thread pool executor rather than the serial default, so it does
                    // not queue behind other AsyncTasks.
                    new DownloadUserBets(mContext) {
                        @Override
                        protected void onPostExecute(String result) {
                            // The base class's handling of the result runs first, then the spinner
                            // is hidden and refresh rereads "userBets".
                            super.onPostExecute(result);
                            progressBar.setVisibility(View.GONE);
                            refresh();
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        });
    }

    /**
     * Bet value "1" is the home win, "X" the draw and "2" the away win. Settled bets also show the
     * score and how the bet ended (bet result 1 won, 2 lost, 3 push).
     */
    private void bindBet(Holder holder, UserBet bet) {
        View v = holder.itemView;
        ((TextView) v.findViewById(R.id.tournament_name)).setText(bet.getTournamentName());
        ((TextView) v.findViewById(R.id.play_date)).setText(bet.getMatchTime() != null ? dateFormat.format(bet.getMatchTime()) : "");
        ((TextView) v.findViewById(R.id.first_club_name)).setText(bet.getHomeTeamName());
        ((TextView) v.findViewById(R.id.second_club_name)).setText(bet.getAwayTeamName());

        // Any bet value other than "1" or "2", null included, is shown as a draw.
        String pick;
        if ("1".equals(bet.getBetValue())) {
            pick = bet.getHomeTeamName();
        } else if ("2".equals(bet.getBetValue())) {
            pick = bet.getAwayTeamName();
        } else {
            pick = BetTerms.term("betDraw", "Draw");
        }
        ((TextView) v.findViewById(R.id.bet_pick)).setText(pick + "  @ " + bet.getBetOdd());
        ((TextView) v.findViewById(R.id.bet_amount)).setText(BetTerms.term("betAmountTxt", "Amount") + ": " + bet.getBetAmount());
        ((TextView) v.findViewById(R.id.bet_win)).setText(BetTerms.term("toWinTxt", "To win") + ": " + bet.getBetWin());

        TextView result = v.findViewById(R.id.result);
        TextView betResult = v.findViewById(R.id.bet_result);
        // A value of 1 marks a settled bet; any other value shows "- : -" and Pending in blue.
        if (bet.getIsHistory() == 1) {
            result.setText(bet.getHomeScore() + " : " + bet.getAwayScore());
            if ("1".equals(bet.getBetResult())) {
                betResult.setText(BetTerms.term("betWin", "Won"));
                betResult.setTextColor(ContextCompat.getColor(mContext, R.color.green_dark_color));
            } else if ("2".equals(bet.getBetResult())) {
                betResult.setText(BetTerms.term("betLost", "Lost"));
                betResult.setTextColor(ContextCompat.getColor(mContext, R.color.main_color_red));
            } else {
                // Any bet result other than "1" or "2", null included, counts as a push.
                betResult.setText(BetTerms.term("betPush", "Push"));
                betResult.setTextColor(ContextCompat.getColor(mContext, R.color.main_gray_color));
            }
        } else {
            result.setText("- : -");
            betResult.setText(BetTerms.term("betPending", "Pending"));
            betResult.setTextColor(ContextCompat.getColor(mContext, R.color.main_color_blue));
        }
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    /**
     * Each call redraws every row, so adding n items one by one runs n full list refreshes.
     */
    public void addItem(Item item) {
        mItemList.add(item);
        notifyDataSetChanged();
    }

    /**
     * Stores the stake total for the wallet card and redraws all rows so the card shows it.
     */
    public void changeInPlayGames(float amountInPlay) {
        this.amountInPlay = amountInPlay;
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the rows from the "userBets" list now stored, by the same rules as the Account tab
     * uses when it opens, and rereads the wallet values.
     */
    public void refresh() {
        // In the empty branch, changeInPlayGames below redraws the list after this clear.
        mItemList.clear();
        // The stored value must be an ArrayList of UserBet or null; anything else throws
        // ClassCastException here.
        ArrayList<UserBet> userBets = (ArrayList<UserBet>) MyApplication.getInstance().get("userBets");
        if (userBets != null && userBets.size() > 0) {
            // addItems only reads "userBets" and fills the adapter, so a bare instance applies it.
            new PicksFragment().addItems(this);
        } else {
            // The notice sits right after the wallet row, so onBindViewHolder gives it the "No
            // bets yet" text.
            mItemList.add(new WalletHeaderItem());
            mItemList.add(new NoBetsItem());
            // Resets the in-play total to 0 and redraws, which also shows the two rows added
            // above.
            changeInPlayGames(0);
        }
    }
}
