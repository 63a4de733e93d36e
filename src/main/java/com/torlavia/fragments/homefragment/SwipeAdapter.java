/*
 * Pager adapter for the top news carousel: each page shows one news item's picture, title and
 * date, and tapping the picture opens its detail screen. The constructor first fills day of month
 * and short month name on each type "1" item, using the two date helpers. As a touch listener it
 * stops the ViewPager stored under "viewPager" from intercepting a gesture while the finger moves
 * over the view it is attached to.
 */
package com.torlavia.fragments.homefragment;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.torlavia.R;
import com.torlavia.fragments.NewsHomeDetailsFragment;
import com.torlavia.pojo.HomeScreenNews;
import com.torlavia.pojo.NewsPicture;
import com.torlavia.settings.MyApplication;
import com.torlavia.settings.Util;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * <p>Util class for defining how the data is organised inside ur tabs/fragments/classes</p>
 * <p> it also used to inflate tab layouts</p>
 */

public class SwipeAdapter extends PagerAdapter implements View.OnTouchListener {
    private Context context;
    private ArrayList<HomeScreenNews> childs;
    private FragmentManager ft;
    private Fragment fragment;
    private int sizeOfTopNews;
    private boolean shouldClick = false;
    /**
     * This method is used in HomeScreen fragment for inflate data in a pager adapter
     * The type of date comes for d homenews HIGH-LIGHT type.
     */
    public SwipeAdapter(Context context, ArrayList<HomeScreenNews> childs, int sizeOfTopNews, FragmentManager ft) {
        int k;
        this.context = context;
        this.childs = childs;
        this.sizeOfTopNews = sizeOfTopNews;
        this.ft = ft;
        if (childs.size()>=0) {
//        foreach newsType equals 1 (HeadlineValue)
            for (k = 0; k < childs.size(); k++) {
                HomeScreenNews homeScreenNews = childs.get(k);
                // Items with no news type are left unchanged; the fields are set on the objects of
                // the caller's own list.
                if (homeScreenNews.getNewsType()!=null){
                    if (homeScreenNews.getNewsType().equals("1")) {
                        //            set the day of month and the name of month on the news
                        homeScreenNews.setDayOfMonth(getDayOfMonth(homeScreenNews));
                        homeScreenNews.setNameOfMonth(getNameOfMonth(homeScreenNews));
                    }
            }

            }
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLayout = inflater.inflate(R.layout.child_item_swiper, container, false);
        viewLayout.setId(position);
        ImageView imageView = (ImageView) viewLayout.findViewById(R.id.image);
        TextView title = (TextView) viewLayout.findViewById(R.id.tvTitleHomeScreen);
        TextView tvDate = (TextView) viewLayout.findViewById(R.id.date);
        if (childs.get(position).getNewsPictures().size()>=1){
            // The picture shown is the one at the index stored under "bestPictureIndex", so that
            // index must be valid for every item that has at least one picture; items with no
            // pictures get no image loaded.
            String url = ((NewsPicture) childs.get(position).getNewsPictures().get((Integer)MyApplication.getInstance().get("bestPictureIndex"))).getPicURL();
            Glide.with(context).load(url)
                    .placeholder(R.drawable.news_placeholder)
                    .signature(new StringSignature(((NewsPicture) childs.get(position).getNewsPictures().get((Integer)MyApplication.getInstance().get("bestPictureIndex"))).getPicChangeTime()))
                    .crossFade()
                    .into(imageView);
        }
        title.setText(childs.get(position).getNewsTitle());
        tvDate.setText(childs.get(position).getNewsDate());

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment = new NewsHomeDetailsFragment();
                Bundle args = new Bundle();
                // The news object reaches the detail screen as a Serializable argument, and the
                // back stack entry lets Back return to this screen.
                args.putSerializable("news", (Serializable) childs.get(position));
                fragment.setArguments(args);
                if (fragment != null) {
                    ft.beginTransaction().addToBackStack(null).replace(R.id.fragment_main, fragment).commit();
                }
            }
        });
        container.addView(viewLayout);
        // The page view itself serves as the page key, which is why isViewFromObject compares by
        // identity.
        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // Pages run from 0 to sizeOfTopNews - 1 and instantiateItem indexes childs with them, so
        // this must not exceed the list size; with 5 news and a value of 3, only the first three
        // become pages.
        return sizeOfTopNews;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    /**
     * return day of month
     **/
    public int getDayOfMonth(HomeScreenNews homeScreenNews) {
        // A null date or one not in yyyy-MM-dd form makes parsing fail silently, and the current
        // date is used instead; a day part of 07 formats to "07" and returns 7.
        String date = homeScreenNews.getNewsDate();
        SimpleDateFormat appPattern = new SimpleDateFormat("yyyy-MM-dd");
        Date parserNewsDate = new Date();

        try {
            parserNewsDate = appPattern.parse(date);
        } catch (Exception e) {
        }

        CharSequence day = DateFormat.format("dd", parserNewsDate);
        int dayInt = Integer.parseInt(day + "");
        return dayInt;
    }

    public String getNameOfMonth(HomeScreenNews homeScreenNews) {
        // Same parsing and fallback as getDayOfMonth; the month number is turned into a name by
        // Util and cut to its first three characters.
        String date = homeScreenNews.getNewsDate();
        SimpleDateFormat appPattern = new SimpleDateFormat("yyyy-MM-dd");
        Date parserNewsDate = new Date();

        try {
            parserNewsDate = appPattern.parse(date);
        } catch (Exception e) {
        }

        CharSequence month = DateFormat.format("MM", parserNewsDate);
        int monthInt = Integer.parseInt(month + "");

        String nameOfMonth = Util.getNameOfMonthFromInteger(monthInt);
        return nameOfMonth.substring(0, 3);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Masking drops the pointer index bits, so multi-touch events fall into the same cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                return false;
            case MotionEvent.ACTION_CANCEL:
                ((ViewPager)MyApplication.getInstance().get("viewPager")).requestDisallowInterceptTouchEvent(false);
                return false;

            case MotionEvent.ACTION_MOVE:
                ((ViewPager)MyApplication.getInstance().get("viewPager")).requestDisallowInterceptTouchEvent(true);
                return false;

            case MotionEvent.ACTION_UP:
                return false;

            default:
                return false;

        }
    }

}
