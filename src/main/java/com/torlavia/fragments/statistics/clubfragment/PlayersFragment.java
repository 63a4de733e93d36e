/*
 * Shows a club's players in a single-column RecyclerView; no rows are added here, so the list
 * holds whatever PlayersAdapter produces from its own sources. The adapter gets the grid layout
 * manager and the activity's fragment manager.
 */
package com.torlavia.fragments.statistics.clubfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlavia.R;
import com.torlavia.adapters.statistics.PlayersAdapter;
import com.torlavia.fragments.BaseFragment;

public class PlayersFragment extends BaseFragment {

    RecyclerView players;
    private PlayersAdapter playersAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_players, container, false);
        // Looks up the same "club_list" view id the clubs list uses, but inside this fragment's
        // own layout.
        players = rootView.findViewById(R.id.club_list);

        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 1);
        playersAdapter = new PlayersAdapter(getContext(), mLayoutManager, getActivity().getSupportFragmentManager());

        players.setLayoutManager(mLayoutManager);
        players.setItemAnimator(new DefaultItemAnimator());
        players.setAdapter(playersAdapter);

        return rootView;
    }

    @Override
    public boolean showToolbar() {
        return false;
    }
}
