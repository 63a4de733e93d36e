package com.torlavia.fantasygame;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.torlavia.download.parsers.ParseUserBets;
import com.torlavia.pojo.AllLinks;
import com.torlavia.settings.MyApplication;
import com.torlavia.settings.Settings;

import java.util.ArrayList;

/**
 * Downloads the registered user's bets (page "userBets") and hands them to ParseUserBets, which
 * stores the wallet, the bonus, the won/lost/push counts, "userBets" and "betMatchIds". When bets
 * were settled since the last download, or a new bonus came in, the result dialog is shown.
 */
public class DownloadUserBets extends AsyncTask<Void, Void, String> {

    private Context context;
    /**
     * The result dialog of this download while shown, else null.
     */
    public BetResultDialog betResultDialog;
    private String wonBefore, lostBefore, pushBefore;
    private float bonusBefore;

    public DownloadUserBets(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        wonBefore = Settings.getUserWonGames(context);
        lostBefore = Settings.getUserLostGames(context);
        pushBefore = Settings.getUserDrawGames(context);
        bonusBefore = Settings.getBonusAmount(context);
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            StringBuffer sb = UserCommonRequest.post(context, "userBets", new ArrayList<>());
            new ParseUserBets().ParseUserBets(sb, context);
            return "OK";
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
    }

    /**
     * Counts stored before any download are "", so the first download ever shows no results.
     */
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        AllLinks allLinks = (AllLinks) MyApplication.getInstance().get("allLinks");
        if (!result.equals("OK") || allLinks == null || !allLinks.getDroidBetGameEnabled().equals("1")
                || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        int won = newlySettled(wonBefore, Settings.getUserWonGames(context));
        int lost = newlySettled(lostBefore, Settings.getUserLostGames(context));
        int push = newlySettled(pushBefore, Settings.getUserDrawGames(context));
        float bonus = Settings.getBonusAmount(context) > bonusBefore ? Settings.getBonusAmount(context) : 0;
        if (won + lost + push > 0 || bonus > 0) {
            betResultDialog = new BetResultDialog(context, won, lost, push, bonus);
            betResultDialog.showDialog();
        }
    }

    private int newlySettled(String before, String now) {
        try {
            return before.equals("") ? 0 : Math.max(0, Integer.parseInt(now) - Integer.parseInt(before));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
