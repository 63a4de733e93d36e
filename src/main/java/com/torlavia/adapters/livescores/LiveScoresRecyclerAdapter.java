/*
 * Builds and binds a scrolling live-scores list that mixes league header rows, tournament rows and
 * several kinds of advert rows. refreashList flattens a map of league name to tournaments into one
 * item list, inserting picture, video and stream banners at their configured league index and
 * Google ad slots at fixed indices. getItemViewType maps each item's type code to a layout, and
 * onBindViewHolder sends it to the matching bind method. Tapping a tournament that has games
 * slides its row aside and downloads a gzipped schedule in the background. On a successful parse
 * it opens the details fragment; otherwise it shows an error notice and slides the row back.
 */
package com.torlavia.adapters.livescores;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.commericalmeritum.Commercial;
import com.commericalmeritum.bannners.PictureBanner;
import com.commericalmeritum.bannners.VideoBanner;
import com.commericalmeritum.pojo.Banner;
import com.commericalmeritum.settings.Util;
import com.esports.service.notifications.GFMinimalNotificationStyle;
import com.esports.service.settings.Utils;
import com.torlavia.R;
import com.torlavia.activities.MainActivity;
import com.torlavia.download.parsers.ParseLiveScores;
import com.torlavia.fragments.livescores.LiveScoresDetailsFragment;
import com.torlavia.fragments.livescores.LiveScoresFragment;
import com.torlavia.pojo.AllLinks;
import com.torlavia.pojo.AppTerm;
import com.torlavia.pojo.Tournament;
import com.torlavia.settings.MyApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Shared app data (banners, links, terms, fonts, screen width) is read from the MyApplication
 * store, and the context is cast to MainActivity in several places, so it must be that activity.
 */
public class LiveScoresRecyclerAdapter extends RecyclerView.Adapter<Holder> {
    /**
     * Flat display list in on-screen order; positions given to the adapter index straight into it.
     */
    private final List<Item> mItemList = new ArrayList<>();
    private final FragmentManager fragmentManager;
    private final Context mContext;
    private int lastPosition;
    /**
     * Set to true when a row slides out, and set true then false within noDataAvailable.
     */
    private boolean rowAnimated = false;
    /**
     * Last league map passed to refreashList; its key order drives the order of headers.
     */
    private LinkedHashMap<String, ArrayList<Tournament>> liveScoresLeagues;
    /**
     * Taken from the links object when present and passed to the stream banner's Commercial;
     * otherwise it stays empty.
     */
    private String gcmKey = "";
    private Fragment fragment;
    private MyApplication myApp = MyApplication.getInstance();
    private RecyclerView recyclerView;

    /**
     * Banner definitions from the app store, filtered in several places by page index "50" and by
     * type code.
     */
    private ArrayList<Banner> banners;
    private AllLinks allLinks;
    private LiveScoresFragment liveScoresFragment;
    /**
     * The one video Commercial for this adapter; it is reused across binds until it is cleared
     * while offline or was never created.
     */
    private Commercial commercial;

    /**
     * Overwritten on every picture-banner bind, so it refers to the most recently bound picture
     * banner.
     */
    private Commercial pictureCommercial;

    private boolean mIsBannerLoaded;
    private boolean mIsVideoAdLoaded;

    private VideoBanner videoBanner;


    public LiveScoresRecyclerAdapter(Context context, GridLayoutManager gridLayoutManager, FragmentManager fragmentManager
            , LiveScoresFragment fragment,RecyclerView recyclerView) {
        this.liveScoresFragment = fragment;
        mContext = context;

        this.fragmentManager = fragmentManager;
        this.recyclerView = recyclerView;

        // Banners may be absent here; this loop guards against null, but later methods call size()
        // without a guard.
        banners = (ArrayList<Banner>) MyApplication.getInstance().get("banners");
        commercial = null;

        if (banners != null) {
            for (int i = 0; i < banners.size(); i++) {
                // Page-50 banners at position "0" are skipped unless their type is "1". For
                // example, a type "2" banner at "0" is skipped, while the same banner at "4" is
                // counted.
                if (banners.get(i).getAppPageIndex().equals("50") && !banners.get(i).getBannerType().equals("1") && banners.get(i).getPosition().equals("0"))
                    continue;
                // Counts an impression for every remaining page-50 banner except type "3".
                if (banners.get(i).getAppPageIndex().equals("50") && !banners.get(i).getBannerType().equals("3"))
                    Util.collectImpressionsOrClicks(mContext, banners.get(i), "3");
            }
        }

        this.allLinks = (AllLinks) MyApplication.getInstance().get("allLinks");
        if (allLinks != null) {
            gcmKey = allLinks.getGcmApiKey();
        }

    }


    /**
     * Passes through only codes 0, 1, 2, 3, 5, 7 and 8; any other code yields -1.
     */
    @Override
    public int getItemViewType(int position) {
        int viewtype = -1;
        if (mItemList.get(position).getTypeItem() == 0) {
            viewtype = 0;
        } else if (mItemList.get(position).getTypeItem() == 1) {
            viewtype = 1;
        } else if (mItemList.get(position).getTypeItem() == 2) {
            viewtype = 2;
        } else if (mItemList.get(position).getTypeItem() == 3) {
            viewtype = 3;
        } else if (mItemList.get(position).getTypeItem() == 8) {
            viewtype = 8;
        } else if (mItemList.get(position).getTypeItem() == 7) {
            viewtype = 7;
        } else if (mItemList.get(position).getTypeItem() == 5) {
            viewtype = 5;
        }

        return viewtype;
    }

    /**
     * Codes 7 and 8 share one ad container layout; they differ only in what their bind method puts
     * inside it.
     */
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = null;

        if (viewType == 0) {
            // Header
            mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_league, parent, false);

        } else if (viewType == 1) {
            // Child item
            mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.leagues_child, parent, false);

        } else if (viewType == 2) {
            mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_view, parent, false);

        } else if (viewType == 3) {
            mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_video_view, parent, false);

        } else if (viewType == 8) {
            mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_mob_holder, parent, false);

        } else if (viewType == 7) {
            mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_mob_holder, parent, false);

        } else if (viewType == 5) {
            mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_stream, parent, false);
        }

        return new Holder(mView);
    }

    /**
     * The view type is recomputed from the item, so it always matches what onCreateViewHolder
     * inflated for this position.
     */
    @Override
    public void onBindViewHolder(Holder holder, int position) {
        int viewType = getItemViewType(position);

        if (viewType == 0) {
            bindHeaderItem(holder, position);

        } else if (viewType == 1) {
            bindGridItem(holder, position);

        } else if (viewType == 2) {
            bindPictureBanner(holder, position);

        } else if (viewType == 3) {
            bindVideoBanner(holder, position);

        } else if (viewType == 7) {
            bindAdMobLargeItem(holder, position);

        } else if (viewType == 8) {
            bindAdMobVideoItem(holder, position);
        } else if (viewType == 5) {
            bindStreamVideo(holder, position);
        }
    }

    /**
     * Attaches the first banner with type "5" and page "50" to the thumbnail view. If no banner
     * matches, the row is left as inflated.
     */
    private void bindStreamVideo(Holder holder, int position) {
        final View row = holder.itemView;
        final YouTubeThumbnailView youTubeThumbnailView = (YouTubeThumbnailView) row.findViewById(R.id.stream_youtube);
        if (banners.size() > 0) {
            for (int i = 0; i < banners.size(); i++) {
                if ((banners.get(i).getBannerType().equals("5")) && (banners.get(i).getAppPageIndex().equals("50"))) {
                    new Commercial(mContext, banners.get(i), youTubeThumbnailView, gcmKey);
                    break;
                }
            }
        } else {
            // An empty banner list collapses the row by setting its height to zero.
            row.getLayoutParams().height = 0;
        }
    }


    /**
     * Items of type 7 are cast to AdMobLargeBanner. A new AdView is created on each bind and only
     * enters the container once an ad has loaded, so the previous ad stays visible until then.
     */
    private void bindAdMobLargeItem(Holder holder, int position) {

        View row = holder.itemView;

        final RelativeLayout container = (RelativeLayout) row.findViewById(R.id.ad_view_holder);
        final AdMobLargeBanner item = (AdMobLargeBanner) mItemList.get(position);

        final AdView adView = new AdView(mContext);
        adView.setAdSize(AdSize.LARGE_BANNER);
        adView.setAdUnitId(item.getUnitId());
        // Falls back to the fixed unit id when the item carried none.
        if (adView.getAdUnitId() == null) {
            //sample ad unit id from developers site for tests only
            adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The listener is attached after loadAd is called.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Destroys every older AdView left in the container before it is cleared, so a
                // recycled row does not keep stale ads alive.
                for (int i = 0; i < container.getChildCount(); i++) {
                    if (container.getChildAt(i) instanceof AdView && container.getChildAt(i) != adView) {
                        ((AdView) container.getChildAt(i)).destroy();
                    }
                }
                container.removeAllViews();
                container.addView(adView);
            }
        });

    }

    /**
     * Builds a native express ad with a fixed unit id that starts muted. Its video lifecycle only
     * logs events.
     */
    private void bindAdMobVideoItem(Holder holder, int position) {

        View row = holder.itemView;
        final RelativeLayout container = (RelativeLayout) row.findViewById(R.id.ad_view_holder);
        final NativeExpressAdView adView = new NativeExpressAdView(mContext);

        adView.setAdSize(AdSize.LARGE_BANNER);
        //TODO: place for ad unit id
        adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");

        final AdRequest adRequest = new AdRequest.Builder().build();

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        adView.setVideoOptions(videoOptions);
        // The controller is taken before loading so that the load listener can ask it whether the
        // ad has video content.
        VideoController mVideoController = adView.getVideoController();
        mVideoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                Log.d("mobile_ADS", "Video playback is finished.");
                super.onVideoEnd();
            }
        });

        // Here the listener is set before loadAd, so the container swap happens on the first
        // successful load.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                container.removeAllViews();
                container.addView(adView);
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
     * Each bind creates a fresh Commercial for the item's own banner and loads it with argument 5.
     * The web opener comes from MainActivity.
     */
    private void bindPictureBanner(Holder holder, int position) {

        final PictureBanner pictureBanner = holder.itemView.findViewById(R.id.banner_picture);
        BannerItem bannerItem = (BannerItem) mItemList.get(position);

        pictureCommercial = new Commercial(mContext, bannerItem.banner, pictureBanner,
                ((MainActivity) mContext).openWeb);
        pictureCommercial.loadData(5);
    }


    /**
     * Reuses the single video Commercial. When its clicked flag is set, the ad is refreshed from
     * the shared stopPosition and the visible flag is cleared. With no Commercial yet, one is
     * built from the banners.
     */
    private void bindVideoBanner(Holder holder, int position) {

        View row = holder.itemView;
        if (commercial != null) {
            if (getAddClickedFlag()) {
                commercial.refresh(Util.stopPosition);
                setAddClickdFlag(false);
            }
        } else {
            setupVideoCommercial(row);
        }
        // Going offline drops the Commercial, so the next bind with a connection rebuilds it.
        if (!com.torlavia.settings.Util.isNetworkConnected(mContext)) {
            commercial = null;
        }

    }

    /**
     * Uses the first page-50 banner of type "2" and stops there. The Commercial gets the recycler
     * view, the activity and the shared stop position, and is loaded with argument 1.
     */
    private void setupVideoCommercial(View row) {

        videoBanner = (VideoBanner) row.findViewById(R.id.video_banner);
        if (banners.size() > 0) {
            for (int i = 0; i < banners.size(); i++) {
                if ((banners.get(i).getAppPageIndex().equals("50")) && (banners.get(i).getBannerType().equals("2"))) {
                    // Video - video_banner
                    commercial = new Commercial(mContext, banners.get(i), videoBanner,
                            ((MainActivity) mContext).openWeb, recyclerView, ((MainActivity) mContext).activity, Util.stopPosition);
                    commercial.loadData(1);
                    break;
                }
            }
        } else {
            // An empty banner list collapses the row instead of building an ad.
            row.getLayoutParams().height = 0;
        }
    }

    /**
     * Failure path after a schedule download. It shows an error notice, hides it after 2000 ms,
     * slides the row back and hides the spinner.
     */
    public void noDataAvailable(RelativeLayout rowGrid, AVLoadingIndicatorView avLoadingIndicatorView) {

        ((MainActivity) mContext).notification.setVisibility(View.VISIBLE);
        GFMinimalNotificationStyle gfMinimalNotificationStyle = GFMinimalNotificationStyle.ERROR;
        String errorText = "";
        // Uses the app's "basicErrorTxt" term when one is stored, and otherwise a fixed English
        // message. The "appTerms" map itself must exist.
        if (((LinkedHashMap<String, Object>) MyApplication.getInstance().
                get("appTerms")).get("basicErrorTxt") == null) {
            errorText = "Something is wrong, please try again later";
        } else {
            errorText = ((AppTerm) (((LinkedHashMap<String, Object>) MyApplication.getInstance().
                    get("appTerms")).get("basicErrorTxt"))).getTerm();
        }
        Utils.makeNotification(gfMinimalNotificationStyle, mContext, errorText, (Long) MyApplication.getInstance().get("notificationHeight"),
                (Integer) MyApplication.getInstance().get("textSizeNotification"),
                ((MainActivity) mContext).notification, 2000, 500);

        // The Handler is bound to the calling thread's looper; this is called from onPostExecute,
        // which runs on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) mContext).notification.setVisibility(View.GONE);
            }
        }, 2000);
        rowAnimated = true;
        // Moves the row from movePx to the left back to zero over 100 ms, undoing the 200 ms
        // slide-out started on tap. setFillAfter keeps the end position.
        TranslateAnimation animation = new TranslateAnimation(-com.torlavia.settings.Util.movePx(mContext), 0, 0, 0);
        animation.setDuration(100);
        animation.setFillAfter(true);
        rowGrid.startAnimation(animation);
        avLoadingIndicatorView.setVisibility(View.INVISIBLE);

        rowAnimated = false;
    }

    /**
     * Binds a tournament row. The icon is shown only for certain link settings, and the row is
     * clickable only while the tournament reports a nonzero game count.
     */
    private void bindGridItem(Holder holder, int position) {
        final View row = holder.itemView;
        final ChildItemLS item = (ChildItemLS) mItemList.get(position);

        final ImageView icon = row.findViewById(R.id.country_image_1);
        final ImageView rightArrow = row.findViewById(R.id.arrov_new_right);
        final TextView name = row.findViewById(R.id.league_name);
        name.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
        final RelativeLayout rowGrid = row.findViewById(R.id.row);
        final AVLoadingIndicatorView avLoadingIndicatorView = row.findViewById(R.id.animation);


        String icon_link = "";

        // An icon URL is built only when the club-icons setting is "2" or "3". Otherwise the link
        // stays empty and Glide gets an empty string with the crest as placeholder.
        if ((allLinks != null) && ((allLinks.getClubIcons().equals("2")) || (allLinks.getClubIcons().equals("3")))) {
            icon_link = "http://www.scoresapp.example/esports/gfx/app_icons/tournaments_unique/" + item.getTourObject().getTourUID() + ".png?pic=" + item.getTourObject().getTs();
        }

        // The signature is the tournament's ts value, so a changed ts loads a new image instead of
        // reusing the cached one. SOURCE caches the original download.
        Glide.with(mContext).load(icon_link)
                .placeholder(R.drawable.crest_x1)
                .signature(new StringSignature(item.getTourObject().getTs()))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(icon);
        // Sizes the arrow to a square 5% of screen width. For example, 1080 px wide gives 0.05 *
        // 1080 = 54 px, cast to int.
        Glide.with(mContext).load(R.drawable.arrow_right_blue).override((int) (((Integer) MyApplication.getInstance().get("screenWidth")).intValue() * 0.05), (int) (((Integer) MyApplication.getInstance().get("screenWidth")).intValue() * 0.05)).into(rightArrow);

        name.setText(item.getTourObject().getTournamentName());
        //click on league row

        if (item.getTourObject().getGameCount() != 0) {
            // Only tournaments with games get a click listener.
            row.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Disables the row so repeated taps cannot start overlapping downloads.
                    // onPostExecute enables it again.
                    row.setEnabled(false);
                    try {
                        // The same schedule link is also rebuilt inside downloadData for the
                        // bundle.
                        String link = "https://www.scoresapp.example/esports/content/schedule1/schedule_" + item.getTourObject().getTourUID() + ".gz";
                        TranslateAnimation animation = new TranslateAnimation(0, -com.torlavia.settings.Util.movePx(mContext), 0, 0);
                        animation.setDuration(200);
                        animation.setFillAfter(true);
                        rowGrid.startAnimation(animation);
                        avLoadingIndicatorView.setVisibility(View.VISIBLE);

                        // The download runs asynchronously, so rowAnimated is set to true after
                        // the task has only been started.
                        downloadData(link, item, rowGrid, avLoadingIndicatorView, row);
                        rowAnimated = true;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            rightArrow.setVisibility(View.VISIBLE);
            icon.setAlpha(1f);
            name.setTextColor(ContextCompat.getColor(mContext, R.color.black_color));

        } else {
            // Rows with zero games are dimmed, lose the arrow and are made non-clickable.
            icon.setAlpha(0.2f);
            rightArrow.setVisibility(View.INVISIBLE);
            name.setTextColor(Color.parseColor("#30c7c7c7"));
            row.setClickable(false);
        }
    }

    /**
     * Sets the league name on a header row; nothing else is bound there.
     */
    private void bindHeaderItem(Holder itemRowHolder, int position) {

        View row = itemRowHolder.itemView;
        final HeaderItemLS headerItem = (HeaderItemLS) mItemList.get(position);

        TextView headerText = row.findViewById(R.id.league_header_tekst);

        headerText.setText(headerItem.getHeaderText());

    }

    /**
     * Returns the type code, or 0 when the position is past the end of the list.
     */
    public int getItem(int position) {
        if (position > mItemList.size() - 1) {
            return 0;
        }
        return mItemList.get(position).getTypeItem();
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    /**
     * Each call notifies the whole list. refreashList uses this for banner and ad items but adds
     * headers and children directly.
     */
    public void addItem(Item dataObj) {
        mItemList.add(dataObj);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the list from scratch. It re-reads links and banners from the app store, then for
     * each league index k adds any banners placed at k, then an optional ad slot, then the header
     * and its tournaments. A non-empty map needs a non-null banner list.
     */
    public void refreashList(LinkedHashMap<String, ArrayList<Tournament>> liveScoresLeagues) {
        mItemList.clear();

        allLinks = (AllLinks) MyApplication.getInstance().get("allLinks");
        banners = (ArrayList<Banner>) MyApplication.getInstance().get("banners");
        this.liveScoresLeagues = liveScoresLeagues;
        if (!this.liveScoresLeagues.isEmpty()) {
            List<String> list = new ArrayList<String>();
            // Copies the keys to get an index k for each league in the map's insertion order.
            for (String key : liveScoresLeagues.keySet()) {
                list.add(key);
            }
            String googleAdsViewFlag = "";
            for (int k = 0; k < list.size(); k++) {
                // Scans all entries to find the one whose key matches the k-th name, so every
                // league is visited once per outer step.
                for (Map.Entry<String, ArrayList<Tournament>> entry : liveScoresLeagues.entrySet()) {
                    if (entry.getKey().equals(list.get(k))) {
                        for (int i = 0; i < banners.size(); i++) {
                            // Ends as the status of the last banner in the list, which decides the
                            // ad slots below.
                            googleAdsViewFlag = banners.get(i).getGoogleAdMobStatus();
                            // Positions must parse as integers, since parseInt runs before the "0"
                            // test. A banner at position "2" goes just before the third league's
                            // header.
                            if (banners.get(i).getAppPageIndex().equals("50") && banners.get(i).getBannerType().equals("1") && k == Integer.parseInt(banners.get(i).getPosition()) && !banners.get(i).getPosition().equals("0")) {
                                addItem(new BannerItem(banners.get(i)));
                            }
                            if (banners.get(i).getAppPageIndex().equals("50") && banners.get(i).getBannerType().equals("2") && k == Integer.parseInt(banners.get(i).getPosition()) && !banners.get(i).getPosition().equals("0")) {
                                addItem(new BannerVideoItem(banners.get(i)));
                            }
                            if (banners.get(i).getAppPageIndex().equals("50") && banners.get(i).getBannerType().equals("5") && k == Integer.parseInt(banners.get(i).getPosition()) && !banners.get(i).getPosition().equals("0")) {
                                addItem(new BannerStreamItem(banners.get(i)));
                            }
                        }

                        // With the flag "1", ads are added before leagues 1, 3, 5 and 8. A video
                        // ad is skipped after a type 3 or 5 item; a large banner is skipped after
                        // a type 2 item.
                        if (banners != null && banners.size() > 0 && googleAdsViewFlag.equals("1")) {

                            if (k == 1) {
                                // Safe to read the last item at k == 1 because league 0's header
                                // is already in the list.
                                if (mItemList.get(getItemCount() - 1).getTypeItem() != 3 && mItemList.get(getItemCount() - 1).getTypeItem() != 5) {
                                    addItem(new AdMobVideoItem());
                                }
                            } else if (k == 3) {
                                if (mItemList.get(getItemCount() - 1).getTypeItem() != 2) {
                                    addItem(new AdMobLargeBanner("ca-app-pub-3940256099942544/6300978111"));
                                }
                            } else if (k == 5) {
                                if (mItemList.get(getItemCount() - 1).getTypeItem() != 2) {
                                    addItem(new AdMobLargeBanner("ca-app-pub-3940256099942544/6300978111"));
                                }
                            } else if (k == 8) {
                                if (mItemList.get(getItemCount() - 1).getTypeItem() != 2) {
                                    addItem(new AdMobLargeBanner("ca-app-pub-3940256099942544/6300978111"));
                                }
                            }
                        }
                        // For example, two leagues A and B with no banners and the flag off give:
                        // header A, A's tournaments, header B, B's tournaments.
                        List<Tournament> listLatest = entry.getValue();
                        mItemList.add(new HeaderItemLS(list.get(k)));
                        fillChildData(listLatest);
                    }
                }
            }
        }
        // Resets the shared video position and sets the visible flag on the current Commercial
        // before the final redraw.
        Util.stopPosition = 0;
        setAddClickdFlag(true);
        notifyDataSetChanged();
    }

    /**
     * Appends one child row per tournament, each built with a second argument of 0, keeping the
     * order given.
     */
    private void fillChildData(List<Tournament> children) {
        for (Tournament childItem : children) {
            if (mItemList != null)
                mItemList.add(new ChildItemLS(childItem, 0));
        }
    }

    /**
     * Removes by equality and redraws the whole list.
     */
    public void removeItem(Item dataObj) {
        mItemList.remove(dataObj);
        notifyDataSetChanged();
    }

    /**
     * False whenever there is no video Commercial; otherwise it returns the Commercial's clicked
     * state.
     */
    public boolean getAddClickedFlag() {
        if (commercial != null) {
            if (commercial.isAddClicked()) {
                return commercial.isAddClicked();
            }
        }
        return false;
    }

    /**
     * Does nothing until the video Commercial exists.
     */
    public void setAddClickdFlag(boolean flag) {
        if (commercial != null) {
            commercial.setAddVisible(flag);
        }
    }

    /**
     * bundle is local to each call. It is filled here and read in onPostExecute of the same call.
     */
    private void downloadData(final String url, ChildItemLS item, final RelativeLayout rowGrid, final AVLoadingIndicatorView avLoadingIndicatorView, final View row) {
        // The bundle carries the link, the league name and the league id as a string.
        final Bundle bundle = new Bundle();
        bundle.putString("link", "https://www.scoresapp.example/esports/content/schedule1/schedule_" + item.getTourObject().getTourUID() + ".gz");
        bundle.putString("league_name", item.getTourObject().getTournamentName());
        bundle.putString("league_id", String.valueOf(item.getTourObject().getTourUID()));
        // Runs on the thread pool executor, so downloads from different rows can overlap.
        new AsyncTask<Void, Void, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected String doInBackground(Void... params) {
                // Stays "Error" on any exception or if parsing publishes nothing.
                String result = "Error";
                HttpURLConnection conn = null;
                InputStream responseStream = null;
                BufferedReader bufferedReader = null;
                try {
                    URL xmlUrl = new URL(url);
                    conn = (HttpURLConnection) xmlUrl.openConnection();
                    conn.setReadTimeout(10000 /* milliseconds */);
                    conn.setConnectTimeout(15000 /* milliseconds */);
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("http.agent", "Unknown");
                    conn.setDoInput(true);
                    conn.connect();
                    // Reads the body as gzip text; readLine drops line breaks, so lines are joined
                    // without separators.
                    StringBuffer buffer = new StringBuffer();
                    responseStream = conn.getInputStream();
                    bufferedReader = new BufferedReader(new InputStreamReader(new GZIPInputStream(responseStream)));
                    String line = null;
                    while ((line = bufferedReader.readLine()) != null) {
                        buffer.append(line);
                    }
                    responseStream.close();
                    bufferedReader.close();

                    // The parse result is not returned here. The details fragment receives only
                    // the link, league name and id from the bundle. ParseScores swallows its
                    // errors and then leaves "livescoreGames" as it was, so only a newly
                    // published list counts as success.
                    Object previousGames = MyApplication.getInstance().get("livescoreGames");
                    new ParseLiveScores().ParseScores(buffer);
                    // This compares references, so a newly stored list counts as success even if
                    // its contents equal the old one.
                    if (MyApplication.getInstance().get("livescoreGames") != previousGames) {
                        result = "OK";
                    }
                } catch (Exception e) {

                } finally {
                    // Closes the streams again in case an exception skipped the earlier closes,
                    // then disconnects.
                    try {
                        if (bufferedReader != null) bufferedReader.close();
                        if (responseStream != null) responseStream.close();
                    } catch (Exception e) {
                    }
                    if (conn != null) conn.disconnect();
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // Runs on the main thread and re-enables the row for both outcomes.
                row.setEnabled(true);
                if (result.equals("OK")) {
                    fragment = new LiveScoresDetailsFragment();
                    fragment.setArguments(bundle);
                    // commitAllowingStateLoss lets the replace go ahead even after the activity
                    // state was saved. The back stack entry lets back return to the list.
                    fragmentManager.beginTransaction()
                            .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                            .replace(R.id.fragment_main, fragment).addToBackStack(null).commitAllowingStateLoss();
                } else {
                    // Slides the row back and shows the error notice.
                    noDataAvailable(rowGrid, avLoadingIndicatorView);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }


}
