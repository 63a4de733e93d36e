/*
 * Shows a non-cancelable, centered dialog that blocks the app while the "allLinks" entry reports
 * maintenance or version protection. Redownload creates it and calls showDialog, and dismisses it
 * with removeDialog at the start of the next finished run or on success. Maintenance takes
 * priority and shows its message without a button. Otherwise the version-protect message comes
 * with a button that opens the app's store listing.
 */
package com.torlavia.download;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.torlavia.R;
import com.torlavia.pojo.AllLinks;
import com.torlavia.pojo.AppTerm;
import com.torlavia.settings.MyApplication;

import java.util.LinkedHashMap;

public class VersionProtectMaintenance {
    /**
     * Both fields are initialised at construction, so "guestContext" must be in the store before
     * the object is created.
     */
    private Context context = (Context) MyApplication.getInstance().get("guestContext");

    private Dialog dialog = new Dialog(context);

    public void showDialog() {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.app_maintenance_version_protect);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        // setting text for user info
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
        Button btGooglePlayStore = (Button) dialog.findViewById(R.id.btGooglePlayStore);

        // checking maintenance
        if (((AllLinks) MyApplication.getInstance().get("allLinks")).getAppMaintenance() != 0) {

            // The "app_maintenance_mode" and "app_version_protect" terms must exist in "appTerms",
            // since getTerm() is called without a null check.
            tvMessage.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("app_maintenance_mode").getTerm());
            btGooglePlayStore.setVisibility(View.GONE);

        } else {

            // checking version protect
            if (((AllLinks) MyApplication.getInstance().get("allLinks")).getAppVersionProtect() != 2) {

                tvMessage.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("app_version_protect").getTerm());
                btGooglePlayStore.setVisibility(View.VISIBLE);
                btGooglePlayStore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=com.torlavia"));
                        try {
                            // Opening the store URI fails when no app handles it; the same intent
                            // is then retried with the web page address, and a second failure is
                            // ignored.
                            context.startActivity(intent);
                        } catch (Exception e) {
                            // no store app, opening the store page in a browser
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.torlavia"));
                            try {
                                context.startActivity(intent);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                });
            }
        }

        // creating layoutParams instance for dialog
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.windowAnimations = R.style.AnimationForUserLoginLogoutMenu;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // assigning width to window
        layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * .85f);

        // show modal window
        dialog.show();
        // The attributes are applied after show(), once the window exists.
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Can be called when the dialog is not showing; Redownload calls it at the start of every
     * finished run.
     */
    public void removeDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
