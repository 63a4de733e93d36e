/*
 * Builds and shows a dialog from the settled-bet counts and the bonus given to the constructor,
 * using BetTerms texts with English fallbacks. The dialog is sized to a fraction of the screen
 * width. The Dialog is kept in a field so that the OK button, or a caller through dismis, can
 * close it.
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
import com.torlavia.settings.Constants;

import java.text.DecimalFormat;

/**
 * Tells the user how many of their bets were settled as won, lost and push since the last
 * download, and about a new bonus.
 */
public class BetResultDialog {

    private Context context;
    private int won, lost, push;
    private float bonus;
    private Dialog dialog;

    /**
     * The values are fixed here. Each call to showDialog builds a new Dialog and overwrites the
     * field, so dismis closes only the latest one.
     */
    public BetResultDialog(Context context, int won, int lost, int push, float bonus) {
        this.context = context;
        this.won = won;
        this.lost = lost;
        this.push = push;
        this.bonus = bonus;
    }

    public void showDialog() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.bet_result_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        ((TextView) dialog.findViewById(R.id.title)).setText(BetTerms.term("popInfoTitle", "Your settled bets"));
        ((TextView) dialog.findViewById(R.id.won_text)).setText(BetTerms.term("popInfoWin", "Won") + ": " + won);
        ((TextView) dialog.findViewById(R.id.lost_text)).setText(BetTerms.term("popInfoLost", "Lost") + ": " + lost);
        ((TextView) dialog.findViewById(R.id.push_text)).setText(BetTerms.term("popInfoDraw", "Push") + ": " + push);

        TextView bonusText = dialog.findViewById(R.id.bonus_text);
        // The bonus line is hidden when the bonus is zero or negative. With the "0.##" format, a
        // bonus of 12.5 shows as "12.5", 3.0 as "3" and 2.456 as "2.46".
        if (bonus > 0) {
            bonusText.setText(BetTerms.term("bonusTitle", "Bonus") + ": " + new DecimalFormat("0.##").format(bonus)
                    + "\n" + BetTerms.term("bonusMessage", "has been added to your wallet."));
        } else {
            bonusText.setVisibility(View.GONE);
        }

        Button ok = dialog.findViewById(R.id.ok_button);
        ok.setText(BetTerms.term("betClose", "OK"));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismis();
            }
        });

        dialog.show();
        // The size is applied after show, copying the shown window's attributes. The width is the
        // screen width in pixels times the constant, truncated to int, and the height follows the
        // content.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * Constants.SCREEN_WIDTH_PERCENTAGE_FOR_DIALOG);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Does nothing when the dialog was never shown or is already closed.
     */
    public void dismis() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
