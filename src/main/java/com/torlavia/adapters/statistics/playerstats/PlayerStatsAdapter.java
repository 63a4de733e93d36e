/*
 * Builds a grid of player statistics: description and value header rows, a first row that places a
 * position label on a pitch image, a fixed "STATS" heading, and cells with a picture, description
 * and value. The constructor installs a span lookup on the caller's GridLayoutManager. Rows are
 * appended in order through addItem. getItemViewType and isHeaderType map each item's type to the
 * same view number, and onCreateViewHolder and onBindViewHolder choose a layout and a binder from
 * that number. The binders cast to Header, Child and FirstChild.
 */
package com.torlavia.adapters.statistics.playerstats;

import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlavia.R;
import com.torlavia.settings.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class PlayerStatsAdapter extends RecyclerView.Adapter<Holder> {

    private final Context mContext;
    private List<Item> mItemList = new ArrayList<>();
    private final FragmentManager fragmentManager;
    private GridLayoutManager layoutManager;

    /**
     * The lookup is installed on the manager passed in, not on a stored field, and it reads
     * mItemList whenever the grid lays out rows.
     */
    public PlayerStatsAdapter(Context context, GridLayoutManager manager, FragmentManager fm) {

        mContext = context;
        fragmentManager = fm;
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // Header, first child and stats header rows take a span of 3, and TYPE_ITEM cells
                // take 1. In a three-column grid, three cells then share the width of one header.
                return  (isHeaderType(position) == Item.TYPE_HEADER || isHeaderType(position) == Item.TYPE_FIRST_CHILD || isHeaderType(position) == 3) ? 3 : 1;
            }
        });
    }


    /**
     * Stats header items, whose code is 4, come out as view type 3. The span lookup,
     * onCreateViewHolder and onBindViewHolder all test for 3. Any other code, TYPE_PLAYER_STATS
     * included, gives -1.
     */
    @Override
    public int getItemViewType(int position) {

        int layoutResourceId = 0;
        if(mItemList.get(position).getTypeItem() == Item.TYPE_HEADER) {
            layoutResourceId = Item.TYPE_HEADER;
        }else if(mItemList.get(position).getTypeItem() == Item.TYPE_ITEM) {
            layoutResourceId = Item.TYPE_ITEM;
        } else if(mItemList.get(position).getTypeItem() == Item.TYPE_FIRST_CHILD) {
            layoutResourceId = Item.TYPE_FIRST_CHILD;
        } else if(mItemList.get(position).getTypeItem() == Item.TYPE_STATS_HEADER) {
            layoutResourceId = 3;
        } else {
            layoutResourceId = -1;
        }
        return layoutResourceId;
    }

    /**
     * Returns exactly the same mapping as getItemViewType; the span lookup and onBindViewHolder
     * call it.
     */
    private int isHeaderType(int position) {

        int type = 0;
        if(mItemList.get(position).getTypeItem() == Item.TYPE_HEADER) {
            type = Item.TYPE_HEADER;
        }else if(mItemList.get(position).getTypeItem() == Item.TYPE_ITEM) {
            type = Item.TYPE_ITEM;
        } else if(mItemList.get(position).getTypeItem() == Item.TYPE_FIRST_CHILD) {
            type = Item.TYPE_FIRST_CHILD;
        } else if(mItemList.get(position).getTypeItem() == Item.TYPE_STATS_HEADER) {
            type = 3;
        } else {
            type = -1;
        }
        return type;
    }

    /**
     * View types 0, 1, 2 and 3 inflate player_stats_header, player_stats_child,
     * player_stats_first_row and stats_header respectively.
     */
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = null;
        if(viewType == Item.TYPE_HEADER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_stats_header, parent, false);

        }else if(viewType == Item.TYPE_ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_stats_child, parent, false);

        } else if(viewType == Item.TYPE_FIRST_CHILD) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_stats_first_row, parent, false);
        }else if(viewType == 3) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stats_header, parent, false);
        }

        Holder mh = new Holder(view);

        return mh;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        if(isHeaderType(position) == Item.TYPE_HEADER) {
            bindHeaderItem(holder, position);
        }else if(isHeaderType(position) == Item.TYPE_ITEM) {
            bindGridItem(holder, position);
        }else if(isHeaderType(position) == Item.TYPE_FIRST_CHILD) {
            bindFirstChild(holder, position);
        }else if(isHeaderType(position) == 3) {
            bindStatsHeader(holder, position);
        }
    }

    /**
     * Shows the fixed text "STATS" whatever the item holds.
     */
    private void bindStatsHeader(Holder holder, int position) {

        final View v = holder.itemView;
        TextView textView = (TextView)v.findViewById(R.id.main_home_header);
        textView.setText("STATS");

    }

    /**
     * Places the pin with the position label on the pitch. The pin's top margin is half the scaled
     * pitch height less a fixed offset, and its left margin depends on the letter found in the
     * description.
     */
    private void bindFirstChild(Holder holder, int position) {

        final View v = holder.itemView;
        TextView position_text = (TextView)v.findViewById(R.id.position);
        RelativeLayout pin_layout = (RelativeLayout) v.findViewById(R.id.pin_layout);

        position_text.setText(((FirstChild)mItemList.get(position)).getDescription());
        ImageView playground = (ImageView) v.findViewById(R.id.playground);

        // Uses the drawable's own pixel size, so the playground view must already have a drawable
        // set by its layout.
        int width = playground.getDrawable().getIntrinsicWidth();
        int height = playground.getDrawable().getIntrinsicHeight();
        DisplayMetrics displayMetrics = this.mContext.getResources().getDisplayMetrics();
        // applyDimension with COMPLEX_UNIT_PX returns getDimension's pixel value unchanged. The
        // result is the stored "screenWidth", which must be an Integer, minus twice the ten_dp
        // dimension; for example, 1080 - 2*30 = 1020.
        int deviceWidth = (Integer) MyApplication.getInstance().get("screenWidth") - ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, this.mContext.getResources().getDimension(R.dimen.ten_dp), this.mContext.getResources().getDisplayMetrics())*2);
        // Scales the drawable to fit deviceWidth on its larger side. A 600x400 drawable with
        // deviceWidth 1020 gives min(1.7, 2.55) = 1.7.
        float ratio = Math.min(
                (float) deviceWidth / width,
                (float) deviceWidth / height);
        int destHeight = Math.round(height * ratio);
        // Continuing the example, destHeight is round(400*1.7) = 680, and with _40dp at 120 px the
        // top margin is 340 - 120 = 220.
        int marginTop = (destHeight/2) - ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, this.mContext.getResources().getDimension(R.dimen._40dp), this.mContext.getResources().getDisplayMetrics()));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)pin_layout.getLayoutParams();
        pin_layout.setLayoutParams(params);

        // The letters are checked in the order M, D, F, G, so a description holding both M and D
        // is centred. A description with none of them leaves the layout params and typeface as
        // they were.
        if(((FirstChild)mItemList.get(position)).getDescription().contains("M")){

            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.topMargin=marginTop;
            pin_layout.setLayoutParams(params);
            position_text.setTypeface((Typeface) MyApplication.getInstance().get("bariolBold"));
            pin_layout.setGravity(Gravity.CENTER);

        } else if(((FirstChild)mItemList.get(position)).getDescription().contains("D")) {
            // With deviceWidth 1020 this gives a left margin of 663. F and G below use 25% and
            // 80%, giving 255 and 816.
            params.leftMargin=(int)(deviceWidth * 0.65f);
            params.topMargin=marginTop;
            pin_layout.setLayoutParams(params);
            position_text.setTypeface((Typeface) MyApplication.getInstance().get("bariolBold"));
            pin_layout.setGravity(Gravity.CENTER);

        } else if(((FirstChild)mItemList.get(position)).getDescription().contains("F")) {
            params.leftMargin=(int)(deviceWidth * 0.25f);
            params.topMargin=marginTop;
            pin_layout.setLayoutParams(params);
            position_text.setTypeface((Typeface) MyApplication.getInstance().get("bariolBold"));
            pin_layout.setGravity(Gravity.CENTER);

        } else if(((FirstChild)mItemList.get(position)).getDescription().contains("G")) {
            params.leftMargin=(int)(deviceWidth * 0.8f);
            params.topMargin=marginTop;
            pin_layout.setLayoutParams(params);
            position_text.setTypeface((Typeface) MyApplication.getInstance().get("bariolBold"));
            pin_layout.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Appends a colon to the description, so "Goals" is shown as "Goals:", and puts the value in
     * its own view.
     */
    private void bindHeaderItem(Holder holder, int position) {

        final View v = holder.itemView;

        TextView description = (TextView)v.findViewById(R.id.description);
        TextView value = (TextView)v.findViewById(R.id.value);

        Header headerItem = (Header)mItemList.get(position);
        description.setText(headerItem.getDescription()+":");
        value.setText(headerItem.getValue());

    }

    /**
     * Casts the item at this position to Child and fills the picture, description and value of one
     * grid cell.
     */
    private void bindGridItem(final Holder holder, int position) {

        final View v = holder.itemView;
        TextView description = (TextView)v.findViewById(R.id.description);
        TextView value = (TextView)v.findViewById(R.id.value);
        ImageView pic = (ImageView) v.findViewById(R.id.pic_desc);

        Child childItem = (Child)mItemList.get(position);

        pic.setImageDrawable(childItem.getPicture());
        description.setText(childItem.getDescription());
        value.setText(childItem.getValue());
    }

    /**
     * Rows are only appended. notifyDataSetChanged rebinds the whole grid, and the span lookup
     * sees the new row at the next layout pass.
     */
    public void addItem(Item data) {
        mItemList.add(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

}
