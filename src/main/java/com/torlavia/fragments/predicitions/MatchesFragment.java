/*
 * Hosts two child pages in one holder and switches between them with a pair of buttons: the left
 * one shows LiveMatchesFragment and the right one LiveScoresPredictionFragment. Two flags record
 * which child is shown, so tapping the button of the page already on screen commits no
 * transaction. onDestroyView copies the flags into a bundle kept on this instance and clears them.
 * The next onCreateView reads that bundle to reopen the same child and highlight its button, and
 * opens the left page when no bundle exists.
 */
package com.torlavia.fragments.predicitions;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.torlavia.R;
import com.torlavia.fragments.BaseFragment;
import com.torlavia.pojo.AppTerm;
import com.torlavia.settings.MyApplication;

import java.util.LinkedHashMap;

public class MatchesFragment extends BaseFragment {
    private FragmentManager fragmentManager;
    private Button start, league;
    private Context context;
    private FrameLayout frameLayout;
    /**
     * After any setup call exactly one flag is true; both are false after onDestroyView.
     */
    private boolean firstFragmentOpened = false, secondFragmentOpened = false;
    /**
     * Held in a field rather than framework state, so it lasts only as long as this fragment
     * instance.
     */
    private Bundle savedState;

    public MatchesFragment() {
        // Required empty public constructor
    }

    @Override
    public boolean showToolbar() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_matches3, container, false);
        this.context = view.getContext();
        // The children live in the holder inside this fragment's view, so they belong to this page.
        fragmentManager = getChildFragmentManager();

        /**
         * left and right buttons switch between the two child fragments
         */
        start = (Button) view.findViewById(R.id.left_button);
        league = (Button) view.findViewById(R.id.right_button);

        start.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
        league.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));

        // Button labels come from the app terms in upper case, with fixed English text when a term
        // is missing.
        if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("aboutToStart") != null) {
            start.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("aboutToStart").getTerm().toUpperCase());
        } else {
            start.setText("ABOUT TO START");
        }

        if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("leaguesTxt") != null) {
            league.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("leaguesTxt").getTerm().toUpperCase());
        } else {
            league.setText("LEAGUES");
        }
        frameLayout = (FrameLayout) view.findViewById(R.id.frament_matches_holder);

        // Because onDestroyView cleared both flags, the setup call here passes its guard and puts
        // a new child into the holder; the matching highlight method then restyles the buttons. If
        // the bundle exists but neither flag is set, no child is opened.
        if (savedState != null) {
            if (savedState.getBoolean("firstFragment", false)) {
                setupFrragment();
                firstButtonClicked();
            } else if (savedState.getBoolean("secondFragment", false)) {
                setupSecondFragment();
                secondButtonClicked();
            }
        } else {
            setupFrragment();
        }
        setupThread();
        return view;
    }

    @Override
    public void onDestroyView() {
        if (savedState == null) {
            savedState = new Bundle();
        }
        savedState.putBoolean("firstFragment", firstFragmentOpened);
        savedState.putBoolean("secondFragment", secondFragmentOpened);

        // Clearing the flags lets the setup calls in the next onCreateView commit instead of being
        // skipped.
        firstFragmentOpened = false;
        secondFragmentOpened = false;
        super.onDestroyView();
    }

    /**
     * here is the logic for changing colors between buttons
     */
    private void setupThread() {
        // Each listener first restyles both buttons so the tapped one looks selected, then asks
        // for its child page.
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start.setBackground(ContextCompat.getDrawable(context, R.drawable.left_button));
                start.setTextColor(ContextCompat.getColor(context, R.color.main_color_white));

                league.setBackground(ContextCompat.getDrawable(context, R.drawable.right_button));
                league.setTextColor(ContextCompat.getColor(context, R.color.black_color));
                setupFrragment();
            }
        });

        league.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start.setBackground(ContextCompat.getDrawable(context, R.drawable.left_button_white));
                start.setTextColor(ContextCompat.getColor(context, R.color.black_color));

                league.setBackground(ContextCompat.getDrawable(context, R.drawable.right_button_blue));
                league.setTextColor(ContextCompat.getColor(context, R.color.main_color_white));
                setupSecondFragment();
            }
        });
    }

    /**
     * highlights the left button
     */
    private void firstButtonClicked() {
        start.setBackground(ContextCompat.getDrawable(context, R.drawable.left_button));
        start.setTextColor(ContextCompat.getColor(context, R.color.white_color));

        league.setBackground(ContextCompat.getDrawable(context, R.drawable.right_button));
        league.setTextColor(ContextCompat.getColor(context, R.color.black_color));
    }

    /**
     * highlights the right button
     */
    private void secondButtonClicked() {
        start.setBackground(ContextCompat.getDrawable(context, R.drawable.left_button_white));
        start.setTextColor(ContextCompat.getColor(context, R.color.black_color));

        league.setBackground(ContextCompat.getDrawable(context, R.drawable.right_button_blue));
        league.setTextColor(ContextCompat.getColor(context, R.color.main_color_white));
    }


    private void setupFrragment() {
        // Each commit replaces the holder's content with a new instance, so a child's state is not
        // kept across switches. Tapping left, left, then right commits on the first and third taps
        // only.
        if (!firstFragmentOpened) {
            firstFragmentOpened = true;
            secondFragmentOpened = false;
            fragmentManager.beginTransaction().replace(R.id.frament_matches_holder, new LiveMatchesFragment()).commit();
        }
    }

    private void setupSecondFragment() {
        if (!secondFragmentOpened) {
            secondFragmentOpened = true;
            firstFragmentOpened = false;
            fragmentManager.beginTransaction().replace(R.id.frament_matches_holder, new LiveScoresPredictionFragment()).commit();
        }
    }
}
