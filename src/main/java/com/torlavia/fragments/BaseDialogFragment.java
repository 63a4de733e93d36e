/*
 * Hosts a child fragment inside a dialog window pinned to the bottom-left of the screen, sized to
 * the height left below the action bar and status bar. onCreate sets the style, then onCreateView
 * inflates a holder layout and adds a child fragment chosen by the "fragment_key" argument.
 * onViewCreated sizes the window and installs the back-key handler, which needs the dialog to
 * exist already. onStart then sets the window animation. The back key steps through the child back
 * stack and dismisses the dialog when only one entry is left.
 */
package com.torlavia.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.torlavia.R;
import com.torlavia.fragments.livescores.LiveScoresDetailsFragment;
import com.torlavia.models.events.ToolbarStateEvent;
import com.torlavia.settings.Constants;
import com.torlavia.settings.MyApplication;

import org.greenrobot.eventbus.EventBus;

public class BaseDialogFragment extends DialogFragment {
    private View v;
    private Bundle bundle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.base_dialog_holder, container, false);
        bundle = getArguments();

        // Checking getString first keeps a missing key out of the switch, since switching on a
        // null String throws NullPointerException. Any key other than "livescoresfragment" leaves
        // the holder empty.
        if(bundle != null && bundle.getString("fragment_key") != null) {
            String fragment_key = (String) bundle.get("fragment_key");

            switch(fragment_key) {
                case "livescoresfragment":
                    LiveScoresDetailsFragment liveScoresDetailsFragment = new LiveScoresDetailsFragment();
                    liveScoresDetailsFragment.setArguments(bundle);
                    // The child gets the same Bundle as this dialog, and its back stack entry
                    // makes the count 1, which the back handler reads as "last screen".
                    getChildFragmentManager().beginTransaction().add(R.id.fragment_holder, liveScoresDetailsFragment).addToBackStack("fragment_holder").commit();
                    break;
            }
        }

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int statusBarHeight = 0;
        int bottomBarHeight = 0;
        // The lookup returns 0 when the platform has no such dimen, so the height then stays 0 and
        // adds nothing.
        int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            bottomBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // The attributes are read from the activity theme, and the TypedArray must be recycled
        // once the value is taken.
        TypedArray ta = getActivity().getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int actionBarHeight = (int) ta.getDimension(0, 0);
        ta.recycle();
        int topBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (topBarId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(topBarId);
        }
        getDialog().getWindow().setGravity(Gravity.BOTTOM | Gravity.LEFT);
        // Touches outside this window then go to the windows behind it instead of being held by
        // the dialog.
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        // For example, a stored screen height of 1920 with action bar 168, status bar 72 and
        // navigation bar 126 gives 1920 - 168 - 72 + 126 = 1806 pixels. The stored value must be
        // an Integer, because a null would throw on unboxing.
        getDialog().getWindow().getAttributes().height = (Integer)MyApplication.getInstance().get(Constants.screenHeight) - actionBarHeight - statusBarHeight + bottomBarHeight;
        prepareBackButton();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate so the style is set before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.WideDialog);
    }

    /**
     * Posts a ToolbarStateEvent on the default EventBus. Nothing in this class calls it.
     */
    public void updateToolbarState(boolean show) {
        EventBus.getDefault().post(new ToolbarStateEvent(show));
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setWindowAnimations(R.style.EntryAnimation);
        }
    }

    public void prepareBackButton() {
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Only key-down is handled, so one press does not act twice on its matching
                // key-up.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {

                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:

                            // The first child added in onCreateView counts as one entry, so
                            // popping stops there and the next back press dismisses instead.
                            if(getChildFragmentManager().getBackStackEntryCount() > 1) {
                                getChildFragmentManager().popBackStack();
                            } else {
                                // make sure you close your stack
                                dismiss();
                            }

                            // Returning true consumes the back press, so the dialog's own cancel
                            // handling does not also run.
                            return true;
                    }
                }

                // Returns false for any key not handled above, so that event is not marked as consumed.
                return false;
            }
        });
    }
}
