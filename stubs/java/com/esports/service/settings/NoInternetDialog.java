/*
 * Stand-in for the maker's account and service client library (com.esports.service): the "no
 * internet" dialog. Retry calls delegate.checkFinish(true) (the caller removes the dialog); quit
 * closes the app.
 */
package com.esports.service.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NoInternetDialog {

    public UtilResponse delegate;
    private final Context context;
    private final Dialog dialog;
    private final int width;

    public NoInternetDialog(Context context, int screenWidth, Typeface typeface, String title, String text,
                            String retryText, String quitText) {
        this.context = context;
        this.width = screenWidth * 85 / 100;
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(20);
        titleView.setTypeface(typeface, Typeface.BOLD);
        titleView.setGravity(Gravity.CENTER);
        layout.addView(titleView);

        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.DKGRAY);
        textView.setTextSize(16);
        textView.setTypeface(typeface);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, padding, 0, padding);
        layout.addView(textView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button quit = new Button(context);
        quit.setText(quitText);
        quit.setTypeface(typeface);
        buttons.addView(quit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button retry = new Button(context);
        retry.setText(retryText);
        retry.setTypeface(typeface);
        buttons.addView(retry, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        layout.addView(buttons);

        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.checkFinish(true);
            }
        });
        quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeNoInternetDialog();
                Activity activity = activity(NoInternetDialog.this.context);
                if (activity != null) {
                    activity.finishAffinity();
                }
            }
        });

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(layout);
    }

    public void showNoInternetDialog() {
        dialog.show();
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void removeNoInternetDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static Activity activity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
