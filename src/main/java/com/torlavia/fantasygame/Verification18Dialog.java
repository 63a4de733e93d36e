/*
 * Builds and shows an age-and-nickname dialog, checks the nickname as the user types, and sends it
 * to the service on a worker thread. showDialog creates the Dialog and wires its views. The
 * proceed handler checks the checkbox first and then the nickname, and disables the button before
 * calling sendNickName. The task's result comes back on the main thread and either stores the
 * nickname, closes the dialog and posts the bet event, or turns the button back on and shows the
 * reason. The dialog field is set only in showDialog, so sendNickName depends on showDialog having
 * run first.
 */
package com.torlavia.fantasygame;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.esports.service.settings.Settings;
import com.torlavia.R;
import com.torlavia.activities.MainActivity;
import com.torlavia.models.EventsObjects;
import com.torlavia.models.events.PlaceBetEvent;
import com.torlavia.pojo.Games;
import com.torlavia.pojo.TeamTerms;
import com.torlavia.settings.Constants;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Asked of a registered user without a bet nickname before the first bet: the user confirms being
 * over 18 and picks a nickname (up to 10 letters, digits or '_'). The nickname is sent to the
 * service (page "setNickName") and, once accepted, stored; then the bet the user tapped goes on
 * through PlaceBetEvent, so MainActivity opens the dialog it calls for.
 */
public class Verification18Dialog {

    private MainActivity context;
    private Games game;
    private LinkedHashMap<String, TeamTerms> teamTerms;
    /**
     * Copied unchanged into the PlaceBetEvent once the nickname is accepted, along with the game
     * and the league fields.
     */
    private int oddType;
    private String leagueName;
    private String leagueId;
    /**
     * Is -1 when the six-argument constructor is used.
     */
    private int adapterPosition;
    /**
     * Created in showDialog; both the cancel button and a successful send dismiss it.
     */
    private Dialog dialog;

    public Verification18Dialog(MainActivity context, Games game, LinkedHashMap<String, TeamTerms> teamTerms, int oddType, String leagueName, String leagueId) {
        this(context, game, teamTerms, oddType, leagueName, leagueId, -1);
    }

    public Verification18Dialog(MainActivity context, Games game, LinkedHashMap<String, TeamTerms> teamTerms, int oddType, String leagueName, String leagueId, int adapterPosition) {
        this.context = context;
        this.game = game;
        this.teamTerms = teamTerms;
        this.oddType = oddType;
        this.leagueName = leagueName;
        this.leagueId = leagueId;
        this.adapterPosition = adapterPosition;
    }

    public void showDialog() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.verification18_dialog);
        // A transparent window background lets the layout's own background and shape show, without
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        ((TextView) dialog.findViewById(R.id.title)).setText(BetTerms.term("betVerificationTitle", "Before your first bet"));
        // Kept final because the proceed handler shows this same text as the error when the box is
        // not checked.
        final String verificationText = BetTerms.term("betVerificationText", "The prediction game is for players over 18 only.");
        ((TextView) dialog.findViewById(R.id.text)).setText(verificationText);
        final CheckBox over18 = dialog.findViewById(R.id.over_18);
        over18.setText(BetTerms.term(Constants.over_18_msg, "I am over 18 years old"));
        ((TextView) dialog.findViewById(R.id.nick_label)).setText(BetTerms.term("betInsertNickName", "Choose the nickname shown in the rankings"));
        final EditText nickName = dialog.findViewById(R.id.nick_name);
        nickName.setHint(BetTerms.term("betNickName", "Nickname"));
        final TextView message = dialog.findViewById(R.id.message);

        nickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks the untrimmed text, while proceed trims it first. For example, "ab "
                // shows the character error while typing but is sent as "ab".
                String error = nickNameError(s.toString());
                message.setText(error == null ? BetTerms.term("nickNameGood", "Nickname is fine") : error);
                message.setTextColor(ContextCompat.getColor(context, error == null ? R.color.green_dark_color : R.color.main_color_red));
            }
        });

        final Button proceed = dialog.findViewById(R.id.proceed_button);
        proceed.setText(BetTerms.term("btnProceed", "Proceed"));
        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nick = nickName.getText().toString().trim();
                // The checkbox is tested first, so an unchecked box shows verificationText
                // whatever the nickname is, and the nickname is checked only once the box is
                // ticked.
                String error = !over18.isChecked() ? verificationText : nickNameError(nick);
                // Set to red before either branch. On success the dialog closes, and on a refused
                // send the same red is used for the reason.
                message.setTextColor(ContextCompat.getColor(context, R.color.main_color_red));
                if (error != null) {
                    message.setText(error);
                } else {
                    // Disabled so a second tap cannot start another request while one is running;
                    // onPostExecute enables it again only on failure.
                    proceed.setEnabled(false);
                    sendNickName(nick, message, proceed);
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
        // The width is the screen's pixel width times the constant, cast down to an int. The
        // height follows the content.
        layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * Constants.SCREEN_WIDTH_PERCENTAGE_FOR_DIALOG);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Applied after show() on a copy of the window's current attributes, so only width and
        // height change.
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Null when the nickname can be used, else the reason it cannot.
     */
    private String nickNameError(String nick) {
        // The checks run in order: empty, then length, then characters. "abcdefghijk" (11
        // characters) gets the length message even though every character is allowed, and "a b"
        // gets the character message.
        if (nick.isEmpty()) {
            return BetTerms.term("nickNameEmpty", "Enter a nickname");
        } else if (nick.length() > 10) {
            return BetTerms.term("nickName10Chars", "At most 10 characters");
        } else if (!nick.matches("[A-Za-z0-9_]+")) {
            return BetTerms.term("nickNameCharacters", "Only letters, digits and _");
        }
        return null;
    }

    private void sendNickName(final String nick, final TextView message, final Button proceed) {
        // doInBackground runs on the thread pool, and onPostExecute runs on the main thread, where
        // it can touch the views and the dialog.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                try {
                    List<NameValuePair> fields = new ArrayList<>();
                    fields.add(new BasicNameValuePair("nick_name", nick));
                    // The result is the trimmed text of the response element, or "" when the
                    // answer has none; anything but "OK" takes the failure branch.
                    return UserCommonRequest.response(UserCommonRequest.post(context, "setNickName", fields));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, whether from the network or from XML parsing, becomes "Error"
                    // and takes the failure branch like a refusal.
                    return "Error";
                }
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // The comparison is exact and case-sensitive, so "ok" or "OK." count as refusals.
                if (result.equals("OK")) {
                    // The nickname is stored before the event is posted, so the bet flow that the
                    // event opens already sees it.
                    Settings.setNickName(context, nick);
                    dialog.dismiss();

                    // Fills the event with the values captured when this dialog was built, so the
                    // same bet the user tapped goes on.
                    PlaceBetEvent event = EventsObjects.getPlaceBetEvent();
                    event.setGame(game);
                    event.setOddType(oddType);
                    event.setLeagueName(leagueName);
                    event.setLeagueId(leagueId);
                    event.setAdapterPosition(adapterPosition);
                    EventBus.getDefault().post(event);
                } else {
                    proceed.setEnabled(true);
                    // A refusal names the term that tells why.
                    message.setText(BetTerms.term(result, BetTerms.term("basicErrorTxt", "Something is wrong, please try again later")));
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
