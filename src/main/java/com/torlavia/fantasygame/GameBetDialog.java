/*
 * Shows a two-button choice for a single game and odd. The game button closes this dialog and
 * opens PlaceBetDialog with every constructor value passed through unchanged, adapterPosition
 * included. The real-money button closes the dialog and asks MainActivity to open the sponsor's
 * URL. The sponsor title and URL come from the AllLinks object stored under "allLinks", which is
 * read once per showDialog.
 */
package com.torlavia.fantasygame;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.torlavia.R;
import com.torlavia.activities.MainActivity;
import com.torlavia.pojo.AllLinks;
import com.torlavia.pojo.Games;
import com.torlavia.pojo.TeamTerms;
import com.torlavia.settings.Constants;
import com.torlavia.settings.MyApplication;

import java.util.LinkedHashMap;

/**
 * Lets the user choose between the bet game (PlaceBetDialog with the same game and odd) and a
 * real-money bet on the sponsor's site.
 */
public class GameBetDialog {

    private Context context;
    private Games game;
    private LinkedHashMap<String, TeamTerms> teamTerms;
    private int oddType;
    private String leagueName;
    private String leagueId;
    private int adapterPosition;
    private Dialog dialog;

    /**
     * -1 stands for "no list row" and reaches PlaceBetDialog unchanged, which puts it into the
     * BetPlacedEvent.
     */
    public GameBetDialog(Context context, Games game, LinkedHashMap<String, TeamTerms> teamTerms, int oddType, String leagueName, String leagueId) {
        this(context, game, teamTerms, oddType, leagueName, leagueId, -1);
    }

    public GameBetDialog(Context context, Games game, LinkedHashMap<String, TeamTerms> teamTerms, int oddType, String leagueName, String leagueId, int adapterPosition) {
        this.context = context;
        this.game = game;
        this.teamTerms = teamTerms;
        this.oddType = oddType;
        this.leagueName = leagueName;
        this.leagueId = leagueId;
        this.adapterPosition = adapterPosition;
    }

    public void showDialog() {
        // Final so that both click listeners use the same object that was read here, even if the
        // store changes later.
        final AllLinks allLinks = (AllLinks) MyApplication.getInstance().get("allLinks");
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.game_bet_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        ((TextView) dialog.findViewById(R.id.title)).setText(BetTerms.term("betDlgTitle", "How do you want to bet?"));
        ((TextView) dialog.findViewById(R.id.text)).setText(BetTerms.term("betDlgText", "Play the prediction game or bet real money with our sponsor."));

        Button gameButton = dialog.findViewById(R.id.game_button);
        gameButton.setText(BetTerms.term("betDlgBtnGame", "Prediction game"));
        gameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog is closed before the next one opens, so only one is on screen at a
                // time. For a guest, PlaceBetDialog shows the login dialog instead of the bet
                // form.
                dialog.dismiss();
                new PlaceBetDialog(context, game, teamTerms, oddType, leagueName, leagueId, adapterPosition).showDialog();
            }
        });

        Button realButton = dialog.findViewById(R.id.real_button);
        realButton.setText(BetTerms.term("betDlgBtnReal", "Real money") + " " + allLinks.getSponsorTitle());
        // Requires context to be a MainActivity, because the click casts it in order to call
        // openWeb.
        realButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((MainActivity) context).openWeb(allLinks.getSponsorUrl(), context);
            }
        });

        // Sized after show in the same way as the other bet dialogs: a fraction of the screen
        // width, with the height wrapping the content.
        dialog.show();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * Constants.SCREEN_WIDTH_PERCENTAGE_FOR_DIALOG);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
    }
}
