/*
 * Shows a list of HomeScreenNews passed in the fragment arguments: the serialized list under
 * "list" feeds a FanSiteListAdapter and the string under "header" becomes the title.
 */
package com.torlavia.fragments.homefragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlavia.R;
import com.torlavia.adapters.homematchesadapter.FanSiteListAdapter;
import com.torlavia.fragments.BaseFragment;
import com.torlavia.pojo.HomeScreenNews;

import java.util.ArrayList;

public class FanSiteListFragment extends BaseFragment {
    private FanSiteListAdapter listAdapter;
    LinearLayoutManager linearLayoutManager;
    RecyclerView recyclerView;
    Bundle bundle;
    /**
     * List read from the arguments; stays null when there are none.
     */
    ArrayList<HomeScreenNews> newsList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fan_site_list, container, false);

        TextView headerName = (TextView) view.findViewById(R.id.header_name);

        recyclerView = (RecyclerView) view.findViewById(R.id.list);

        linearLayoutManager = new LinearLayoutManager(view.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        bundle = getArguments();

        // Without arguments the list gets no adapter and the header keeps its layout text.
        if(bundle != null) {
            newsList = (ArrayList<HomeScreenNews>) bundle.getSerializable("list");
            headerName.setText(bundle.getString("header"));
            // The adapter gets the activity's fragment manager, as FanPagesFragment gives its
            // adapter.
            listAdapter = new FanSiteListAdapter(newsList, view.getContext(), getActivity().getSupportFragmentManager());
            recyclerView.setAdapter(listAdapter);
        }
        return view;
    }

    @Override
    public boolean showToolbar() {
        return false;
    }

}
