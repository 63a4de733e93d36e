package com.torlavia.fragments.predicitions.adapters;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.torlavia.adapters.homematchesadapter.HomeMatchesAdapter;

/**
 * The "about to start" games of the Matches tab: the same rows, odds buttons and bet checks as the
 * home screen's matches list.
 */
public class PredictionMatchesAdapter extends HomeMatchesAdapter {

    public PredictionMatchesAdapter(Context context, FragmentManager fragmentManager) {
        super(context, fragmentManager);
    }
}
