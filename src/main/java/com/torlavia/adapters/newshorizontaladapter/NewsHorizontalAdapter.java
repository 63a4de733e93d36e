/*
 * Shows news cards in a horizontal list, each two thirds of the screen wide, and opens a details
 * fragment when one is tapped. The constructor precomputes day-of-month and short month name for
 * items of news type "1". Only rows of recycler type 1 are inflated from the news layout and
 * bound; every other row gets an empty View. A tap clears the fragment back stack and replaces the
 * main container with NewsHomeDetailsFragment holding the item under "news".
 */
package com.torlavia.adapters.newshorizontaladapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.torlavia.R;
import com.torlavia.adapters.homematchesadapter.Holder;
import com.torlavia.fragments.NewsHomeDetailsFragment;
import com.torlavia.pojo.HomeScreenNews;
import com.torlavia.settings.MyApplication;
import com.torlavia.settings.Util;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NewsHorizontalAdapter extends RecyclerView.Adapter<Holder> {

    private ArrayList<HomeScreenNews> newsArrayList;
    private Context context;
    private FragmentManager fragmentManager;
    /**
     * Started in the constructor; the click handler replaces it with a new transaction before each
     * commit.
     */
    private FragmentTransaction ft;
    private Fragment fragment;

    public NewsHorizontalAdapter(Context context, ArrayList<HomeScreenNews> list, FragmentManager fm) {
        this.context = context;
        newsArrayList = list;
        fragmentManager = fm;
        ft = fragmentManager.beginTransaction();

        if (list.size() >= 0) {
            for (int i = 0; i < list.size(); i++) {
                HomeScreenNews homeScreenNews = list.get(i);
                // Only type "1" items get the derived day and month; the null check skips items
                // without a type.
                if (homeScreenNews.getNewsType() != null && homeScreenNews.getNewsType().equals("1")) {
                    homeScreenNews.setDayOfMonth(getDayOfMonth(homeScreenNews));
                    homeScreenNews.setNameOfMonth(getNameOfMonth(homeScreenNews));
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Recycler types collapse to 1 (news) or -1 (anything else), so of the layouts below only
        // the news one is reachable and other rows get a bare View.
        return newsArrayList.get(position).getRecyclerType() == 1 ? 1 : -1;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {

        View view = null;

        if (viewType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_horizontal_news, viewGroup, false);
        } else if (viewType == 2) {
            view = LayoutInflater.from(context).inflate(R.layout.home_commercial, viewGroup, false);
        } else if (viewType == 3) {
            view = LayoutInflater.from(context).inflate(R.layout.banner_view, viewGroup, false);
        } else if (viewType == 4) {
            view = LayoutInflater.from(context).inflate(R.layout.banner_video_view, viewGroup, false);
        } else if (viewType == 6) {
            view = LayoutInflater.from(context).inflate(R.layout.header_home_news, viewGroup, false);
        } else {
            view = new View(context);
        }

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        if (getItemViewType(position) == 1) {
            bindNewsItem(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return newsArrayList.size();
    }

    private void bindNewsItem(Holder holder, final int position) {

        View view = holder.itemView;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        // Dividing first truncates: 1080 pixels gives 360 * 2 = 720, while 1000 pixels gives 333 *
        // 2 = 666.
        int width2 = (width / 3) * 2;
        view.getLayoutParams().width = width2;

        ImageView imageView = (ImageView) view.findViewById(R.id.ivBackgroundPicture);
        TextView textView = (TextView) view.findViewById(R.id.tvTitleHomeScreen);
        TextView date = (TextView) view.findViewById(R.id.date);

        // Type "4" items get a blanked card with no click listener; every field is cleared because
        // a recycled holder may still show another card's picture, text and listener.
        if (!"4".equals(newsArrayList.get(position).getNewsType())) {
            if (newsArrayList.get(position).getNewsPictures().size() >= 1) {
                // The picture index comes from the shared application store under
                // "bestPictureIndex", not from the item, so it must be an Integer within this
                // item's picture list.
                String uri = newsArrayList.get(position).getNewsPictures().get((Integer) MyApplication.getInstance().get("bestPictureIndex")).getPicURL();
                Glide.with(context)
                        .load(uri)
                        .placeholder(R.drawable.news_placeholder)
                        .signature(new StringSignature(newsArrayList.get(position).getNewsPictures().get((Integer) MyApplication.getInstance().get("bestPictureIndex")).getPicChangeTime()))
                        .crossFade()
                        .into(imageView);
            } else {
                // Clearing cancels any Glide load still pending for a recycled view, so it cannot
                // land on this card after the drawable is removed.
                Glide.clear(imageView);
                imageView.setImageDrawable(null);
            }


            textView.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
            textView.setText(newsArrayList.get(position).getNewsTitle());
            date.setText(newsArrayList.get(position).getNewsDate());

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragment = new NewsHomeDetailsFragment();
                    Bundle bundle = new Bundle();
                    // position is captured at bind time, so the item opened is whatever sits at
                    // that index when the tap happens.
                    HomeScreenNews homeScreenNews = newsArrayList.get(position);
                    bundle.putSerializable("news", (Serializable) homeScreenNews);
                    fragment.setArguments(bundle);
                    if (fragment != null) {
                        Util.clearFragmentBackStack(fragmentManager);
                        // a transaction can only be committed once
                        ft = fragmentManager.beginTransaction();
                        ft.replace(R.id.fragment_main, fragment);
                        ft.addToBackStack(null);
                        ft.commit();
                    }
                }
            });
        } else {
            Glide.clear(imageView);
            imageView.setImageDrawable(null);
            textView.setText(null);
            date.setText(null);
            view.setOnClickListener(null);
        }
    }

    /**
     * Parses the yyyy-MM-dd date and returns its day as a number, so "07" becomes 7; a null or
     * unparseable date throws inside the try, leaving the current time and thus today's day.
     */
    public int getDayOfMonth(HomeScreenNews news) {
        String dateString = news.getNewsDate();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        try {
            date = sdf.parse(dateString);
        } catch (Exception ex) {
        }

        return Integer.parseInt((String) DateFormat.format("dd", date));
    }

    /**
     * Same parsing and fallback as getDayOfMonth; the month number, such as 3 from "03", goes to
     * Util.getNameOfMonthFromInteger and the first three characters of the returned name are kept.
     */
    public String getNameOfMonth(HomeScreenNews news) {
        String dateString = news.getNewsDate();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        try {
            date = sdf.parse(dateString);
        } catch (Exception ex) {

        }

        return Util.getNameOfMonthFromInteger(Integer.parseInt((String) DateFormat.format("MM", date))).substring(0, 3);
    }

}
