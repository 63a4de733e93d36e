/*
 * Lists a club's matches grouped by tournament in a single-column RecyclerView filled once, when
 * the view is created. Groups come from the map stored under Constants.clubsMatchesGroups, keyed
 * by tournament id, and header titles are looked up in the "tournamentTermses" map.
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
import com.torlavia.adapters.statistics.matchesadapter.ChildItem;
import com.torlavia.adapters.statistics.matchesadapter.HeaderItem;
import com.torlavia.adapters.statistics.matchesadapter.MatchesAdapter;
import com.torlavia.fragments.BaseFragment;
import com.torlavia.pojo.ClubMatch;
import com.torlavia.pojo.TournamentTerms;
import com.torlavia.settings.Constants;
import com.torlavia.settings.MyApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class MatchesFragment extends BaseFragment {

    private RecyclerView matches;

    private MatchesAdapter matchesAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_matches2, container, false);

        matches = rootView.findViewById(R.id.matches);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 1);
        // The adapter receives the activity's fragment manager, not this fragment's child manager.
        matchesAdapter = new MatchesAdapter(getContext(), getActivity().getSupportFragmentManager());

        matches.setLayoutManager(mLayoutManager);
        matches.setItemAnimator(new DefaultItemAnimator());
        matches.setAdapter(matchesAdapter);
        addItems(matchesAdapter);

        return rootView;
    }


    /**
     * Emits one header row per map entry, followed by one child row per match in list order. A
     * tournament id missing from the headers map gets an empty title: for an entry "5"→[m1, m2]
     * with no "5" header, the rows are HeaderItem(""), ChildItem(m1), ChildItem(m2). Both maps
     * must already be in the store before this view is created.
     */
    private void addItems(MatchesAdapter matchesAdapter) {
        LinkedHashMap<String, ArrayList<ClubMatch>> matches = (LinkedHashMap<String, ArrayList<ClubMatch>>) MyApplication.getInstance().get(Constants.clubsMatchesGroups);
        LinkedHashMap<String, TournamentTerms> headers = (LinkedHashMap<String, TournamentTerms>) MyApplication.getInstance().get("tournamentTermses");

        for (final Map.Entry<String, ArrayList<ClubMatch>> entry : matches.entrySet()) {
            ArrayList<ClubMatch> entryItems = entry.getValue();

            String headerTitle;

            String tournamentId = entry.getKey();

            headerTitle = headers.containsKey(tournamentId) ? headers.get(tournamentId).getTerm() : "";

            matchesAdapter.addItem(new HeaderItem(headerTitle));
            for (int i = 0; i < entryItems.size(); i++)
                matchesAdapter.addItem(new ChildItem(entryItems.get(i)));

        }
    }

    @Override
    public boolean showToolbar() {
        return false;
    }
}
