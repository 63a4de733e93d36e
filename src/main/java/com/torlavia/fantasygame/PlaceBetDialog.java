/*
 * Runs one bet from entering the stake to recording it locally. showDialog stops at the login
 * dialog for a guest; otherwise it maps oddType to an odd, the value sent and the label shown. A
 * text watcher keeps the "to win" line in step with the stake. Confirm checks the stake against
 * the wallet and hands it to sendBet, which posts the request on a thread-pool AsyncTask. On "OK",
 * betPlaced updates the wallet, the bet count, "betMatchIds" and "userBets", shows a short
 * notification and posts the event. Any other result re-enables Confirm and shows a message.
 */
package com.torlavia.fantasygame;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.esports.service.notifications.GFMinimalNotificationStyle;
import com.esports.service.settings.Utils;
import com.torlavia.R;
import com.torlavia.activities.MainActivity;
import com.torlavia.models.EventsObjects;
import com.torlavia.models.events.BetPlacedEvent;
import com.torlavia.pojo.Games;
import com.torlavia.pojo.TeamTerms;
import com.torlavia.quiz.QuizLoginDialog;
import com.torlavia.settings.Constants;
import com.torlavia.settings.MyApplication;
import com.torlavia.settings.Settings;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The bet on one outcome of a game: oddType 1 is the home win, 3 the draw and 2 the away win. A
 * registered user enters a stake out of the wallet and confirms; the bet is sent to the service
 * (page "placeBet") and, once accepted, taken from the wallet, recorded in "userBets" and
 * "betMatchIds", and announced with BetPlacedEvent for the row at adapterPosition (-1: no row).
 * A guest is asked to register first.
 */
public class PlaceBetDialog {

    private Context context;
    private Games game;
    private LinkedHashMap<String, TeamTerms> teamTerms;
    private int oddType;
    private String leagueName;
    private String leagueId;
    private int adapterPosition;
    private Dialog dialog;
    /**
     * At most two decimals and no trailing zeros, for example 10.456 becomes "10.46" and 5.0
     * becomes "5". The same format is used both for display and for the bet_amount sent to the
     * service.
     */
    private final DecimalFormat amountFormat = new DecimalFormat("0.##");

    public PlaceBetDialog(Context context, Games game, LinkedHashMap<String, TeamTerms> teamTerms, int oddType, String leagueName, String leagueId) {
        this(context, game, teamTerms, oddType, leagueName, leagueId, -1);
    }

    public PlaceBetDialog(Context context, Games game, LinkedHashMap<String, TeamTerms> teamTerms, int oddType, String leagueName, String leagueId, int adapterPosition) {
        this.context = context;
        this.game = game;
        this.teamTerms = teamTerms;
        this.oddType = oddType;
        this.leagueName = leagueName;
        this.leagueId = leagueId;
        this.adapterPosition = adapterPosition;
    }

    public void showDialog() {
        // When this returns "0", only the login dialog is shown and no bet dialog is built. The
        // cast requires context to be a MainActivity.
        if (com.esports.service.settings.Settings.getUserR(context).equals("0")) {
            new QuizLoginDialog((MainActivity) context).showDialog();
            return;
        }

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.place_bet_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // The name from teamTerms is preferred, and the name stored on the game is used when the
        // map or the entry is missing.
        final String homeName = teamName(game.getHomeID(), game.getHomeName());
        final String awayName = teamName(game.getAwayID(), game.getAwayName());
        final String odd;
        final String betValue;
        String pick;
        // 1 gives the home odd with value "1", 3 gives the draw with "X", and any other value, 2
        // included, gives the away odd with "2". betValue is what the service receives as
        // bet_value.
        if (oddType == 1) {
            odd = game.getHomeOdd();
            betValue = "1";
            pick = homeName;
        } else if (oddType == 3) {
            odd = game.getxOdd();
            betValue = "X";
            pick = BetTerms.term("btnDrawTitle", "Draw");
        } else {
            odd = game.getAwayOdd();
            betValue = "2";
            pick = awayName;
        }

        ((TextView) dialog.findViewById(R.id.title)).setText(BetTerms.term("betConfirmationTitle", "Place your bet"));
        ((TextView) dialog.findViewById(R.id.league_name)).setText(leagueName);
        ((TextView) dialog.findViewById(R.id.teams)).setText(homeName + " " + BetTerms.term("betVSTxt", "vs") + " " + awayName);
        ((TextView) dialog.findViewById(R.id.bet_pick)).setText(BetTerms.term("betOnTeam", "Your pick") + ": " + pick);
        ((TextView) dialog.findViewById(R.id.bet_odd)).setText(BetTerms.term("oddTxt", "Odd") + ": " + odd);
        ((TextView) dialog.findViewById(R.id.wallet)).setText(BetTerms.term("walletTxt", "Wallet") + ": " + amountFormat.format(Settings.getWallet(context)));

        final EditText amount = dialog.findViewById(R.id.bet_amount);
        amount.setHint(BetTerms.term("betAmountTxt", "Amount"));
        final TextView toWin = dialog.findViewById(R.id.bet_win);
        final TextView message = dialog.findViewById(R.id.message);
        toWin.setText(BetTerms.term("toWinTxt", "To win") + ": 0");
        amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                message.setText("");
                // To win is the stake times the odd. A stake of "20" at odd "1.85" shows 37, and
                // empty or non-numeric text counts as 0, so it shows "0". The odd string has to
                // parse as a float.
                toWin.setText(BetTerms.term("toWinTxt", "To win") + ": " + amountFormat.format(stake(s.toString()) * Float.parseFloat(odd)));
            }
        });

        final Button confirm = dialog.findViewById(R.id.confirm_button);
        confirm.setText(BetTerms.term("betConfirm", "Bet"));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty, non-numeric, zero and negative input all fail the first check. A stake
                // equal to the whole wallet passes.
                float stake = stake(amount.getText().toString());
                if (stake <= 0) {
                    message.setText(BetTerms.term("amountEmpty", "Enter the amount to bet"));
                } else if (stake > Settings.getWallet(context)) {
                    message.setText(BetTerms.term("amountBiggerWallet", "Not enough money in your wallet"));
                } else {
                    // Disabled so that a second tap cannot send another request while one is
                    // running. The failure branch of sendBet enables it again.
                    confirm.setEnabled(false);
                    sendBet(betValue, odd, stake, homeName, awayName, message, confirm);
                }
            }
        });

        Button cancel = dialog.findViewById(R.id.cancel_button);
        cancel.setText(BetTerms.term("betCancel", "Cancel"));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * Constants.SCREEN_WIDTH_PERCENTAGE_FOR_DIALOG);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
    }

    private String teamName(String teamId, String name) {
        return teamTerms != null && teamTerms.get(teamId) != null ? teamTerms.get(teamId).getTerm() : name;
    }

    /**
     * Float.parseFloat also accepts forms such as "1e2" (100). Anything it rejects counts as 0.
     */
    private float stake(String text) {
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void sendBet(final String betValue, final String odd, final float stake, final String homeName, final String awayName,
                         final TextView message, final Button confirm) {
        // executeOnExecutor with THREAD_POOL_EXECUTOR runs the request next to other tasks instead
        // of queuing it behind them on the serial default executor.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                try {
                    List<NameValuePair> fields = new ArrayList<>();
                    fields.add(new BasicNameValuePair("match_id", String.valueOf(game.getMatchID())));
                    fields.add(new BasicNameValuePair("bet_value", betValue));
                    fields.add(new BasicNameValuePair("bet_odd", odd));
                    // The amount sent is the rounded text, so a stake of 10.456 goes out as
                    // "10.46", while the wallet check used the unrounded value.
                    fields.add(new BasicNameValuePair("bet_amount", amountFormat.format(stake)));
                    fields.add(new BasicNameValuePair("tournament_id", leagueId));
                    // The reply text is the result: "OK" means the bet was accepted, and anything
                    // else is passed to onPostExecute as a term key. An exception gives "Error",
                    // which is looked up the same way.
                    return UserCommonRequest.response(UserCommonRequest.post(context, "placeBet", fields));
                } catch (Exception e) {
                    e.printStackTrace();
                    return "Error";
                }
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                if (result.equals("OK")) {
                    // Local state is recorded before the dismiss. onPostExecute runs on the main
                    // thread, so betPlaced can touch the views.
                    betPlaced(betValue, odd, stake, homeName, awayName);
                    dialog.dismiss();
                } else {
                    // When result names no stored term, the basicErrorTxt term is shown, or the
                    // English text when that term is missing too.
                    confirm.setEnabled(true);
                    // A refusal names the term that tells why (betAlreadyExists, amountBiggerWallet ...).
                    message.setText(BetTerms.term(result, BetTerms.term("basicErrorTxt", "Something is wrong, please try again later")));
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Records the accepted bet as the first bet in play until the next download of the user's bets
     * brings the server's list.
     */
    private void betPlaced(String betValue, String odd, float stake, String homeName, String awayName) {
        // The wallet is reduced by the unrounded stake, so a wallet of 100 with a stake of 25.5
        // becomes 74.5.
        Settings.setWallet(context, Settings.getWallet(context) - stake);
        // The count is stored as a string and incremented through an int, so "3" becomes "4".
        Settings.setNumberUserBets(context, String.valueOf(Integer.parseInt(Settings.getNUmberUserBets(context)) + 1));

        // "betMatchIds" must already be in the store, because it is cast and written to without a
        // null check. The match id is used as both key and value.
        String matchId = String.valueOf(game.getMatchID());
        ((LinkedHashMap<String, String>) MyApplication.getInstance().get("betMatchIds")).put(matchId, matchId);

        UserBet userBet = new UserBet();
        userBet.setMatchId(matchId);
        userBet.setBetValue(betValue);
        userBet.setBetOdd(odd);
        userBet.setBetAmount(amountFormat.format(stake));
        // The stored win is the stake times the odd, formatted, so 20 at "1.85" gives "37".
        userBet.setBetWin(amountFormat.format(stake * Float.parseFloat(odd)));
        userBet.setBetResult("0");
        userBet.setIsHistory(0);
        userBet.setHomeTeamName(homeName);
        userBet.setAwayTeamName(awayName);
        userBet.setMatchTime(game.getDtime());
        userBet.setTournamentName(leagueName);
        // The list is created when none is stored so that the add below always has a target. Index
        // 0 puts the newest bet first.
        if (MyApplication.getInstance().get("userBets") == null) {
            MyApplication.getInstance().set("userBets", new ArrayList<UserBet>());
        }
        ((ArrayList<UserBet>) MyApplication.getInstance().get("userBets")).add(0, userBet);

        // Requires context to be a MainActivity. The notification view is shown, then hidden 2000
        // ms later by a Handler created on the main thread here.
        final MainActivity activity = (MainActivity) context;
        activity.notification.setVisibility(View.VISIBLE);
        Utils.makeNotification(GFMinimalNotificationStyle.DEFAULT, context, BetTerms.term("betPlaced", "Bet placed!"),
                (Long) MyApplication.getInstance().get("notificationHeight"), (Integer) MyApplication.getInstance().get("textSizeNotification"),
                activity.notification, 2000, 500);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.notification.setVisibility(View.GONE);
            }
        }, 2000);

        BetPlacedEvent event = EventsObjects.getBetPlacedEvent();
        // The position is set before posting. It stays -1 when the dialog was opened without a
        // list row.
        event.setPosition(adapterPosition);
        EventBus.getDefault().post(event);
    }
}
