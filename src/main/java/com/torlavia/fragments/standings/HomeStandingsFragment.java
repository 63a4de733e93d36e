package com.torlavia.fragments.standings;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torlavia.R;
import com.torlavia.adapters.PointsAdapter;
import com.torlavia.fragments.BaseFragment;
import com.torlavia.pojo.AppTerm;
import com.torlavia.pojo.PointData;
import com.torlavia.pojo.Standing;
import com.torlavia.settings.MyApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Shows one participant's home figures as icon and value rows, taken from the Standing passed
 * in the arguments: the same nine rows as OverallFragment, in the same order.
 */
public class HomeStandingsFragment extends BaseFragment {

    private static final int[] PICTURES = {R.drawable.position, R.drawable.goals, R.drawable.total,
            R.drawable.victory, R.drawable.empate, R.drawable.lost, R.drawable.scored, R.drawable.conceded,
            R.drawable.difference};
    private static final String[] TERMS = {"rankPositionT", "rankPointsT", "rankPlayedT", "rankWonT",
            "rankDrawT", "rankLostT", "rankScoredT", "rankConcededT", "rankDifferenceT"};

    private final List<PointData> points = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mContentView = inflater.inflate(R.layout.fragment_overall, container, false);
        ListView list = (ListView) mContentView.findViewById(R.id.pointlist);
        // onCreateView can run again on the same instance, so the rows are built once.
        if (points.size() == 0) {
            preparedata((Standing) getArguments().getSerializable("Standing"));
        }
        list.setAdapter(new PointsAdapter(mContentView.getContext(), points));
        return mContentView;
    }

    /** The term that labels this side's figures. */
    protected String sideTerm() {
        return "rankHomeT";
    }

    /** Points, played, won, drawn, lost, scored and conceded of this side. */
    protected String[] figures(Standing participiant) {
        return new String[]{participiant.getHomePoints(), participiant.getHomePlayed(), participiant.getHomeWon(),
                participiant.getHomeDraw(), participiant.getHomeLost(), participiant.getHomeScored(),
                participiant.getHomeConceded()};
    }

    /**
     * Position, then the seven figures, then the goal difference computed from scored and
     * conceded (both must parse as ints). Every label except position joins the side's term and
     * a specific term with one space.
     */
    private void preparedata(Standing participiant) {
        LinkedHashMap<String, AppTerm> terms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms");
        String[] figures = figures(participiant);
        for (int i = 0; i < PICTURES.length; i++) {
            PointData point = new PointData();
            point.setPicture(BitmapFactory.decodeResource(getActivity().getResources(), PICTURES[i]));
            if (i == 0) {
                point.setDescription(terms.get(TERMS[i]).getTerm());
                point.setPoints(participiant.getPosition());
            } else {
                point.setDescription(terms.get(sideTerm()).getTerm() + " " + terms.get(TERMS[i]).getTerm());
                point.setPoints(i < 8 ? figures[i - 1]
                        : String.valueOf(Integer.parseInt(figures[5]) - Integer.parseInt(figures[6])));
            }
            points.add(point);
        }
    }

    @Override
    public boolean showToolbar() {
        return false;
    }
}
