/*
 * Builds and shows a centered popup that tells the user to register and that taps outside cannot
 * close. Its texts come from the app-wide term map held by MyApplication, with fixed English
 * fallbacks when a key is missing. Its button finishes the hosting MainActivity and opens
 * GuestActivity. removeDialog dismisses the popup only if showDialog has already created it.
 */
package com.torlavia.quiz;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.torlavia.R;
import com.torlavia.activities.GuestActivity;
import com.torlavia.activities.MainActivity;
import com.torlavia.pojo.AppTerm;
import com.torlavia.settings.MyApplication;

import java.util.LinkedHashMap;

public class QuizLoginDialog {

    private MainActivity context;
    /**
     * Stays null until showDialog runs, so removeDialog does nothing when it is called first.
     */
    Dialog dialog = null;
    LinkedHashMap<String, AppTerm> appTerms;

    public QuizLoginDialog(MainActivity context) {
        this.context = context;
    }

    public void showDialog() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside taps and the default cancel path are disabled, but the key listener below still
        // lets Back dismiss the dialog.
        dialog.setCancelable(false);

        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }

                // Returning true for every key marks each key event as consumed, including Back
                // after the dismiss.
                return true;
            }
        });

        dialog.setContentView(R.layout.quiz_dialog_login);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView textRegister = dialog.findViewById(R.id.register);

        // Precondition: the MyApplication map must already hold "appTerms", or the lookups below
        // fail on a null map.
        appTerms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms");
        // Each label falls back to its fixed text when its term key is absent from the map.
        if (appTerms.get("quizRegisterTxt") == null) {
            textRegister.setText("You need to register first!");
        }else {
            textRegister.setText(appTerms.get("quizRegisterTxt").getTerm());
        }

        Button registerBtn = dialog.findViewById(R.id.button_register);
        if (appTerms.get("Reg1Title") == null) {
            registerBtn.setText("REGISTRATE");
        }else {
            registerBtn.setText(appTerms.get("Reg1Title").getTerm());
        }

        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, GuestActivity.class);
                // Finishing MainActivity before starting GuestActivity removes it from the
                // activity stack, so Back from the guest screen does not land on it.
                context.finish();
                context.startActivity(intent);
            }
        });

        // Copies the window's current attributes so that only gravity, height and width change;
        // for example, a screen 1080 px wide gives a width of (int)(1080 * 0.85) = 918 px.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(this.dialog.getWindow().getAttributes());
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = (int) ((float) context.getResources().getDisplayMetrics().widthPixels * 0.85f);

        dialog.show();
        // The sized attributes are applied right after show(), once the dialog window is on
        // screen.
        dialog.getWindow().setAttributes(layoutParams);
    }

    public void removeDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
