/*
 * Supplies rows for a list of PointData entries: each row shows the description and the point
 * count in the stored "bariol" typeface, plus the entry's bitmap. point_data_row is inflated only
 * when no recycled row is offered.
 */
package com.torlavia.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlavia.R;
import com.torlavia.pojo.PointData;
import com.torlavia.settings.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for adapting our custom data row for record in Points Fragment.
 * */

public class PointsAdapter extends BaseAdapter {
     /**
      * Replaced by the list given to the constructor, which is used directly, not copied.
      */
     private List<PointData> pointDatas = new ArrayList();
     private Typeface tfCocogoose;
    private final LayoutInflater inflater;

    public PointsAdapter(Context context, List<PointData> pointDatas) {
        this.pointDatas = pointDatas;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return pointDatas.size();
    }
    @Override
    public Object getItem(int position) {
        return pointDatas.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell items apart.
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // reuse the recycled row when there is one
        if (convertView == null) {
            // Inflated with a null parent, so the row's root layout parameters from XML are not
            // applied by the inflater.
            convertView = inflater.inflate(R.layout.point_data_row, null);
        }
          TextView textView = (TextView) convertView.findViewById(R.id.descriptionpoints);
        Typeface bariol = (Typeface) MyApplication.getInstance().get("bariol");
        textView.setTypeface(bariol);
        textView.setText(pointDatas.get(position).getDescription());
        TextView textView2 = (TextView) convertView.findViewById(R.id.number);
          textView2.setTypeface(bariol);
        // The points are turned into a String first, because an int passed to setText would be
        // read as a string resource id.
        textView2.setText(String.valueOf(pointDatas.get(position).getPoints()));
        ImageView imageView =  (ImageView) convertView.findViewById(R.id.picture_tipe);
        // The bitmap is set fresh on every call, so a recycled row never shows an earlier entry's
        // picture.
        imageView.setImageBitmap(pointDatas.get(position).getPicture());
        return convertView;
    }
}
