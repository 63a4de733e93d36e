/*
 * Shows the signed-in user's bets as a single-column list, built from the "userBets" list kept in
 * the app-wide MyApplication store. onCreateView chooses between that list and a "no bets" text,
 * and fills a PicksAdapter through addItems. When the fragment is visible to the user, it also
 * puts itself and its adapter into the same store under "fragment" and "adapter". addItems orders
 * the rows as a wallet header, then live bets, then history bets under a single header, and hands
 * the summed live stake to the adapter. noInternetConnection flashes an error banner on
 * MainActivity's notification view for two seconds.
 */
package com.torlavia.fragments.predicitions;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.esports.service.notifications.GFMinimalNotificationStyle;
import com.esports.service.settings.Utils;
import com.torlavia.R;
import com.torlavia.activities.MainActivity;
import com.torlavia.adapters.predictions.HeaderItem;
import com.torlavia.adapters.predictions.HistoryItem;
import com.torlavia.adapters.predictions.LiveItem;
import com.torlavia.adapters.predictions.NoBetsItem;
import com.torlavia.adapters.predictions.PicksAdapter;
import com.torlavia.adapters.predictions.WalletHeaderItem;
import com.torlavia.fantasygame.UserBet;
import com.torlavia.fragments.BaseFragment;
import com.torlavia.pojo.AppTerm;
import com.torlavia.settings.MyApplication;
import com.torlavia.settings.Settings;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class PicksFragment extends BaseFragment {
    private PicksAdapter picksAdapter;
    private RecyclerView picksList;
    private Context context;
    private TextView noBetsTxt;
    private AVLoadingIndicatorView progressBar;
    /**
     * Set to true by addItems once any history bet is added; never reset here.
     */
    private boolean historyExists = false;
    private boolean liveExists = false;

    /**
     * Running total of live stakes, rebuilt on each addItems call.
     */
    private float gamesInPLay = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_picks, container, false);
        context = view.getContext();

        progressBar = view.findViewById(R.id.animation);
        progressBar.setVisibility(View.GONE);

        noBetsTxt = view.findViewById(R.id.no_data_txt);
        noBetsTxt.setVisibility(View.GONE);

        // There are three outcomes. With no stored list, the empty text keeps its layout text.
        // With an empty list, it shows the "noBetsYet" term, or "No bets yet" when that term is
        // absent. Otherwise the bet list is built.
        if (MyApplication.getInstance().get("userBets") != null) {
            if (((ArrayList<UserBet>) MyApplication.getInstance().get("userBets")).size() > 0) {
                picksList = view.findViewById(R.id.list_picks);
                GridLayoutManager lLayout = new GridLayoutManager(context, 1);

                picksAdapter = new PicksAdapter(context, getActivity().getSupportFragmentManager(), progressBar);
                picksList.setLayoutManager(lLayout);
                picksList.setItemAnimator(new DefaultItemAnimator());
                picksList.setAdapter(picksAdapter);

                addItems(picksAdapter);

                // Only the visible instance registers, so other code reading "fragment" or
                // "adapter" from the store gets the page the user is looking at.
                if (getUserVisibleHint()) {
                    MyApplication.getInstance().set("fragment", this);
                    MyApplication.getInstance().set("adapter", picksAdapter);
                }
            } else {
                noBetsTxt.setVisibility(View.VISIBLE);
                if (MyApplication.getInstance().get("appTerms") != null) {
                    noBetsTxt.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("noBetsYet") != null ?
                            ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("noBetsYet").getTerm() : "No bets yet");
                }
            }
        } else {
            noBetsTxt.setVisibility(View.VISIBLE);
        }
        // Runs whichever branch was taken above.
        callOnlyFirstTimeTurtorial();
        return view;

    }

    /**
     * The flag is cleared right after the dialog is shown, so later fragment creations skip it.
     */
    private void callOnlyFirstTimeTurtorial() {
        if (Settings.isFirstTimeRegisterInApp(context)) {
            TurtorialDialog alert = new TurtorialDialog();
            alert.show(getFragmentManager(), "dialog");

            Settings.setFirstTimeRegisterInApp(context, false);
        }
    }

    /**
     * Example: bets [live 10, live 5.5, history] give wallet header, LiveItem, LiveItem,
     * HeaderItem, HistoryItem, and a total of 15.5.
     */
    public void addItems(PicksAdapter picksAdapter) {

        gamesInPLay = 0;
        boolean first = true;

        ArrayList<UserBet> userBets = (ArrayList<UserBet>) MyApplication.getInstance().get("userBets");

        picksAdapter.addItem(new WalletHeaderItem());
        // When the first bet is already a history bet, a NoBetsItem placeholder follows the wallet
        // header.
        if (userBets.get(0).getIsHistory() == 1) {
            picksAdapter.addItem(new NoBetsItem());
        }

        if (userBets != null) {
            for (int i = 0; i < userBets.size(); i++) {
                if (userBets.get(i).getIsHistory() == 0) //LIVE BET
                {
                    picksAdapter.addItem((new LiveItem(userBets.get(i))));
                    // Float.valueOf throws NumberFormatException if a bet amount string is not
                    // numeric.
                    gamesInPLay += Float.valueOf(userBets.get(i).getBetAmount());
                    if (i == userBets.size() + 1) {
                        picksAdapter.addItem(new HeaderItem());
                    }
                } else if (userBets.get(i).getIsHistory() == 1) //HISTORY BET
                {
                    historyExists = true;
                    // The `first` flag ensures exactly one HeaderItem sits above the first history
                    // row.
                    if (first) {
                        picksAdapter.addItem(new HeaderItem());
                        first = false;
                    }
                    picksAdapter.addItem(new HistoryItem(userBets.get(i)));
                }

            }
            // When the last bet is live, the loop added no history header, so a header and a
            // NoBetsItem stand in for the empty history section.
            if (userBets.get(userBets.size() - 1).getIsHistory() == 0) {
                picksAdapter.addItem(new HeaderItem());
                picksAdapter.addItem(new NoBetsItem());
            }

        }

        // The adapter gets the total only after all rows are in place.
        picksAdapter.changeInPlayGames(gamesInPLay);
    }

    /**
     * Requires context to be a MainActivity, otherwise the cast throws. The message is the
     * "networkProblem" term, or the Spanish fallback when the terms map or that term is missing.
     */
    public void noInternetConnection() {
        ((MainActivity) context).notification.setVisibility(View.VISIBLE);

        Utils.makeNotification(
                GFMinimalNotificationStyle.ERROR,
                context,
                MyApplication.getInstance().get("appTerms") == null || ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("networkProblem") == null ? "Sin conexi\u00f3n a internet..." : ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("networkProblem").getTerm(),
                (Long) MyApplication.getInstance().get("notificationHeight"),
                (Integer) MyApplication.getInstance().get("textSizeNotification"),
                ((MainActivity) context).notification,
                2000,
                500);

        // A Handler built with no arguments uses the calling thread's Looper; it hides the banner
        // 2000 ms after it is shown.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) context).notification.setVisibility(View.GONE);
            }
        }, 2000);
    }

    @Override
    public boolean showToolbar() {
        return false;
    }
}
