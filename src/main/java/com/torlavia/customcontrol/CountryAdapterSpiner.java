package com.torlavia.customcontrol;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torlavia.R;

import java.util.ArrayList;

/**
 * Spinner adapter for the country list of the second registration page: each row (closed spinner
 * and drop-down alike) is the given row layout with the country name in its TextView R.id.country,
 * where RegisterSecondActivity reads the selected name back. The list holds names only, so there is
 * no flag to look up in res.
 */
public class CountryAdapterSpiner extends ArrayAdapter<String> {

    private final LayoutInflater inflater;
    private final int rowLayout;
    private final ArrayList<String> countryNames;

    public CountryAdapterSpiner(Context context, int rowLayout, ArrayList<String> countryNames, Resources res) {
        super(context, rowLayout, countryNames);
        this.inflater = LayoutInflater.from(context);
        this.rowLayout = rowLayout;
        this.countryNames = countryNames;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    private View getCustomView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : inflater.inflate(rowLayout, parent, false);

        TextView country = (TextView) row.findViewById(R.id.country);
        country.setText(countryNames.get(position));

        return row;
    }
}
