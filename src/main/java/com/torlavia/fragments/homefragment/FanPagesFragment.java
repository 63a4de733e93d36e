/*
 * Builds the fan pages list from the "categoryNews" map kept in the MyApplication store. The map
 * is copied, its entries are put into sortedMap in ascending order of their numeric categorySort,
 * and each entry whose categoryExtra is one of a fixed set of codes gets a drawable and goes to
 * the FanPagesAdapter; other entries are left out. onCreateView fills the adapter item by item,
 * while refreshData rebuilds the whole list from the store and hands it over at once. While shown,
 * the fragment puts itself and its adapter in the store under "fragment" and "adapter".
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
import com.torlavia.adapters.fanpagesadapter.FanPagesAdapter;
import com.torlavia.fragments.BaseFragment;
import com.torlavia.pojo.CategoryNews;
import com.torlavia.settings.MyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FanPagesFragment extends BaseFragment {

    private FanPagesAdapter      fanPagesAdapter;
    private Context              context;
    /**
     * Copy of the stored category map, keyed by the store's own keys.
     */
    private LinkedHashMap<String, CategoryNews> hashMap;
    /**
     * The same entries in sort order; sortMap only adds to it, so callers give it a fresh map
     * first.
     */
    LinkedHashMap<String, CategoryNews> sortedMap = new LinkedHashMap<>();
    /**
     * List handed to the adapter by refreshData.
     */
    private ArrayList<CategoryNews> items = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_fan_pages, container, false);
        context = view.getContext();

        if(MyApplication.getInstance().get("categoryNews") != null) {
            // The copy lets sorting work without touching the stored map's structure; the
            // CategoryNews values are the same objects, so setPicture below also changes the
            // entries in the store. If the store has no map, the list stays empty.
            hashMap = new LinkedHashMap<>((LinkedHashMap) MyApplication.getInstance().get("categoryNews"));
        } else{
            hashMap = new LinkedHashMap<>();
        }
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter gets the activity's fragment manager rather than this fragment's child
        // manager.
        fanPagesAdapter = new FanPagesAdapter(context, getActivity().getSupportFragmentManager());
        // A fresh map for each created view, so entries from an earlier view are not carried over;
        // a LinkedHashMap keeps a re-put key at its old position, which would keep the old order.
        sortedMap = new LinkedHashMap<>();
        sortMap();
        prepareData();

        recyclerView.setAdapter(fanPagesAdapter);

        // A fragment created while not shown does not overwrite the store's entries; the one the
        // user sees registers here or in setUserVisibleHint.
        if(getUserVisibleHint()){
            MyApplication.getInstance().set("fragment", this);
            MyApplication.getInstance().set("adapter", fanPagesAdapter);
        }
        return view;
    }

    public void  sortMap() {
        List list = new ArrayList(hashMap.entrySet());
        // Entries are ordered by categorySort read as an integer; a value that is not a number
        // makes parseInt throw.
        Collections.sort(list, new Comparator<Map.Entry<String, CategoryNews>>() {
            @Override
            public int compare(Map.Entry<String, CategoryNews> rhs,
                               Map.Entry<String, CategoryNews> lhs) {
                // The first argument comes first in the subtraction, so the order is ascending:
                // sort values "3", "1", "2" come out as 1, 2, 3.
                return (Integer.parseInt(rhs.getValue().getCategorySort()) -
                        Integer.parseInt(lhs.getValue().getCategorySort()));
            }
        });

        // Inserting in sorted order into the LinkedHashMap keeps that order for the loops in
        // prepareData and refreshData.
        for (int i = 0; i < list.size(); i++) {
            String key = (String) ((Map.Entry) list.get(i)).getKey();
            CategoryNews value = (CategoryNews) ((Map.Entry) list.get(i)).getValue();
            sortedMap.put(key, value);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A tab shown by a tap registers itself too, as onCreateView does for the first tab shown.
        if (isVisibleToUser && getView() != null) {
            MyApplication.getInstance().set("fragment", this);
            MyApplication.getInstance().set("adapter", fanPagesAdapter);
        }
    }

    @Override
    public boolean showToolbar() {
        return false;
    }

    public void refreshData(){
        // Reads the store again so changes to "categoryNews" since the view was made show up;
        // sortedMap and items are replaced so nothing from the last build remains.
        hashMap = new LinkedHashMap<>((LinkedHashMap) MyApplication.getInstance().get("categoryNews"));
        sortedMap = new LinkedHashMap<>();
        items = new ArrayList<>();
        sortMap();
        for (Map.Entry<String, CategoryNews> entry : sortedMap.entrySet()) {
            CategoryNews value = entry.getValue();
            // Each known categoryExtra code picks a drawable; codes not listed, 12 among them, get
            // no picture and are not added to items.
            if(entry.getValue().getCategoryExtra().equals("1")) {
                value.setPicture(R.drawable.juniotupapa_x4);
                items.add(value);
            } else if(entry.getValue().getCategoryExtra().equals("2")) {
                value.setPicture(R.drawable.passion_x4);
                items.add(value);
            } else if(entry.getValue().getCategoryExtra().equals("3")) {
                value.setPicture(R.drawable.del_cali_x4);
                items.add(value);
            } else if(entry.getValue().getCategoryExtra().equals("4")) {
                value.setPicture(R.drawable.america_x4);
                items.add(value);
            } else if(entry.getValue().getCategoryExtra().equals("5")) {
                value.setPicture(R.drawable.laseleccion_x4);
                items.add(value);
            } else if(entry.getValue().getCategoryExtra().equals("6")) {
                value.setPicture(R.drawable.futbolyellas_x4);
                items.add(value);
            } else if(entry.getValue().getCategoryExtra().equals("7")) {
                value.setPicture(R.drawable.eragol_x4);
                items.add(value);
            } else if(entry.getValue().getCategoryExtra().equals("8")) {
                value.setPicture(R.drawable.futbolde_marca_x4);
                items.add(value);
            } else if(entry.getValue().getCategoryExtra().equals("9")) {
                value.setPicture(R.drawable.delarojo_x4);
                items.add(value);
            } else if(entry.getValue().getCategoryExtra().equals("10")) {
                value.setPicture(R.drawable.ohnacional_x4);
                items.add(value);
            } else if(entry.getValue().getCategoryExtra().equals("11")) {
                value.setPicture(R.drawable.soydemillos_x4);
                items.add(value);
            } else if(entry.getValue().getCategoryExtra().equals("13")) {
                value.setPicture(R.drawable.futbolal_x4);
                items.add(value);
            } else if(entry.getValue().getCategoryExtra().equals("14")) {
                value.setPicture(R.drawable.correo_x4);
                items.add(value);
            }
        }

        // The adapter receives the whole rebuilt list at once, unlike prepareData, which adds
        // items one by one.
        fanPagesAdapter.refresh(items);
    }

    /**
     * Same code-to-drawable choice as refreshData, but each matching entry goes to the adapter
     * right away; onCreateView runs it once after sortMap, so the adapter starts empty.
     */
    private void prepareData() {

        for (Map.Entry<String, CategoryNews> entry : sortedMap.entrySet()) {
            CategoryNews value = entry.getValue();
            if(entry.getValue().getCategoryExtra().equals("1")) {
                value.setPicture(R.drawable.juniotupapa_x4);
                fanPagesAdapter.addItems(value);
            } else if(entry.getValue().getCategoryExtra().equals("2")) {
                value.setPicture(R.drawable.passion_x4);
                fanPagesAdapter.addItems(value);
            } else if(entry.getValue().getCategoryExtra().equals("3")) {
                value.setPicture(R.drawable.del_cali_x4);
                fanPagesAdapter.addItems(value);
            } else if(entry.getValue().getCategoryExtra().equals("4")) {
                value.setPicture(R.drawable.america_x4);
                fanPagesAdapter.addItems(value);
            } else if(entry.getValue().getCategoryExtra().equals("5")) {
                value.setPicture(R.drawable.laseleccion_x4);
                fanPagesAdapter.addItems(value);
            } else if(entry.getValue().getCategoryExtra().equals("6")) {
                value.setPicture(R.drawable.futbolyellas_x4);
                fanPagesAdapter.addItems(value);
            } else if(entry.getValue().getCategoryExtra().equals("7")) {
                value.setPicture(R.drawable.eragol_x4);
                fanPagesAdapter.addItems(value);
            } else if(entry.getValue().getCategoryExtra().equals("8")) {
                value.setPicture(R.drawable.futbolde_marca_x4);
                fanPagesAdapter.addItems(value);
            } else if(entry.getValue().getCategoryExtra().equals("9")) {
                value.setPicture(R.drawable.delarojo_x4);
                fanPagesAdapter.addItems(value);
            } else if(entry.getValue().getCategoryExtra().equals("10")) {
                value.setPicture(R.drawable.ohnacional_x4);
                fanPagesAdapter.addItems(value);
            } else if(entry.getValue().getCategoryExtra().equals("11")) {
                value.setPicture(R.drawable.soydemillos_x4);
                fanPagesAdapter.addItems(value);
            } else if(entry.getValue().getCategoryExtra().equals("13")) {
                value.setPicture(R.drawable.futbolal_x4);
                fanPagesAdapter.addItems(value);
            } else if(entry.getValue().getCategoryExtra().equals("14")) {
                value.setPicture(R.drawable.correo_x4);
                fanPagesAdapter.addItems(value);
            }
        }
    }


}
