/*
 * Screen with a title and a vertical list. The views are bound with ButterKnife in onCreateView.
 * In onViewCreated the title is set from the app-wide terms map and the list is filled from the
 * shared "homeScreenArrayList" data. Both values are read from the MyApplication instance, so they
 * must be stored there before this view is created.
 */
package com.torlavia.fragments.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlavia.R;
import com.torlavia.fragments.BaseFragment;
import com.torlavia.fragments.home.adapter.CuriosidadesRVAdapter;
import com.torlavia.pojo.AppTerm;
import com.torlavia.settings.MyApplication;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Clase que muestra las noticias sobre las curiosidades del futbol
 */
public class CuriosidadesFragment extends BaseFragment {

    @BindView(R.id.tvTitle)
    TextView title;
    @BindView(R.id.curiosidadesRecView)
    RecyclerView curiosidadesRecView;


    public CuriosidadesFragment() {
    }

    @Override
    public boolean showToolbar() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_curiosidades, container, false);
        // Assigns title and curiosidadesRecView, which stay null until this runs, so onViewCreated
        // depends on it.
        ButterKnife.bind(this, v);
        return v;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // If the "menuSocialNews" term is missing, a fixed title is used instead; the "appTerms"
        // map itself must be present or the get call below throws.
        LinkedHashMap<String, AppTerm> appTerms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms");
        if (appTerms.get("menuSocialNews") == null) {
            title.setText("Curiosidades");
        } else {
            title.setText(appTerms.get("menuSocialNews").getTerm());
        }

        // A raw, unchecked List taken from the application store and passed straight to the
        // adapter.
        List homeScreenArrayList = (List) MyApplication.getInstance().get("homeScreenArrayList");
        CuriosidadesRVAdapter curiosidadesRVAdapter = new CuriosidadesRVAdapter(homeScreenArrayList);

        // Vertical and not reversed, so the first item is at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        curiosidadesRecView.setLayoutManager(layoutManager);
        curiosidadesRecView.setAdapter(curiosidadesRVAdapter);
    }

    /**
     * Needs no arguments, because all data comes from the application store.
     */
    public static CuriosidadesFragment newInstance() {
        return new CuriosidadesFragment();
    }
}
