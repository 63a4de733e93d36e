/*
 * Shows the social news stored app-wide under "homeSocialNewses" as a vertical list, reading it
 * once each time the view is created. Whenever the tab is visible, onCreateView or
 * setUserVisibleHint records this fragment and its adapter under "fragment" and "adapter" in the
 * same store, so other code can reach whichever tab is in front.
 */
package com.torlavia.fragments.homefragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlavia.R;
import com.torlavia.adapters.socialadapter.RedeSocialesAdapter;
import com.torlavia.fragments.BaseFragment;
import com.torlavia.pojo.HomeScreenNews;
import com.torlavia.settings.MyApplication;

import java.util.ArrayList;

/**
 * Class used to split social news in tab fragments
 */
public class RedesSocialesFragment extends BaseFragment {
    RecyclerView recyclerView;
    private RedeSocialesAdapter socialesAdapter;
    private ArrayList<HomeScreenNews> arrayList;
    Context context;
    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public RedesSocialesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_redes_sociales, container, false);
        context=view.getContext();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        recyclerView=(RecyclerView)view.findViewById(R.id.list);
        recyclerView.setLayoutManager(mLayoutManager);

//      fetch data-- social news from hm
        if (MyApplication.getInstance().get("homeSocialNewses") != null)
            arrayList= new ArrayList<>(((ArrayList<HomeScreenNews>) MyApplication.getInstance()
                    .get("homeSocialNewses")));
        else
            arrayList = new ArrayList<>();
        // The adapter gets a copy of the stored list, or an empty list when nothing is stored, so
        // later changes to the stored list do not reach this screen until the view is created
        // again.
        socialesAdapter = new RedeSocialesAdapter(arrayList, context, getActivity().getSupportFragmentManager());
        recyclerView.setAdapter(socialesAdapter);
//      keep.track.of.foreground.object
        if (getUserVisibleHint()){
            MyApplication.getInstance().set("fragment",this);
            MyApplication.getInstance().set("adapter",socialesAdapter);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A tab shown by a tap registers itself too, as onCreateView does for the first tab shown.
        if (isVisibleToUser && getView() != null) {
            // getView() is null before onCreateView has run, when the adapter field is still null;
            // that first registration is left to onCreateView.
            MyApplication.getInstance().set("fragment", this);
            MyApplication.getInstance().set("adapter", socialesAdapter);
        }
    }

    @Override
    public boolean showToolbar() {
        return false;
    }
}
