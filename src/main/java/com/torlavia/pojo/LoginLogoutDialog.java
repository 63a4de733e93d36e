/*
 * Builds and shows a small, centered dialog whose two action rows change with the login state
 * reported by the account library's Settings. Each label comes from the shared "appTerms" map
 * through term, which falls back to fixed English text. The dialog instance is kept in a field, so
 * that removeDialog can dismiss it; every action that leaves the dialog calls removeDialog before
 * doing anything else.
 */
package com.torlavia.pojo;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.esports.service.settings.Settings;
import com.facebook.login.LoginManager;
import com.torlavia.R;
import com.torlavia.activities.GuestActivity;
import com.torlavia.activities.LoginActivity;
import com.torlavia.activities.MainActivity;
import com.torlavia.activities.RegisterFirstActivity;
import com.torlavia.settings.MyAccountDialog;
import com.torlavia.settings.MyApplication;

import java.util.LinkedHashMap;

/**
 * The account menu of the drawer header. A logged-in user gets "My account" and "Logout" (asked
 * again before it clears the login and returns to GuestActivity); a guest gets login and register,
 * which leave MainActivity for the welcome screen's login or registration.
 */
public class LoginLogoutDialog {

    private MainActivity activity;
    private FragmentManager fragmentManager;
    /**
     * Null until the first showDialog call; each call replaces it with a new Dialog.
     */
    private Dialog dialog;

    public LoginLogoutDialog(MainActivity activity, FragmentManager fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    public void showDialog() {
        // requestWindowFeature must come before setContentView, or Android throws; removing the
        // title leaves only the layout.
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.login_logout_dialog);
        // A transparent window background lets the layout's own background and shape show, instead
        // of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final TextView question = dialog.findViewById(R.id.loginLogoutQuestion);
        final TextView first = dialog.findViewById(R.id.loginLogoutFirst);
        final TextView second = dialog.findViewById(R.id.loginLogoutSecond);
        TextView cancel = dialog.findViewById(R.id.loginLogoutCancel);

        cancel.setText(term("canceltxt", "Cancel"));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeDialog();
            }
        });

        // The login state is read once, when the dialog is built; the listeners below do not check
        // it again.
        if (Settings.isLoggedIn(activity)) {
            first.setText(term("myAccount", "My account"));
            first.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeDialog();
                    new MyAccountDialog().show(fragmentManager, "myAccount");
                }
            });
            second.setText(term("logoutUser", "Logout"));
            second.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same dialog turns into the confirmation.
                    question.setText(term("logoutQuestion", "Do you want to log out?"));
                    question.setVisibility(View.VISIBLE);
                    // Hiding the second row and rebinding the first row means the next tap on the
                    // first row logs out; this replaces the "My account" action set above.
                    second.setVisibility(View.GONE);
                    first.setText(term("logoutUser", "Logout"));
                    first.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            logout();
                        }
                    });
                }
            });
        } else {
            first.setText(term("loginUser", "Login"));
            first.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leaveForGuestScreen(new Intent(activity, LoginActivity.class));
                }
            });
            second.setText(term("Reg1Title", "Register"));
            second.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leaveForGuestScreen(new Intent(activity, RegisterFirstActivity.class));
                }
            });
        }

        // The window's current attributes are copied first, so only the animation, gravity and
        // size change.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.windowAnimations = R.style.AnimationForUserLoginLogoutMenu;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The width is 85% of the screen width in pixels, truncated to an int; for example, 1080
        // px gives 918.
        layoutParams.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * .85f);

        dialog.show();
        // The attributes are applied to the window after show(), so the size and animation apply
        // to the dialog as it is displayed.
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * May be called before showDialog; it does nothing until a dialog has been created.
     */
    public void removeDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Clears the login (account library, Facebook, stored picture) and starts over at the welcome
     * screen, with MainActivity gone.
     */
    private void logout() {
        removeDialog();
        Settings.logOut(activity);
        LoginManager.getInstance().logOut();
        com.torlavia.settings.Settings.setFacebookProfilePicture(activity, com.torlavia.settings.Settings.DEFAULT_FACEBOOK_PROFILE_PICTURE);
        Intent intent = new Intent(activity, GuestActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK. Together they empty the back stack,
        // so pressing back in GuestActivity cannot return to the logged-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Opens the login or registration screen over GuestActivity, as the welcome screen would, so
     * that back returns there; MainActivity finishes.
     */
    private void leaveForGuestScreen(Intent next) {
        removeDialog();
        // The array order matters: the last Intent is the one on top and visible, and
        // GuestActivity lies beneath it.
        activity.startActivities(new Intent[]{new Intent(activity, GuestActivity.class), next});
        activity.finish();
    }

    /**
     * A missing map and a key with no entry both give the fallback; for example, term("canceltxt",
     * "Cancel") returns "Cancel" when the store has no "appTerms".
     */
    private String term(String key, String fallback) {
        LinkedHashMap<String, AppTerm> appTerms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms");
        if (appTerms == null || appTerms.get(key) == null) {
            return fallback;
        }
        return appTerms.get(key).getTerm();
    }
}
