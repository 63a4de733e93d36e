/*
 * Feeds a RecyclerView of home-screen items and picks a layout and bind routine from each item's
 * recycler type: plain news, a store-link commercial, a picture banner, a video banner, a header,
 * two AdMob slots and a YouTube stream banner. The constructor and refresh() both add the day and
 * the short month name to type "1" news and read the banner list from the MyApplication store.
 * Banner rows find their Banner by comparing its position, banner type and page index "1". The
 * video banner's Commercial stays in a field across rebinds, and its ad-clicked flag decides
 * whether a rebind restarts it from Util.stopPosition. Clicks on news and commercial rows open a
 * fragment in R.id.fragment_main through a new transaction each time.
 */
package com.torlavia.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.commericalmeritum.Commercial;
import com.commericalmeritum.bannners.PictureBanner;
import com.commericalmeritum.bannners.VideoBanner;
import com.commericalmeritum.pojo.Banner;
import com.commericalmeritum.settings.Util;
import com.torlavia.R;
import com.torlavia.activities.MainActivity;
import com.torlavia.fragments.NewsHomeDetailsFragment;
import com.torlavia.fragments.WebSocialFragment;
import com.torlavia.fragments.homefragment.NewsHomeFragment;
import com.torlavia.pojo.AllLinks;
import com.torlavia.pojo.HomeScreenNews;
import com.torlavia.pojo.NewsPicture;
import com.torlavia.settings.MyApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.youtube.player.YouTubeThumbnailView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * <p>Class for managing appearance of NewsFeed.
 * Class has main function: onBindViewHolder() which binds each row by its view type.</p>
 * */

public class NewsRecyclerAdapter extends RecyclerView.Adapter<Holder> {
    /**
     * Banner list read from the MyApplication store under "banners"; when it is null, picture,
     * video and stream rows are collapsed to zero height.
     */
    private ArrayList<Banner> banners;
    /**
     * Begun in the constructor, then replaced by a fresh transaction inside each click handler
     * before committing.
     */
    FragmentTransaction ft;
    private Fragment fragment;
    private FragmentManager fragmentManager;
    private String timeFinal = "";
    /**
     * API key taken from the stored AllLinks and passed to stream banners; stays empty when no
     * AllLinks is stored.
     */
    private String gcmKey = "";
    private Context context;
    private NestedScrollView scrollView;
    /**
     * commercial is the video-banner Commercial and is reused across binds, while videoCommercial
     * only holds the latest picture-banner Commercial.
     */
    private Commercial commercial, videoCommercial;
    private ArrayList<HomeScreenNews> homeScreenNewses;
    private WebView wvWeb;
    private VideoBanner videoBanner;
    private boolean videoCreated = false;


    /**
     * The list is kept by reference, so the day and month values set below also change the
     * caller's list.
     */
    public NewsRecyclerAdapter(ArrayList<HomeScreenNews> homeScreenArrayList, Context context, FragmentManager fragmentManager, NestedScrollView scrollView) {
        this.homeScreenNewses = homeScreenArrayList;
        this.context = context;
        this.fragmentManager = fragmentManager;
        ft = fragmentManager.beginTransaction();
        // Adds day of month and three-letter month name, taken from the news date, to each type
        // "1" item; items whose type is null are skipped.
        if (homeScreenNewses.size() >= 0) {
            for (int i = 0; i < homeScreenNewses.size(); i++) {
                HomeScreenNews news = homeScreenNewses.get(i);
                if (news.getNewsType() != null && news.getNewsType().equals("1")) {
                    news.setDayOfMonth(getDayOfMonth(news));
                    news.setNameOfMonth(getNameOfMonth(news));
                }
            }
        }
        this.scrollView = scrollView;

        commercial = null;
        videoCommercial = null;
        banners = (ArrayList<Banner>) MyApplication.getInstance().get("banners");
        if (banners != null) {
            for (int i = 0; i < banners.size(); i++) {
                // For page "1", banners at position "0" whose type is not "1" get no impression,
                // and every other page "1" banner except type "3" is reported with action "3". For
                // example, type "2" at "0" is skipped, type "2" at "4" is reported, and type "1"
                // at "0" is reported.
                if (banners.get(i).getAppPageIndex().equals("1") && !banners.get(i).getBannerType().equals("1") && banners.get(i).getPosition().equals("0")) {
                    // no impression is collected for these banners
                } else if (banners.get(i).getAppPageIndex().equals("1") && !banners.get(i).getBannerType().equals("3")) {
                    Util.collectImpressionsOrClicks(context, banners.get(i), "3");
                }
            }
        }

        AllLinks allLinks = (AllLinks) MyApplication.getInstance().get("allLinks");
        if (allLinks != null) {
            gcmKey = allLinks.getGcmApiKey();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Recycler types 1 to 8 map straight through; any other value gives -1, for which
        // onCreateViewHolder inflates nothing and onBindViewHolder does nothing.
        int vType = -1;
        if (homeScreenNewses.get(position).getRecyclerType() == 1) {
            vType = 1;
        } else if (homeScreenNewses.get(position).getRecyclerType() == 2) {
            vType = 2;
        } else if (homeScreenNewses.get(position).getRecyclerType() == 3) {
            vType = 3;
        } else if (homeScreenNewses.get(position).getRecyclerType() == 4) {
            vType = 4;
        } else if (homeScreenNewses.get(position).getRecyclerType() == 6) {
            vType = 6;
        } else if (homeScreenNewses.get(position).getRecyclerType() == 8) {
            vType = 8;
        } else if (homeScreenNewses.get(position).getRecyclerType() == 7) {
            vType = 7;
        } else if (homeScreenNewses.get(position).getRecyclerType() == 5) {
            vType = 5;
        }
        return vType;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        if (viewType == 1) {
            v = LayoutInflater.from(context).inflate(R.layout.listrow_normal_news, parent, false);
        } else if (viewType == 2) {
            v = LayoutInflater.from(context).inflate(R.layout.home_commercial, parent, false);
        } else if (viewType == 3) {
            v = LayoutInflater.from(context).inflate(R.layout.banner_view, parent, false);
        } else if (viewType == 6) {
            v = LayoutInflater.from(context).inflate(R.layout.header_home_news, parent, false);
        } else if (viewType == 4) {
            v = LayoutInflater.from(context).inflate(R.layout.banner_video_view, parent, false);
        } else if (viewType == 8) {
            // Types 7 and 8 share ad_mob_holder because both only host an ad view that is added
            // later into R.id.ad_view_holder.
            v = LayoutInflater.from(context).inflate(R.layout.ad_mob_holder, parent, false);
        } else if (viewType == 7) {
            v = LayoutInflater.from(context).inflate(R.layout.ad_mob_holder, parent, false);
        }
        else if (viewType == 5) {
            v = LayoutInflater.from(context).inflate(R.layout.banner_stream, parent, false);
        }
        Holder viewHolder = new Holder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        switch (getItemViewType(position)) {
            case 1:
                bindNewsItem(holder, position);
                break;
            case 2:
                bindCommercialItem(holder, position);
                break;
            case 3:
                bindBannerItem(holder, position);
                break;
            case 4:
                bindVideoBannerItem(holder, position);
                break;
            case 6:
                bindHeaderItem(holder, position);
                break;
            case 8:
                bindAdMobVideoItem(holder, position);
                break;
            case 7:
                bindAdMobLargeItem(holder, position);
                break;
            case 5:
                bindStreamVideo(holder, position);
                break;
            default:
                break;
        }
    }

    /**
     * Uses the first page "1" banner of type "5" whose position equals this item's AdMob id, not
     * the adapter position, and hands it to a new Commercial that is not kept.
     */
    private void bindStreamVideo(final Holder holder, int position) {
        View v = holder.itemView;
        HomeScreenNews news = homeScreenNewses.get(position);
        final YouTubeThumbnailView youtube_view = (YouTubeThumbnailView) v.findViewById(R.id.stream_youtube);
        if (banners != null && banners.size() > 0) {
            for (int i = 0; i < banners.size(); i++) {
                if (banners.get(i).getPosition().equals(news.getAdMobId()) && banners.get(i).getBannerType().equals("5") && banners.get(i).getAppPageIndex().equals("1")) {
                    new Commercial(context, banners.get(i), youtube_view, gcmKey);
                    break;
                }
            }
        } else {
            // The row collapses only when there are no banners at all; if banners exist but none
            // matches, the row keeps its height.
            v.getLayoutParams().height = 0;
        }
    }

    /**
     * Header rows show the inflated header_home_news layout as it is.
     */
    private void bindHeaderItem(Holder holder, int position) {
    }

    /**
     * Builds a new LARGE_BANNER AdView on every bind, using the item's AdMob id as the unit id and
     * a fixed unit id when that reads back as null.
     */
    private void bindAdMobLargeItem(final Holder holder, int position) {
        View v = holder.itemView;
        final HomeScreenNews news = homeScreenNewses.get(position);
        try {
            final RelativeLayout adViewHolder = (RelativeLayout) v.findViewById(R.id.ad_view_holder);

            final AdView adView = new AdView(context);
            adView.setAdSize(AdSize.LARGE_BANNER);
            adView.setAdUnitId(news.getAdMobId());
            if (adView.getAdUnitId() == null) {
                adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
            }
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            AdListener adListener = new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Clearing first makes a recycled holder show only the newest loaded ad; until
                    // onAdLoaded runs, the holder keeps whatever it held before.
                    adViewHolder.removeAllViews();
                    adViewHolder.addView(adView);
                }
            };

            adView.setAdListener(adListener);


        } catch (Exception e) {
            // Any failure while building the ad is only printed, and the row keeps its earlier
            // contents.
            e.printStackTrace();
        }
    }

    /**
     * Works like the large slot, but with a NativeExpressAdView, a fixed unit id and video that
     * starts muted; the listener is attached before loadAd, so onAdLoaded swaps the view in.
     */
    private void bindAdMobVideoItem(Holder holder, int position) {
        View v = holder.itemView;
        final RelativeLayout adViewHolder = (RelativeLayout) v.findViewById(R.id.ad_view_holder);
        final NativeExpressAdView adView = new NativeExpressAdView(context);
        adView.setAdSize(AdSize.LARGE_BANNER);
        adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
        AdRequest adRequest = new AdRequest.Builder().build();
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        adView.setVideoOptions(videoOptions);

        final VideoController mVideoController = adView.getVideoController();
        mVideoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                Log.d("mobile_ADS", "Video playback is finished.");
                super.onVideoEnd();
            }
        });

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adViewHolder.removeAllViews();
                adViewHolder.addView(adView);

                // The video check only logs and does not change what is shown.
                if (mVideoController.hasVideoContent()) {
                    Log.d("mobile_ADS", "Received an ad that contains a video asset.");
                } else {
                    Log.d("mobile_ADS", "Received an ad that does not contain a video asset.");
                }
            }
        });

        adView.loadAd(adRequest);
    }

    /**
     * Looks for a page "1" picture banner (type "1") whose position equals the adapter position as
     * text, so position 3 matches "3". Context must be a MainActivity, because of the cast for
     * openWeb.
     */
    private void bindBannerItem(Holder holder, int position) {
        View v = holder.itemView;
        final PictureBanner picture_banner = v.findViewById(R.id.banner_picture);
        if (banners != null && banners.size() > 0) {
            for (int i = 0; i < banners.size(); i++) {
                if (banners.get(i).getPosition().equals(String.valueOf(position)) && banners.get(i).getBannerType().equals("1") && banners.get(i).getAppPageIndex().equals("1")) {
                    videoCommercial = new Commercial(context, banners.get(i), picture_banner, ((MainActivity) context).openWeb);
                    videoCommercial.loadData(5);
                    break;
                }
            }
        } else {
            v.getLayoutParams().height = 0;
        }
    }

    /**
     * If a video commercial already exists, it is refreshed from Util.stopPosition only when its
     * ad-clicked flag is set, and the flag is then cleared; otherwise it is left alone.
     */
    private void bindVideoBannerItem(Holder holder, int position) {
        View v = holder.itemView;
        if (commercial != null) {
            if (true == getAddClickedFlag()) {
                commercial.refresh(Util.stopPosition);
                setAddClickdFlag(false);

            }

        } else {
            setupVideoCommercial(v, position);
        }
        // Dropping the commercial while offline makes the next bind build a new one through
        // setupVideoCommercial instead of refreshing this one.
        if (!com.torlavia.settings.Util.isNetworkConnected(context)) {
            commercial = null;
        }
    }
    private void setupVideoCommercial(View v, int position) {
        videoBanner = v.findViewById(R.id.video_banner);
        if (banners != null && banners.size() > 0) {
            for (int i = 0; i < banners.size(); i++) {
                // Matches a page "1" video banner (type "2") at this adapter position; the scroll
                // view, the activity and the shared stop position go to the Commercial, which
                // starts with loadData(0).
                if (banners.get(i).getPosition().equals(String.valueOf(position)) && banners.get(i).getBannerType().equals("2") && banners.get(i).getAppPageIndex().equals("1")) {
                    commercial = new Commercial(context, banners.get(i), videoBanner, ((MainActivity) context).openWeb, scrollView, ((MainActivity) context).activity, Util.stopPosition);
                    commercial.loadData(0);
                    videoCreated = true;
                    break;
                }
            }
        } else {
            v.getLayoutParams().height = 0;
        }
    }
    private void bindCommercialItem(Holder holder, int position) {
        View v = holder.itemView;
        ImageView imgView = (ImageView) v.findViewById(R.id.commercial);
        Glide.with(context).load("").crossFade().into(imgView);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The links are read at click time, so a click does nothing until AllLinks is
                // stored.
                AllLinks allLinks = (AllLinks) MyApplication.getInstance().get("allLinks");
                if (allLinks == null) {
                    return;
                }
                // The store URL goes to WebSocialFragment under "link", and the fragment replaces
                // the main container with a back-stack entry so Back returns to the feed.
                bundle.putString("link", allLinks.getStoreURL());
                fragment = new WebSocialFragment();
                fragment.setArguments(bundle);

                if (fragment != null) {
                    // a transaction can be committed only once
                    ft = fragmentManager.beginTransaction();
                    ft.replace(R.id.fragment_main, fragment);
                    ft.addToBackStack(null);
                    ft.commit();
                }
            }
        });
    }

    private void bindNewsItem(Holder holder, final int position) {
        View v = holder.itemView;
        ImageView pictureImg = (ImageView) v.findViewById(R.id.ivBackgroundPicture);
        TextView title = (TextView) v.findViewById(R.id.tvTitleHomeScreen);
        TextView tvDate = (TextView) v.findViewById(R.id.date);
        // Type "4" rows are shown blank and cannot be clicked; any other type, including null,
        // shows picture, title and date.
        if (!"4".equals(homeScreenNewses.get(position).getNewsType())) {
            if (homeScreenNewses.get(position).getNewsPictures().size() >= 1) {
                // The picture is the one at the global "bestPictureIndex", which has to be a valid
                // index into this item's picture list. Its change time serves as the Glide
                // signature, so a replaced picture at the same URL is fetched again instead of
                // being taken from the cache.
                String picURL = ((NewsPicture) homeScreenNewses.get(position).getNewsPictures().get((Integer) MyApplication.getInstance().get("bestPictureIndex"))).getPicURL();
                Glide.with(context).load(picURL).placeholder(R.drawable.news_placeholder).signature(new StringSignature(((NewsPicture) homeScreenNewses.get(position).getNewsPictures().get((Integer) MyApplication.getInstance().get("bestPictureIndex"))).getPicChangeTime())).crossFade().into(pictureImg);
            } else {
                // Clearing the load and the drawable stops a recycled view from showing an earlier
                // row's picture.
                Glide.clear(pictureImg);
                pictureImg.setImageDrawable(null);
            }
            Typeface bariol = (Typeface) MyApplication.getInstance().get("bariol");
            title.setTypeface(bariol);
            title.setText(homeScreenNewses.get(position).getNewsTitle());
            tvDate.setText(homeScreenNewses.get(position).getNewsDate());

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment = new NewsHomeDetailsFragment();
                    Bundle bundle = new Bundle();
                    // The item is passed as Serializable, so the cast needs HomeScreenNews to
                    // implement it.
                    bundle.putSerializable("news", (Serializable) homeScreenNewses.get(position));
                    fragment.setArguments(bundle);
                    if (fragment != null) {
                        // a transaction can be committed only once
                        ft = fragmentManager.beginTransaction();
                        ft.replace(R.id.fragment_main, fragment);
                        ft.addToBackStack(null);
                        ft.commit();
                    }

                }
            });
        } else {
            Glide.clear(pictureImg);
            pictureImg.setImageDrawable(null);
            title.setText("");
            tvDate.setText("");
            // Removing the listener keeps a recycled blank row from opening an earlier item.
            v.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return homeScreenNewses.size();
    }


    @Override
    public void setHasStableIds(boolean hasStableIds) {
        // Stable ids are always turned on, whatever argument is passed.
        super.setHasStableIds(true);
    }

    public void refresh() {
        // Reloads the list and banners from the store; an exception, such as a null stored list
        // reaching size(), is printed and notifyDataSetChanged is skipped.
        ArrayList<HomeScreenNews> bestHomeScreenArray = (ArrayList<HomeScreenNews>) MyApplication.getInstance().get("completedHomeScreenArrayList");
        try {
                banners = (ArrayList<Banner>) MyApplication.getInstance().get("banners");
                this.homeScreenNewses = bestHomeScreenArray;
                if (homeScreenNewses.size() >= 0) {
                    for (int i = 0; i < homeScreenNewses.size(); i++) {
                        HomeScreenNews news = homeScreenNewses.get(i);
                        if (news.getNewsType() != null && news.getNewsType().equals("1")) {
                            news.setDayOfMonth(getDayOfMonth(news));
                            news.setNameOfMonth(getNameOfMonth(news));
                        }
                    }
                }
                // Passes true to the current video commercial's setAddVisible, and rewinds the
                // shared stop position so the next video start reads 0.
                setAddClickdFlag(true);
                Util.stopPosition = 0;
                // The stored fragment's header is refreshed only when it is a NewsHomeFragment.
                if (MyApplication.getInstance().get("fragment") instanceof NewsHomeFragment) {
                    ((NewsHomeFragment) MyApplication.getInstance().get("fragment")).refreshHeader();
                }
                notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the news date as yyyy-MM-dd and uses the current date when parsing fails or the date
     * is null; a date whose day part is 07 gives 7.
     */
    public int getDayOfMonth(HomeScreenNews news) {
        String reports_date = news.getNewsDate();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        try {
            date = simpleDateFormat.parse(reports_date);
        } catch (Exception e) {
        }
        return Integer.parseInt(DateFormat.format("dd", date).toString());
    }

    /**
     * Uses the same parsing and fallback; the month number, for example 3, goes to
     * getNameOfMonthFromInteger, and the first three characters of the name are returned.
     */
    public String getNameOfMonth(HomeScreenNews news) {
        String reports_date = news.getNewsDate();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        try {
            date = simpleDateFormat.parse(reports_date);
        } catch (Exception e) {
        }
        return com.torlavia.settings.Util.getNameOfMonthFromInteger(Integer.parseInt(DateFormat.format("MM", date).toString())).substring(0, 3);
    }

    /**
     * True only when a video commercial exists and reports itself clicked.
     */
    public boolean getAddClickedFlag() {
        if ((commercial != null) && (commercial.isAddClicked()) ){
            return commercial.isAddClicked();
        } else {
            return false;
        }
    }
    /**
     * Does nothing while no video commercial exists.
     */
    public void setAddClickdFlag(boolean value) {
        if (commercial != null) {
            commercial.setAddVisible(value);
        }
    }
}
