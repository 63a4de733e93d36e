/*
 * Turns a map of league groups into a flat RecyclerView list of headers, tournament rows and
 * interleaved banner and AdMob rows. refreashList rebuilds mItemList from the map and from the
 * banners held by MyApplication. getItemViewType maps each item's type code to a layout in
 * onCreateViewHolder, and onBindViewHolder sends each row to the bind method for its code. A
 * single video Commercial is kept across binds and rebuilt only when missing or after the network
 * drops, while picture, stream and AdMob rows create new ad objects on each bind. Tapping a
 * tournament that has standings replaces the main fragment with a RankingsFragment.
 */
package com.torlavia.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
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
import com.torlavia.R;
import com.torlavia.activities.MainActivity;
import com.torlavia.adapters.livescores.AdMobLargeBanner;
import com.torlavia.adapters.livescores.AdMobVideoItem;
import com.torlavia.adapters.livescores.BannerItem;
import com.torlavia.adapters.livescores.BannerStreamItem;
import com.torlavia.adapters.livescores.BannerVideoItem;
import com.torlavia.adapters.livescores.ChildItemLS;
import com.torlavia.adapters.livescores.HeaderItemLS;
import com.torlavia.adapters.livescores.Holder;
import com.torlavia.adapters.livescores.Item;
import com.torlavia.fragments.standings.RankingsFragment;
import com.torlavia.pojo.AllLinks;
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

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LeaguesAdapter extends RecyclerView.Adapter<Holder> {

    private final Context mContext;

    private Fragment fragment;
    private FragmentManager fragmentManager;
    private Bundle bundle;
    private MyApplication myApp;
    private RecyclerView recyclerView;

    /**
     * commercial is the one video banner shared by every video row and survives rebinds;
     * pictureCommercial only holds the one made by the latest picture bind.
     */
    private Commercial commercial, pictureCommercial;

    /**
     * Last map passed to refreashList; its iteration order fixes the order of the groups in the
     * list.
     */
    private LinkedHashMap<String, ArrayList<Tournament>> liveScoresLeagues;

    private boolean videoCreated = false;
    private boolean rowAnimated = false;
    private boolean rowClicked = false;

    private int lastPosition;
    /**
     * Key passed to each stream Commercial; it stays empty when allLinks is absent.
     */
    private String gcmKey = "";

    private AllLinks allLinks;
    private VideoBanner videoBanner;
    private ArrayList<Banner> banners;

    /**
     * Flat display list in adapter-position order, changed only by refreashList, addItem and
     * removeItem.
     */
    private final List<Item> mItemList = new ArrayList<>();


    public LeaguesAdapter(Context context, GridLayoutManager gridLayoutManager,
                          FragmentManager fragmentManager, RecyclerView recyclerView) {
        myApp = MyApplication.getInstance();
        // Both values come from the app-wide store; refreashList reads them again so later updates
        // are picked up.
        allLinks = (AllLinks) MyApplication.getInstance().get("allLinks");
        mContext = context;


        this.fragmentManager = fragmentManager;
        this.recyclerView = recyclerView;

        banners = (ArrayList<Banner>) MyApplication.getInstance().get("banners");

        commercial = null;

        // Reports an impression (code "3") for page-50 banners that are not of type "3", skipping
        // those with a type other than "1" at position "0". For example page "50", type "2",
        // position "0" is skipped, while type "1", position "0" is counted.
        for (int i = 0; i < banners.size(); i++) {
            if (!(banners.get(i).getAppPageIndex().equals("50") && !banners.get(i).getBannerType().equals("1") &&
                    banners.get(i).getPosition().equals("0"))) {
                if (banners.get(i).getAppPageIndex().equals("50") && !banners.get(i).getBannerType().equals("3")) {
                    Util.collectImpressionsOrClicks(context, banners.get(i), "3");
                }
            }
        }

        if (allLinks != null) {
            gcmKey = allLinks.getGcmApiKey();
        }

    }


    /**
     * Passes through only the codes 0, 1, 2, 3, 5, 7 and 8; any other code, 4 and 6 among them,
     * yields -1.
     */
    @Override
    public int getItemViewType(int position) {
        int type = -1;
        if (mItemList.get(position).getTypeItem() == 0) {
            type = 0;
        } else if (mItemList.get(position).getTypeItem() == 1) {
            type = 1;
        } else if (mItemList.get(position).getTypeItem() == 2) {
            type = 2;
        } else if (mItemList.get(position).getTypeItem() == 3) {
            type = 3;
        } else if (mItemList.get(position).getTypeItem() == 8) {
            type = 8;
        } else if (mItemList.get(position).getTypeItem() == 7) {
            type = 7;
        } else if (mItemList.get(position).getTypeItem() == 5) {
            type = 5;
        }
        return type;
    }

    /**
     * Codes 7 and 8 share the ad_mob_holder layout; their bind methods fill its ad_view_holder
     * container in different ways.
     */
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_league, parent, false);
        } else if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.leagues_child, parent, false);
        } else if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_view, parent, false);
        } else if (viewType == 3) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_video_view, parent, false);
        } else if (viewType == 8) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_mob_holder, parent, false);
        } else if (viewType == 7) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_mob_holder, parent, false);
        } else if (viewType == 5) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_stream, parent, false);
        }
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Reads the type back through getItemViewType, so binding follows the same code-to-layout
        // mapping as creation; -1 binds nothing.
        int type = getItemViewType(position);
        switch (type) {
            case 1:
                bindGridItem(holder, position);
                break;
            case 0:
                bindHeaderItem(holder, position);
                break;
            case 2:
                bindPictureBanner(holder, position);
                break;
            case 3:
                bindVideoBanner(holder, position);
                break;
            case 5:
                bindStreamVideo(holder, position);
                break;
            case 7:
                bindAdMobLargeItem(holder, position);
                break;
            case 8:
                bindAdMobVideoItem(holder, position);
                break;
            default:
                break;
        }
    }

    /**
     * Attaches the first banner with type "5" on page "40" to the YouTube thumbnail. With no
     * banners at all the row height is set to 0 so it takes no space; with banners but no match
     * the row is left as inflated.
     */
    private void bindStreamVideo(Holder holder, int pos) {
        final View row = holder.itemView;
        YouTubeThumbnailView youTubeThumbnailView = (YouTubeThumbnailView) row.findViewById(R.id.stream_youtube);
        if (banners.size() > 0) {

            for (int i = 0; i < banners.size(); i++) {

                if (
                        banners.get(i).getBannerType().equals("5") &&
                                banners.get(i).getAppPageIndex().equals("40")) {

                    // The created Commercial is not stored in any field.
                    new Commercial(mContext, banners.get(i), youTubeThumbnailView, gcmKey);

                    break;
                }
            }
        } else {
            row.getLayoutParams().height = 0;
        }


    }


    /**
     * Builds a fresh LARGE_BANNER AdView for this row each time it is bound, using the unit id
     * held by the AdMobLargeBanner item.
     */
    private void bindAdMobLargeItem(Holder holder, int pos) {
        final RelativeLayout row = (RelativeLayout) holder.itemView.findViewById(R.id.ad_view_holder);

        AdMobLargeBanner item = (AdMobLargeBanner) mItemList.get(pos);
        // The container keeps the AdView from its previous bind as a tag, so a recycled row
        // removes and destroys that ad before a new one takes its place.
        Object previousAd = row.getTag(R.id.ad_view_holder);
        if (previousAd instanceof AdView) {
            row.removeView((AdView) previousAd);
            ((AdView) previousAd).destroy();
        }
        final AdView adView = new AdView(mContext);
        // Stored before loading so the next bind of this recycled row can find and destroy it.
        row.setTag(R.id.ad_view_holder, adView);
        adView.setAdSize(AdSize.LARGE_BANNER);
        adView.setAdUnitId(item.getUnitId());

        // Falls back to a fixed unit id when the item carries none.
        if (adView.getAdUnitId() == null) {
            adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                row.removeAllViews();
                row.addView(adView);
            }
        });


    }

    /**
     * Unlike the large banner path, this one always uses the fixed unit id and builds a new
     * NativeExpressAdView on every bind, with videos starting muted.
     */
    private void bindAdMobVideoItem(Holder holder, int pos) {
        final RelativeLayout row = (RelativeLayout) holder.itemView.findViewById(R.id.ad_view_holder);


        final NativeExpressAdView adView = new NativeExpressAdView(mContext);

        adView.setAdSize(AdSize.LARGE_BANNER);
        adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");

        AdRequest adRequest = new AdRequest.Builder().build();

        VideoOptions videoOptions = new VideoOptions.Builder()
                // Starts all videos in mute mode.
                .setStartMuted(true)
                .build();
        adView.setVideoOptions(videoOptions);
        // The controller is fetched before loading so onAdLoaded can log whether the ad has video
        // content.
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
                // Swaps the loaded ad in for the row's previous contents.
                row.removeAllViews();
                row.addView(adView);

                // Logs whether or not this ad has a video asset.
                if (mVideoController.hasVideoContent()) {
                    Log.d("mobile_ADS", "Received an ad that contains a video asset.");

                } else {
                    Log.d("mobile_ADS", "Received an ad that does not contain a video asset.");

                }
            }
        });

        // Start loading the ad in the background.
        adView.loadAd(adRequest);


    }

    /**
     * Reuses the shared video Commercial across rebinds: if one exists and its ad was clicked,
     * playback resumes from Util.stopPosition and false is forwarded through setAddClickdFlag;
     * otherwise one is built from this row.
     */
    private void bindVideoBanner(final Holder holder, final int position) {
        final View row = holder.itemView;

        if (commercial != null) {
            if (getAddClickedFlag()) {
                commercial.refresh(Util.stopPosition);
                setAddClickdFlag(false);
            }
        } else {
            setupVideoCommercial(row);
        }

        // Dropping the commercial while offline makes the next bind build a new one from the
        // banner list.
        if (!com.torlavia.settings.Util.isNetworkConnected(mContext)) {
            commercial = null;
        }

    }

    /**
     * Finds the first banner with page "40" and type "2", wraps the row's VideoBanner in a
     * Commercial and calls loadData(1). mContext must be a MainActivity, since its openWeb and
     * activity fields are passed in.
     */
    private void setupVideoCommercial(View row) {
        videoBanner = (VideoBanner) row.findViewById(R.id.video_banner);
        // The local shadows the field; the field is assigned only when a matching banner is found,
        // so with no match it stays null and the next bind searches again.
        Commercial commercial = null;
        if (banners.size() > 0) {

            for (int i = 0; i < banners.size(); i++) {

                if (
                        banners.get(i).getAppPageIndex().equals("40") &&
                                banners.get(i).getBannerType().equals("2")) {
                    commercial = new Commercial(mContext, banners.get(i), videoBanner, ((MainActivity) mContext).openWeb, recyclerView,
                            ((MainActivity) mContext).activity, Util.stopPosition);
                    commercial.loadData(1);
                    this.commercial = commercial;
                    break;
                }
            }
        } else {
            // No banners at all: collapse the row to zero height.
            row.getLayoutParams().height = 0;
        }
    }

    /**
     * Creates a new Commercial on each bind from the banner carried by the BannerItem and calls
     * loadData(5); mContext must be a MainActivity.
     */
    private void bindPictureBanner(Holder holder, int pos) {
        final View row = holder.itemView;
        PictureBanner pictureBanner = (PictureBanner) row.findViewById(R.id.banner_picture);
        BannerItem item = (BannerItem) mItemList.get(pos);
        pictureCommercial = new Commercial(mContext, item.banner, pictureBanner, ((MainActivity) mContext).openWeb);
        pictureCommercial.loadData(5);

    }

    /**
     * Returns true only when a video commercial exists and its isAddClicked is true; false in
     * every other case.
     */
    public boolean getAddClickedFlag() {
        if (commercial != null) {
            if (commercial.isAddClicked()) return commercial.isAddClicked();
        }
        return false;
    }

    /**
     * Forwards val to the video commercial's setAddVisible; does nothing before a commercial
     * exists.
     */
    public void setAddClickdFlag(boolean val) {
        if (commercial != null) {
            commercial.setAddVisible(val);
        }
    }

    /**
     * Fills a tournament row with icon and name, then either a tap that opens its standings or a
     * dimmed, non-clickable look when it has none.
     */
    private void bindGridItem(final Holder holder, int pos) {
        final View row = holder.itemView;
        final ChildItemLS item = (ChildItemLS) mItemList.get(pos);
        ImageView league_image_ivewt = (ImageView) row.findViewById(R.id.country_image_1);
        ImageView imgArrowRight = (ImageView) row.findViewById(R.id.arrov_new_right);
        final TextView league_name_textv = (TextView) row.findViewById(R.id.league_name);
        league_name_textv.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
        final RelativeLayout relativeLayout = (RelativeLayout) row.findViewById(R.id.row);
        AVLoadingIndicatorView animation = (AVLoadingIndicatorView) row.findViewById(R.id.animation);

        String league_image_url = "";
        // A network URL is built only when clubIcons is "2" or "3"; for example tour UID 42 and ts
        // "17" give .../tournaments_unique/42.png?pic=17.
        if (allLinks.getClubIcons().equals("2") || allLinks.getClubIcons().equals("3")) {
            league_image_url = "http://www.leaguedata.example/esports/gfx/app_icons/" +
                    "tournaments_unique/" + String.valueOf(item.getTourObject().getTourUID()) + ".png?pic=" + item.getTourObject().getTs();

        }
        // Using ts as the cache signature gives a new cache key whenever ts changes, so the SOURCE
        // disk cache does not keep serving an outdated icon.
        Glide.with(mContext)
                .load(league_image_url)
                .placeholder(R.drawable.crest_x1)
                .error(R.drawable.crest_x1)
                .signature(new StringSignature(item.getTourObject().getTs()))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(league_image_ivewt);
        league_name_textv.setText(item.getTourObject().getTournamentName());

        // Only tournaments with standings get a click listener and full opacity.
        if (item.getTourObject().getStandings().size() > 0) {
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bundle and fragment fields are overwritten on each tap; RankingsFragment
                    // receives the tournament id, its name and the whole Tournament object.
                    bundle = new Bundle();
                    AlphaAnimation alpha = new AlphaAnimation(1F, 0.2F);
                    view.startAnimation(alpha);
                    bundle.putInt("id_league", item.getTourObject().getTournamentID());
                    bundle.putString("league_name", item.getTourObject().getTournamentName());
                    bundle.putSerializable("tournament", item.getTourObject());
                    fragment = new RankingsFragment();
                    fragment.setArguments(bundle);
                    // Replaces fragment_main and adds the change to the back stack so Back returns
                    // to this list.
                    fragmentManager
                            .beginTransaction()
                            .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                            .replace(R.id.fragment_main, fragment)
                            .addToBackStack(null)
                            .commit();


                }
            });
            imgArrowRight.setAlpha(1F);
            league_image_ivewt.setAlpha(1F);
            league_name_textv.setTextColor(ContextCompat.getColor(mContext, R.color.black_color));
        } else {
            imgArrowRight.setAlpha(0.2F);
            league_image_ivewt.setAlpha(0.2F);
            league_name_textv.setTextColor(ContextCompat.getColor(mContext, R.color.livescores_gray_color));
            // A recycled row may still carry a listener from an earlier bind; marking it
            // non-clickable keeps taps from triggering that listener.
            row.setClickable(false);
        }
    }

    private void bindHeaderItem(Holder holder, int pos) {
        View row = holder.itemView;

        TextView headerText = (TextView) row.findViewById(R.id.league_header_tekst);

        // The header text is a group key from the map passed to refreashList.
        HeaderItemLS header = (HeaderItemLS) mItemList.get(pos);

        headerText.setText(header.getHeaderText());


    }


    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    /**
     * Each call notifies the whole list; refreashList mixes this with direct mItemList.add calls
     * and notifies once more at the end.
     */
    public void addItem(Item item) {
        mItemList.add(item);
        notifyDataSetChanged();
    }

    /**
     * Returns the item's type code, or 0 when pos is at or past the end.
     */
    public int getItem(int pos) {
        if (pos > mItemList.size() - 1) {
            return 0;
        }

        return mItemList.get(pos).getTypeItem();


    }

    /**
     * Rebuilds the list from scratch: for each group index i in map order it places matching
     * page-40 banners, then possibly an AdMob row, then the group's header and its tournament
     * rows. allLinks and banners are reloaded first so the latest values are used.
     */
    public void refreashList(LinkedHashMap<String, ArrayList<Tournament>> data) {

        mItemList.clear();
        allLinks = (AllLinks) MyApplication.getInstance().get("allLinks");
        banners = (ArrayList<Banner>) MyApplication.getInstance().get("banners");


        liveScoresLeagues = data;
        if (!liveScoresLeagues.isEmpty()) {

            // Keys are copied to a list so i gives each group's index; the inner loop then finds
            // the entry for that key again.
            List<String> keyList = new ArrayList<>();
            for (Map.Entry<String, ArrayList<Tournament>> entry : liveScoresLeagues.entrySet()) {
                keyList.add(entry.getKey());
            }
            for (int i = 0; i < keyList.size(); i++) {
                String adMobStatus = "";
                for (Map.Entry<String, ArrayList<Tournament>> entry : liveScoresLeagues.entrySet()) {

                    if (entry.getKey().equals(keyList.get(i))) {

                        // A banner is placed before group i when its position parses to i;
                        // position "0" is excluded, so nothing goes before the first group. For
                        // example a type "1" banner with position "2" becomes a BannerItem just
                        // before the third group's header. parseInt only runs once page and type
                        // have matched, because && stops early.
                        for (int j = 0; j < banners.size(); j++) {
                            // Overwritten for every banner, so after the loop it holds the status
                            // of the last banner in the list.
                            adMobStatus = banners.get(j).getGoogleAdMobStatus();

                            if (
                                    banners.get(j).getAppPageIndex().equals("40") &&
                                            banners.get(j).getBannerType().equals("1") &&
                                            i == Integer.parseInt(banners.get(j).getPosition()) &&
                                            !banners.get(j).getPosition().equals("0")) {
                                addItem(new BannerItem(banners.get(j)));

                            }

                            if (
                                    banners.get(j).getAppPageIndex().equals("40") &&
                                            banners.get(j).getBannerType().equals("2") &&
                                            i == Integer.parseInt(banners.get(j).getPosition()) &&
                                            !banners.get(j).getPosition().equals("0")) {

                                addItem(new BannerVideoItem(banners.get(j)));

                            }

                            if (
                                    banners.get(j).getAppPageIndex().equals("40") &&
                                            banners.get(j).getBannerType().equals("5") &&
                                            i == Integer.parseInt(banners.get(j).getPosition()) &&
                                            !banners.get(j).getPosition().equals("0")) {

                                addItem(new BannerStreamItem(banners.get(j)));

                            }
                        }

                        if (banners != null) {
                            if (banners.size() > 0) {
                                // With status "1", AdMob rows go before groups 1, 3, 5 and 8: a
                                // video ad at 1 and large banners at the others. Each is skipped
                                // when the last row added has type code 3 (for group 1) or 2 (for
                                // the others).
                                if (adMobStatus.equals("1")) {
                                    if (i == 1) {
                                        if (getItemCount() == 0 || mItemList.get(getItemCount() - 1).getTypeItem() != 3) {
                                            addItem(new AdMobVideoItem());
                                        }


                                    } else if (i == 3) {

                                        if (getItemCount() == 0 || mItemList.get(getItemCount() - 1).getTypeItem() != 2) {
                                            addItem(new AdMobLargeBanner("ca-app-pub-3940256099942544/6300978111"));
                                        }
                                    } else if (i == 5) {
                                        if (getItemCount() == 0 || mItemList.get(getItemCount() - 1).getTypeItem() != 2) {
                                            addItem(new AdMobLargeBanner("ca-app-pub-3940256099942544/6300978111"));
                                        }
                                    } else if (i == 8) {
                                        if (getItemCount() == 0 || mItemList.get(getItemCount() - 1).getTypeItem() != 2) {
                                            addItem(new AdMobLargeBanner("ca-app-pub-3940256099942544/6300978111"));
                                        }
                                    }
                                }
                            }
                        }

                        ArrayList<Tournament> data2 = entry.getValue();


                        // An empty group gets no header, and fillChildData then adds nothing for
                        // it.
                        if (entry.getValue().size() > 0) {
                            mItemList.add(new HeaderItemLS(keyList.get(i)));
                        }

                        fillChildData(data2);

                    }
                }
            }


        }
        // After rebuilding, the shared stop position is reset to 0 and true is forwarded to the
        // video commercial's setAddVisible before one final full notify; an empty map still
        // reaches here, leaving the list cleared.
        Util.stopPosition = 0;
        setAddClickdFlag(true);
        notifyDataSetChanged();

    }

    /**
     * Adds one ChildItemLS per tournament in list order, with 0 as the second argument; it does
     * not notify, since refreashList does that at the end.
     */
    private void fillChildData(ArrayList<Tournament> list) {
        for (Tournament tournament : list) {
            if (mItemList != null) {
                mItemList.add(new ChildItemLS(tournament, 0));
            }
        }
    }



    /**
     * Removes the first item equal to item, if there is one, and redraws the whole list.
     */
    public void removeItem(Item item) {
        mItemList.remove(item);
        notifyDataSetChanged();
    }

}
