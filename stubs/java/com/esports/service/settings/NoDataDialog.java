/*
 * Stand-in for the maker's account and service client library (com.esports.service): the "no data"
 * dialog. A tap on retry starts its animation and calls delegate.checkData(true) once; the caller
 * cancels the animation and clears clickListener when the new try fails, or removes the dialog.
 */
package com.esports.service.settings;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NoDataDialog {

    public DataDialogResponse delegate;
    /** The retry button; it pulses while a new try runs. */
    public View retry;
    /** True while a retry is running, so further taps are ignored. */
    public boolean clickListener;
    private final Dialog dialog;
    private final int width;

    public NoDataDialog(Context context, Typeface typeface, int screenWidth, String text1, String text2, String retryText) {
        this.width = screenWidth * 85 / 100;
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(padding, padding, padding, padding);

        TextView first = new TextView(context);
        first.setText(text1);
        first.setTextColor(Color.BLACK);
        first.setTextSize(20);
        first.setTypeface(typeface, Typeface.BOLD);
        first.setGravity(Gravity.CENTER);
        layout.addView(first);

        TextView second = new TextView(context);
        second.setText(text2);
        second.setTextColor(Color.DKGRAY);
        second.setTextSize(16);
        second.setTypeface(typeface);
        second.setGravity(Gravity.CENTER);
        second.setPadding(0, padding, 0, padding);
        layout.addView(second);

        TextView retryView = new TextView(context);
        retryView.setText(retryText);
        retryView.setTextColor(Color.WHITE);
        retryView.setTextSize(18);
        retryView.setTypeface(typeface);
        retryView.setGravity(Gravity.CENTER);
        retryView.setBackgroundColor(Color.rgb(0x38, 0x8E, 0x3C));
        retryView.setPadding(padding, padding / 2, padding, padding / 2);
        layout.addView(retryView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        retry = retryView;

        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener) {
                    return;
                }
                clickListener = true;
                AlphaAnimation pulse = new AlphaAnimation(1f, 0.3f);
                pulse.setDuration(500);
                pulse.setRepeatMode(Animation.REVERSE);
                pulse.setRepeatCount(Animation.INFINITE);
                retry.startAnimation(pulse);
                delegate.checkData(true);
            }
        });

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(layout);
    }

    public void noDataDialog() {
        dialog.show();
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void removeNoDataDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
