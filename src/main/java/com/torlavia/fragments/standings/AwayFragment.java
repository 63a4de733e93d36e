package com.torlavia.fragments.standings;

import android.graphics.Bitmap;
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
 * Shows one participant's away figures as icon and value rows, taken from the Standing passed
 * in the arguments.
 */
public class AwayFragment extends BaseFragment {

    private final List<PointData> points = new ArrayList<>();
    private Standing participiant;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mContentView = inflater.inflate(R.layout.fragment_overall, container, false);

        // The arguments must hold a Standing under "Standing". It is read again every time the
        // view is created.
        participiant = (Standing) getArguments().getSerializable("Standing");

        ListView list = (ListView) mContentView.findViewById(R.id.pointlist);


        // The points list belongs to the fragment instance, and onCreateView can run again on that
        // same instance. Without this check every row would be appended a second time.
        if (points.size() == 0) {
            preparedata();
        }

        PointsAdapter adapter = new PointsAdapter(mContentView.getContext(), points);
        list.setAdapter(adapter);

        return mContentView;
    }

    /**
     * Builds the same nine rows as OverallFragment, in the same order, from the away figures.
     * Every label except position joins the "rankAwayT" term and a specific term with one space.
     * Every term used here must exist in "appTerms".
     */
    private void preparedata() {
        PointData point;

        //Position
        point = new PointData();
        Bitmap picture = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.position);
        point.setDescription(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("rankPositionT").getTerm());
        point.setPoints(participiant.getPosition());
        point.setPicture(picture);
        points.add(point);


        //Points
        point = new PointData();
        picture = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.goals);
        point.setDescription(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("rankAwayT").getTerm()+" "+((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("rankPointsT").getTerm());
        point.setPoints(participiant.getAwayPoints());
        point.setPicture(picture);
        points.add(point);

        //Games played
        point = new PointData();
        picture = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.total);
        point.setDescription(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("rankAwayT").getTerm()+" "+((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("rankPlayedT").getTerm());
        point.setPoints(participiant.getAwayPlayed());
        point.setPicture(picture);
        points.add(point);

        //Wins
        point = new PointData();
        picture = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.victory);
        point.setDescription(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("rankAwayT").getTerm()+" "+((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("rankWonT").getTerm());
        point.setPoints(participiant.getAwayWon());
        point.setPicture(picture);
        points.add(point);

        //Draws
        point = new PointData();
        point.setPicture(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.empate));
        point.setDescription(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("rankAwayT").getTerm()+" "+((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("rankDrawT").getTerm());
        point.setPoints(participiant.getAwayDraw());
        points.add(point);

        //Losses
        point = new PointData();
        picture = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.lost);
        point.setDescription(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("rankAwayT").getTerm()+" "+((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("rankLostT").getTerm());
        point.setPicture(picture);
        point.setPoints(participiant.getAwayLost());
        points.add(point);

        //Goals scored
        point = new PointData();
        picture = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.scored);
        point.setDescription(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("rankAwayT").getTerm()+" "+((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("rankScoredT").getTerm());
        point.setPicture(picture);
        point.setPoints(participiant.getAwayScored());
        points.add(point);

        //Goals conceded
        point = new PointData();
        point.setPicture(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.conceded));
        point.setDescription(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("rankAwayT").getTerm()+" "+((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("rankConcededT").getTerm());
        point.setPoints(participiant.getAwayConceded());
        points.add(point);

        //Goal difference
        point = new PointData();
        point.setPicture(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.difference));
        point.setDescription(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("rankAwayT").getTerm()+" "+((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("rankDifferenceT").getTerm());
        // Goal difference is computed from the away scored and conceded figures, so both must
        // parse as ints.
        point.setPoints(String.valueOf(Integer.parseInt(participiant.getAwayScored()) - Integer.parseInt(participiant.getAwayConceded())));
        points.add(point);
    }

    @Override
    public boolean showToolbar(){
        return false;
    }

}
