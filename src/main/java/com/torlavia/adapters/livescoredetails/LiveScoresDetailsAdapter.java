/*
 * Feeds a RecyclerView with one league's games, grouped into finished, live and upcoming rows,
 * with banner rows and a header row before each group, and supplies the sticky-header callbacks
 * for StickyHeaderItemDecor. Each Games item's flag picks its row type, its layout and its bind
 * method. Header rows are extra Games entries with flag 4 that refresh inserts into the list.
 * Shared state comes from the MyApplication key-value store: links and feature switches, team
 * terms for logo URLs, translated app terms, banner settings and the match ids the user already
 * bet on. Upcoming rows wire their odds buttons to placeBet, which picks a bet or age-verification
 * dialog, and a tap on any game posts an event to open the match screen. The context must be a
 * MainActivity, because notifications, banners and verification cast it.
 */
package com.torlavia.adapters.livescoredetails;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.commericalmeritum.Commercial;
import com.commericalmeritum.bannners.PictureBanner;
import com.commericalmeritum.pojo.Banner;
import com.esports.service.notifications.GFMinimalNotificationStyle;
import com.esports.service.settings.Settings;
import com.esports.service.settings.Utils;
import com.torlavia.R;
import com.torlavia.activities.MainActivity;
import com.torlavia.adapters.base.StickyHeaderItemDecor;
import com.torlavia.fantasygame.GameBetDialog;
import com.torlavia.fantasygame.PlaceBetDialog;
import com.torlavia.fantasygame.Verification18Dialog;
import com.torlavia.models.EventsObjects;
import com.torlavia.pojo.AllLinks;
import com.torlavia.pojo.AppTerm;
import com.torlavia.pojo.Games;
import com.torlavia.pojo.TeamTerms;
import com.torlavia.settings.MyApplication;
import com.torlavia.settings.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.greenrobot.eventbus.EventBus;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;

public class LiveScoresDetailsAdapter extends RecyclerView.Adapter<LivescoreDetailsHolder> implements StickyHeaderItemDecor.StickyHeaderInterface<LivescoreDetailsHolder> {

    private final LayoutInflater inflater;
    /**
     * Rows in display order, headers and banners included; refresh replaces this with the caller's
     * list and inserts header entries into that same list object.
     */
    private ArrayList<Games> allGames = new ArrayList<>();
    private final Context context;
    /**
     * Keyed by team id as a string; each entry's ts goes into that team's logo URL and becomes its
     * Glide cache signature.
     */
    private final LinkedHashMap<String, TeamTerms> teamTerms;
    private Commercial commercial;
    /**
     * The picture banner chosen by the constructor: the first of type "1" on page "5001" at
     * position "0", or null when none matches.
     */
    private Banner banner;
    private ArrayList<Banner> banners;
    /**
     * Set only when no picture banner was chosen and the last banner scanned has AdMob status "1";
     * bindBannerItem then requests an AdMob banner instead.
     */
    private boolean adMobBanner = false;
    private InterstitialAd clickInterstitialAdMob;
    private PlaceBetDialog placeBetDialog;
    private GameBetDialog gameBetDialog;
    private Verification18Dialog verification18Dialog;
    private AllLinks allLinks;
    private String leagueName;
    private String leagueId;
    private FragmentManager fragmentManager;
    private int gamesPosition;
    /**
     * Read once at construction and used by addHeaders for the group labels, while the bind
     * methods read the store again on every call.
     */
    private LinkedHashMap<String, AppTerm> appTerms;

    public LiveScoresDetailsAdapter(Context context, ArrayList<Games> allGames, FragmentManager fragmentManager, String leagueName, String leagueId) {

        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.allGames = allGames;
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.leagueName = leagueName;
        this.leagueId = leagueId;
        // These shared values are captured here; of them, only allLinks is reloaded later, by
        // refresh.
        this.allLinks = (AllLinks) MyApplication.getInstance().get("allLinks");
        this.teamTerms = (LinkedHashMap<String, TeamTerms>) MyApplication.getInstance().get("teamTermses");
        this.appTerms = (LinkedHashMap) MyApplication.getInstance().get("appTerms");
        this.banners = (ArrayList<Banner>) MyApplication.getInstance().get("banners");

        //Banners
        if (banners != null && banners.size() > 0) {
            // googleAdMobStatus ends up holding the status of the last banner scanned, because
            // with no match the loop runs to the end. Example: banners A (type "2", status "0")
            // and B (type "3", status "1") leave it at "1", so adMobBanner becomes true.
            String googleAdMobStatus = "";
            boolean flag = false;
            for (int i = 0; i < banners.size(); i++) {
                googleAdMobStatus = banners.get(i).getGoogleAdMobStatus();
                // Cleared on each pass so that after the loop it holds either the matched banner
                // or null.
                banner = null;
                if (banners.get(i).getBannerType().equals("1") && banners.get(i).getAppPageIndex().equals("5001")) {
                    if (banners.get(i).getPosition().equals("0")) {
                        flag = true;
                        banner = banners.get(i);
                        adMobBanner = false;
                        break;
                    }
                }
            }
            if (!flag && googleAdMobStatus.equals("1")) {
                adMobBanner = true;
            }
        }
    }

    /**
     * Flags 0 to 4 map one to one onto view types: finished, live, upcoming, banner and header.
     * Any other flag yields -1.
     */
    @Override
    public int getItemViewType(int position) {
        int resumtViewType = -1;
        if (allGames.get(position).getFlag() == 0) {
            resumtViewType = 0;
        } else if (allGames.get(position).getFlag() == 1) {
            resumtViewType = 1;
        } else if (allGames.get(position).getFlag() == 2) {
            resumtViewType = 2;
        } else if (allGames.get(position).getFlag() == 3) {
            resumtViewType = 3;
        } else if (allGames.get(position).getFlag() == 4) {
            resumtViewType = 4;
        }
        return resumtViewType;
    }

    /**
     * Each view type has its own layout, and RecyclerView recycles holders per view type, so a
     * holder is only rebound to rows of the type it was created for.
     */
    @Override
    public LivescoreDetailsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = null;
        if (viewType == 0) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_game, parent, false);
        } else if (viewType == 1) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_game, parent, false);
        } else if (viewType == 2) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.upcoming_game, parent, false);
        } else if (viewType == 3) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_holder, parent, false);
        } else if (viewType == 4) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_details, parent, false);
        }
        return new LivescoreDetailsHolder(convertView);

    }

    /**
     * Fills a finished-game row: team names, logos and tap handling through loadPictures, the
     * month name and day from Util, and the final score as "home : away", so scores 2 and 1 read
     * "2 : 1".
     */
    private void bindHistoryGame(LivescoreDetailsHolder holder, final int position) {
        View view = holder.itemView;
        TextView firstClubName = (TextView) view.findViewById(R.id.first_club_name);
        TextView secondClubName = (TextView) view.findViewById(R.id.second_club_name);
        TextView playDate = (TextView) view.findViewById(R.id.play_date);
        TextView gameResult = (TextView) view.findViewById(R.id.result);
        ImageView firstClubPicture = (ImageView) view.findViewById(R.id.first_club_image);
        ImageView secondClubPicture = (ImageView) view.findViewById(R.id.second_club_image);
        firstClubName.setText(this.allGames.get(position).getHomeName());
        secondClubName.setText(this.allGames.get(position).getAwayName());
        loadPictures(view, position, firstClubPicture, secondClubPicture);
        Date d = this.allGames.get(position).getDtime();
        DateFormat formatter;
        String dateFormat = "yyyy-MM-dd HH:mm:ss";
        formatter = new SimpleDateFormat(dateFormat);
        String dateString = formatter.format(d);
        Date userDate = Util.convertDateWithTimezoneToDate(dateString);
        Calendar cal = Calendar.getInstance();
        cal.setTime(userDate);
        int emptyMonth = cal.get(Calendar.MONTH) + 1;
        int emptyDay = cal.get(Calendar.DAY_OF_MONTH);
        String month;
        String day;
        if (emptyDay < 10) {
            day = "0" + String.valueOf(emptyDay);
        } else {
            day = String.valueOf(emptyDay);
        }
        if (emptyMonth < 10) {
            month = "0" + String.valueOf(emptyMonth);
        } else {
            month = String.valueOf(emptyMonth);
        }
        playDate.setText(Util.getNameOfMonth(allGames.get(position)) + " " + Util.getDayOfMonth(allGames.get(position)));

        gameResult.setText(allGames.get(position).getHomeScore() + " : " + allGames.get(position).getAwayScore());
    }

    /**
     * Fills a live-game row like a finished one, and adds the match-state label and the "who will
     * win" prompt.
     */
    private void bindLiveGame(LivescoreDetailsHolder holder, final int position) {
        View view = holder.itemView;
        TextView firstClubName = (TextView) view.findViewById(R.id.first_club_name);
        TextView secondClubName = (TextView) view.findViewById(R.id.second_club_name);
        View litleLine = view.findViewById(R.id.litle_line);
        TextView gameResult = (TextView) view.findViewById(R.id.game_result);
        TextView gameMinute = (TextView) view.findViewById(R.id.game_minute);
        ImageView firstClubPicture = (ImageView) view.findViewById(R.id.first_club_image);
        ImageView secondClubPicture = (ImageView) view.findViewById(R.id.second_club_image);
        TextView dateOfGame = (TextView) view.findViewById(R.id.date_of_game);
        firstClubName.setText(this.allGames.get(position).getHomeName());
        secondClubName.setText(this.allGames.get(position).getAwayName());


        loadPictures(view, position, firstClubPicture, secondClubPicture);

        Date d = this.allGames.get(position).getDtime();
        DateFormat formatter;
        String dateFormat = "yyyy-MM-dd HH:mm:ss";
        formatter = new SimpleDateFormat(dateFormat);
        String dateString = formatter.format(d);
        Date userDate = Util.convertDateWithTimezoneToDate(dateString);
        Calendar cal = Calendar.getInstance();
        cal.setTime(userDate);
        int emptyMonth = cal.get(Calendar.MONTH) + 1;
        int emptyDay = cal.get(Calendar.DAY_OF_MONTH);
        String month;
        String day;
        if (emptyDay < 10) {
            day = "0" + String.valueOf(emptyDay);
        } else {
            day = String.valueOf(emptyDay);
        }
        if (emptyMonth < 10) {
            month = "0" + String.valueOf(emptyMonth);
        } else {
            month = String.valueOf(emptyMonth);
        }
        dateOfGame.setText(Util.getNameOfMonth(allGames.get(position)) + " " + Util.getDayOfMonth(allGames.get(position)));

        String matchState = allGames.get(position).getMatchState();
        LinkedHashMap<String, AppTerm> appTerms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms");

        // The label is the app term whose key is the game's match state, so both the app terms map
        // and an entry for that state must exist here.
        gameMinute.setText(appTerms.get(matchState).getTerm());

        gameResult.setText(allGames.get(position).getHomeScore() + " : " + allGames.get(position).getAwayScore());

        //Who will win
        TextView whoWillWin = (TextView) view.findViewById(R.id.who_will_win);
        // Falls back to the English prompt when there is no "whoWillWinn" term; with no app terms
        // at all, the text is left unchanged.
        if (MyApplication.getInstance().get("appTerms") != null) {
            String whoWinn = (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("whoWillWinn") != null) ?
                    ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("whoWillWinn").getTerm() :
                    "Who will win?";
            whoWillWin.setText(whoWinn);
        }
    }

    /**
     * Fills an upcoming-game row with names, logos, date and kickoff time. When betting is on, it
     * wires the home, draw and away buttons to placeBet with bet types 1, 3 and 2.
     */
    private void bindUpomingGame(LivescoreDetailsHolder holder, final int position) {
        TextView oddHome, oddX, oddAway, firstClubName, secondClubName, playDate, playTime;
        ImageView firstClubPicture, secondClubPicture;
        View view = holder.itemView;
        firstClubName = (TextView) view.findViewById(R.id.first_club_name);
        firstClubName.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
        secondClubName = (TextView) view.findViewById(R.id.second_club_name);
        secondClubName.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
        playDate = (TextView) view.findViewById(R.id.play_date);
        playTime = (TextView) view.findViewById(R.id.play_time);
        firstClubPicture = (ImageView) view.findViewById(R.id.first_club_image);
        secondClubPicture = (ImageView) view.findViewById(R.id.second_club_image);
        LinearLayout liveOdds = (LinearLayout) view.findViewById(R.id.live_odds);
        RelativeLayout homeOddButton = (RelativeLayout) view.findViewById(R.id.home_odd_button);
        RelativeLayout xOddButton = (RelativeLayout) view.findViewById(R.id.x_odd_button);
        RelativeLayout awayOddButton = (RelativeLayout) view.findViewById(R.id.away_odd_button);
        oddHome = (TextView) view.findViewById(R.id.odd_home);
        oddX = (TextView) view.findViewById(R.id.odd_x);
        oddAway = (TextView) view.findViewById(R.id.odd_away);
        TextView selecione = (TextView) view.findViewById(R.id.selecione);
        // The hint above the odds is the "homeGameBetInfo" term, or empty when that term is
        // absent.
        if (MyApplication.getInstance().get("appTerms") != null) {
            String seleciona = (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("homeGameBetInfo") != null) ?
                    ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("homeGameBetInfo").getTerm() : "";
            selecione.setText(seleciona);
        }
        //Do we have bets?
        if (allLinks.getDroidBetGameEnabled().equals("1")) {
            liveOdds.setVisibility(View.VISIBLE);
            // Alpha and listeners are reset first because holders are reused; without this, a row
            // could keep the dimming or click handler from the game it showed before.
            liveOdds.setAlpha(1.0f);
            oddHome.setAlpha(1.0f);
            oddX.setAlpha(1.0f);
            oddAway.setAlpha(1.0f);
            homeOddButton.setOnClickListener(null);
            awayOddButton.setOnClickListener(null);
            xOddButton.setOnClickListener(null);
            //Check if odds is "-"
            if (allGames.get(position).getHomeOdd().equals("-")) {
                oddHome.setTextColor(ContextCompat.getColor(context, R.color.main_white_color));
                liveOdds.setAlpha(1.0f);
                homeOddButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String label = "No odds to bet!";
                        LinkedHashMap<String, AppTerm> appTerms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms");
                        if (appTerms.get("noOddToBet") != null) {
                            label = (appTerms.get("noOddToBet") != null) ? appTerms.get("noOddToBet").getTerm() : "";
                        }
                        showDefaultNotification(label);
                    }
                });
            } else {
                //Check if user has already a bet in this game
                if (((LinkedHashMap<String, String>) MyApplication.getInstance().get("betMatchIds")).containsKey(String.valueOf(allGames.get(position).getMatchID()))) {
                    liveOdds.setAlpha(0.3f);
                    homeOddButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String label = "Bet already placed!";
                            LinkedHashMap<String, AppTerm> appTerms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms");
                            if (appTerms.get("betAlreadyExists") != null) {
                                label = (appTerms.get("betAlreadyExists") != null) ? appTerms.get("betAlreadyExists").getTerm() : "";
                            }
                            showDefaultNotification(label);
                        }
                    });
                } else {
                    homeOddButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            placeBet(position, 1);
                        }
                    });
                }
            }
            // The draw button goes through the same three cases, and a free tap sends bet type 3.
            if (allGames.get(position).getxOdd().equals("-")) {
                oddX.setTextColor(ContextCompat.getColor(context, R.color.main_white_color));
                liveOdds.setAlpha(1.0f);
                xOddButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String label = "No odds to bet!";
                        LinkedHashMap<String, AppTerm> appTerms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms");
                        if (appTerms.get("noOddToBet") != null) {
                            label = (appTerms.get("noOddToBet") != null) ? appTerms.get("noOddToBet").getTerm() : "";
                        }
                        showDefaultNotification(label);
                    }
                });
            } else {
                if (((LinkedHashMap<String, String>) MyApplication.getInstance().get("betMatchIds")).containsKey(String.valueOf(allGames.get(position).getMatchID()))) {
                    liveOdds.setAlpha(0.3f);
                    xOddButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String label = "Bet already placed!";
                            LinkedHashMap<String, AppTerm> appTerms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms");
                            if (appTerms.get("betAlreadyExists") != null) {
                                label = (appTerms.get("betAlreadyExists") != null) ? appTerms.get("betAlreadyExists").getTerm() : "";
                            }
                            showDefaultNotification(label);
                        }
                    });
                } else {
                    xOddButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            placeBet(position, 3);
                        }
                    });
                }
            }
            // The away button goes through the same three cases, and a free tap sends bet type 2.
            if (allGames.get(position).getAwayOdd().equals("-")) {
                oddAway.setTextColor(ContextCompat.getColor(context, R.color.main_white_color));
                liveOdds.setAlpha(1.0f);
                awayOddButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String label = "No odds to bet!";
                        LinkedHashMap<String, AppTerm> appTerms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms");
                        if (appTerms.get("noOddToBet") != null) {
                            label = (appTerms.get("noOddToBet") != null) ? appTerms.get("noOddToBet").getTerm() : "";
                        }
                        showDefaultNotification(label);
                    }
                });
            } else {
                if (((LinkedHashMap<String, String>) MyApplication.getInstance().get("betMatchIds")).containsKey(String.valueOf(allGames.get(position).getMatchID()))) {
                    liveOdds.setAlpha(0.3f);
                    awayOddButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String label = "Bet already placed!";
                            LinkedHashMap<String, AppTerm> appTerms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms");
                            if (appTerms.get("betAlreadyExists") != null) {
                                label = (appTerms.get("betAlreadyExists") != null) ? appTerms.get("betAlreadyExists").getTerm() : "";
                            }
                            showDefaultNotification(label);
                        }
                    });
                } else {
                    awayOddButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            placeBet(position, 2);
                        }
                    });
                }
            }
            // The buttons show the teams' short names and the "betDraw" term in upper case, or
            // "DRAW"; with no app terms at all, the draw text is left unchanged.
            oddHome.setText(allGames.get(position).getHomeShortName());
            if (MyApplication.getInstance().get("appTerms") != null) {
                oddX.setText((((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betDraw") != null) ?
                        ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betDraw").getTerm().toUpperCase() : "DRAW");
            }
            oddAway.setText(allGames.get(position).getAwayShortName());
        } else {
            liveOdds.setVisibility(View.GONE);
        }
        firstClubName.setText(this.allGames.get(position).getHomeName());
        secondClubName.setText(this.allGames.get(position).getAwayName());

        loadPictures(view, position, firstClubPicture, secondClubPicture);

        Date d = this.allGames.get(position).getDtime();
        DateFormat formatter;
        String dateFormat = "yyyy-MM-dd HH:mm:ss";
        formatter = new SimpleDateFormat(dateFormat);
        String dateString = formatter.format(d);
        // The kickoff Date is formatted as text and passed to Util.convertDateWithTimezoneToDate,
        // and the Date it returns drives the date and time shown.
        Date userDate = Util.convertDateWithTimezoneToDate(dateString);
        Calendar cal = Calendar.getInstance();
        cal.setTime(userDate);
        int emptyMonth = cal.get(Calendar.MONTH) + 1;
        int emptyDay = cal.get(Calendar.DAY_OF_MONTH);
        String month;
        String day;
        if (emptyDay < 10) {
            day = "0" + String.valueOf(emptyDay);
        } else {
            day = String.valueOf(emptyDay);
        }
        if (emptyMonth < 10) {
            month = "0" + String.valueOf(emptyMonth);
        } else {
            month = String.valueOf(emptyMonth);
        }
        playDate.setText(Util.getNameOfMonth(allGames.get(position)) + " " + Util.getDayOfMonth(allGames.get(position)));


        // Hour and minute are zero-padded to two digits, so 9 and 5 give "09:05".
        int field_min = cal.get(Calendar.MINUTE);
        int field_hour = cal.get(Calendar.HOUR_OF_DAY);
        String sField_min;
        String sField_hour;
        if (field_min < 10) {
            sField_min = "0" + String.valueOf(field_min);
        } else {
            sField_min = String.valueOf(field_min);
        }
        if (field_hour < 10) {
            sField_hour = "0" + String.valueOf(field_hour);
        } else {
            sField_hour = String.valueOf(field_hour);
        }
        playTime.setText(sField_hour + ":" + sField_min);

    }


    /**
     * Loads both team logos into the given views with Glide and makes the whole row open the match
     * screen on tap; finished, live and upcoming rows all use it.
     */
    public void loadPictures(View v, int position, ImageView firstClubPicture, ImageView secondClubPicture) {
        String awayLogo = "";
        String homeLogo = "";
        String homeID = this.allGames.get(position).getHomeID();
        String awayID = this.allGames.get(position).getAwayID();
        // URLs are built only when clubIcons is "2" or "3", from the shared teamIconUrl, the team
        // id, ".png?pic=" and the team's ts: id 77 with ts "abc" ends in "77.png?pic=abc".
        // Otherwise both stay empty strings.
        if (allLinks != null) {
            if (allLinks.getClubIcons().equals("2") || allLinks.getClubIcons().equals("3")) {
                homeLogo = (String) MyApplication.getInstance().get("teamIconUrl") + homeID + ".png?pic=" + teamTerms.get(String.valueOf(homeID)).getTs();
                awayLogo = (String) MyApplication.getInstance().get("teamIconUrl") + awayID + ".png?pic=" + teamTerms.get(String.valueOf(awayID)).getTs();
            }
        }
        // Any exception here is swallowed. The images then keep whatever they showed before.
        try {
            // A non-empty ts is used as the Glide signature, so a new ts forces a new image and
            // does not reuse the cached one. With an empty ts or a team missing from teamTerms,
            // the default caching and no signature apply.
            if (teamTerms.get(String.valueOf(homeID)) == null || teamTerms.get(String.valueOf(homeID)).getTs().equals("")) {
                // placeholder_clubs serves as both the loading image and the error image.
                Glide.with(context)
                        .load(homeLogo)
                        .placeholder(R.drawable.placeholder_clubs)
                        .error(R.drawable.placeholder_clubs)
                        .into(firstClubPicture);
            } else {
                Glide.with(context)
                        .load(homeLogo)
                        .placeholder(R.drawable.placeholder_clubs)
                        .error(R.drawable.placeholder_clubs)
                        .signature(new StringSignature(teamTerms.get(String.valueOf(homeID)).getTs()))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(firstClubPicture);
            }
            if (teamTerms.get(String.valueOf(awayID)) == null || teamTerms.get(String.valueOf(awayID)).getTs().equals("")) {
                Glide.with(context)
                        .load(awayLogo)
                        .placeholder(R.drawable.placeholder_clubs)
                        .error(R.drawable.placeholder_clubs)
                        .into(secondClubPicture);
            } else {
                Glide.with(context)
                        .load(awayLogo)
                        .placeholder(R.drawable.placeholder_clubs)
                        .error(R.drawable.placeholder_clubs)
                        .signature(new StringSignature(teamTerms.get(String.valueOf(awayID)).getTs()))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(secondClubPicture);
            }
            // A tap opens the match centre (MainActivity) for this game, with its league for the
            // bet dialogs there; coming back, the list returns to where it was.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    allGames.get(position).setLeagueName(leagueName);
                    allGames.get(position).setTournamentId(leagueId);
                    // The event object is a shared instance from EventsObjects; the game is set on
                    // it just before it is posted.
                    MyApplication.getInstance().set("commingFromSportsRadar", true);
                    EventsObjects.getOpenSportsRadarScreenEvent().setGames(allGames.get(position));
                    EventBus.getDefault().post(EventsObjects.getOpenSportsRadarScreenEvent());
                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * Counts taps in the shared clickInterstitialAdCounter and shows a full-screen ad when the
     * count reaches a threshold, unless gameShowed is set.
     */
    private void addClickInterstitialBanner() {
        int clickCounter = (int) MyApplication.getInstance().get("clickInterstitialAdCounter");
        // The counter lives in the store, so every reader of that key shares it; this method only
        // ever adds one to it.
        clickCounter += 1;
        MyApplication.getInstance().set("clickInterstitialAdCounter", clickCounter);
        //Banners
        if (banners != null && banners.size() > 0) {
            boolean flag = false;
            for (int i = 0; i < banners.size(); i++) {
                String googleAdMobStatus = banners.get(i).getGoogleAdMobStatus();
                //Click banner
                if (banners.get(i).getBannerType().equals("4") && banners.get(i).getAppPageIndex().equals("5001")) {
                    flag = true;
                    if (clickCounter == Integer.parseInt(banners.get(i).getCloseDelay())) {
                        if (!(boolean) MyApplication.getInstance().get("gameShowed")) {
                            Commercial commercial = new Commercial(fragmentManager, banners.get(i));
                            commercial.loadData(0);
                            break;
                        }
                        break;
                    }
                }
            }
            // With no click banner configured, AdMob is tried on exactly the fourth tap; an empty
            // or absent banner list skips both paths.
            if (!flag) {
                if (clickCounter == 4) {
                    if (!(boolean) MyApplication.getInstance().get("gameShowed")) {
                        loadAdMob();
                    }
                }
            }
        }
    }

    /**
     * Requests an AdMob interstitial and shows it as soon as it loads; the ad is kept in a field
     * so the listener can reach it.
     */
    private void loadAdMob() {
        if (!(boolean) MyApplication.getInstance().get("gameShowed")) {
            clickInterstitialAdMob = new InterstitialAd(context);
            clickInterstitialAdMob.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
            AdRequest adRequest = new AdRequest.Builder().build();
            clickInterstitialAdMob.loadAd(adRequest);
            clickInterstitialAdMob.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (clickInterstitialAdMob.isLoaded()) {
                        clickInterstitialAdMob.show();
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(LivescoreDetailsHolder holder, int position) {
        // Dispatches on the same value getItemViewType returns; a -1 type binds nothing.
        switch (getItemViewType(position)) {
            case 0:
                bindHistoryGame(holder, position);
                break;
            case 1:
                bindLiveGame(holder, position);
                break;
            case 2:
                bindUpomingGame(holder, position);
                break;
            case 3:
                bindBannerItem(holder, position);
                break;
            case 4:
                bindHeaderDetails(holder, position);
                break;
        }
    }

    /**
     * Used both for header rows inside the list and for the sticky header drawn over it.
     */
    private void bindHeaderDetails(LivescoreDetailsHolder holder, int position) {
        View view = holder.itemView;
        TextView tvHeader = (TextView) view.findViewById(R.id.tv_header_details);
        tvHeader.setText(allGames.get(position).getHeaderText());

    }

    /**
     * Shows the chosen picture banner through Commercial, or else an AdMob LARGE_BANNER when
     * adMobBanner is set. With no banners configured, the row is left as inflated.
     */
    private void bindBannerItem(LivescoreDetailsHolder holder, final int position) {
        final View view = holder.itemView;
        final PictureBanner pictureBanner = (PictureBanner) view.findViewById(R.id.banner_picture);
        final RelativeLayout adSpace = (RelativeLayout) view.findViewById(R.id.adspace);
        if (banners != null && banners.size() > 0) {
            final AdView homeHeaderAdMob = new AdView(view.getContext());
            if (banner != null) {
                pictureBanner.setVisibility(View.VISIBLE);
                // The context is cast to MainActivity to hand Commercial that activity's openWeb.
                commercial = new Commercial(context, banner, pictureBanner, ((MainActivity) context).openWeb);
                commercial.loadData(5);
            } else {
                // The AdView is stored as adSpace's tag, so a holder that already got an ad makes
                // no new request when rebound. The ad view is added only once it has loaded,
                // replacing whatever adSpace held.
                if (adMobBanner && adSpace.getTag() == null) {
                    pictureBanner.setVisibility(View.GONE);
                    adSpace.setVisibility(View.VISIBLE);
                    homeHeaderAdMob.setAdSize(AdSize.LARGE_BANNER);
                    homeHeaderAdMob.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
                    AdRequest adRequest = new AdRequest.Builder().build();
                    homeHeaderAdMob.loadAd(adRequest);
                    adSpace.setTag(homeHeaderAdMob);
                    homeHeaderAdMob.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            adSpace.removeAllViews();
                            adSpace.addView(homeHeaderAdMob);
                        }
                    });
                }
            }
        }
    }

    /**
     * Shows a short message in MainActivity's notification view. While that view is visible, new
     * calls do nothing, so rapid taps show only the first message.
     */
    public void showDefaultNotification(String text) {
        if (((MainActivity) context).notification.getVisibility() == View.GONE) {
            ((MainActivity) context).notification.setVisibility(View.VISIBLE);
            Utils.makeNotification(GFMinimalNotificationStyle.DEFAULT,
                    context,
                    text,
                    (Long) MyApplication.getInstance().get("notificationHeight"),
                    (Integer) MyApplication.getInstance().get("textSizeNotification"),
                    ((MainActivity) context).notification,
                    2000, 500);

            // Hides the view again after 2500 ms. The Handler binds to the calling thread's
            // Looper, which for a button tap is the main thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((MainActivity) context).notification.setVisibility(View.GONE);
                }
            }, 2500);
        }
    }

    /**
     * Counts header and banner entries as well as games.
     */
    @Override
    public int getItemCount() {
        return this.allGames.size();
    }

    /**
     * Headers are inserted only here, not in the constructor. The list should come without header
     * rows, since addHeaders treats a header like any other change of flag: [header, finished]
     * becomes [header, header, finished].
     */
    public void refresh(ArrayList<Games> allGames) {
        this.allGames = allGames;
        // Reloaded so the betting switch and icon mode follow the latest store value.
        this.allLinks = (AllLinks) MyApplication.getInstance().get("allLinks");
        addHeaders();
        notifyDataSetChanged();
    }

    /*
    Fantasy game methods
     */
    public void placeBet(int viewClick, int typeOfBet) {
        // Opens a bet dialog for the game at row viewClick, with typeOfBet 1 home, 2 away or 3
        // draw as bindUpomingGame wires it. Users whose getUserR is "0" get a PlaceBetDialog when
        // droidRealBet is "1" or "0"; any other value of it opens nothing.
        if (Settings.getUserR(context).equals("0")) {
            if (allLinks.getDroidRealBet().equals("1")) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

                Date dateOne = new Date();
                Calendar calendar = Calendar.getInstance();
                Date dateTwo = new Date();
                // If parsing fails, dateOne keeps the time at which it was created.
                try {
                    dateOne = formatter.parse(allLinks.getActiveRealBetFromDate());
                } catch (Exception e) {

                }

                // dateOne is midnight of the from-date, so now is not after it only when that date
                // is a later day than today. Both branches open a PlaceBetDialog; only the second
                // keeps it in the field.
                if (!allLinks.getActiveRealBetFromDate().equals("") && !dateTwo.after(dateOne)) {
                    PlaceBetDialog placeBet = new PlaceBetDialog(context, allGames.get(viewClick), teamTerms, typeOfBet, leagueName, leagueId);
                    placeBet.showDialog();
                } else {
                    placeBetDialog = new PlaceBetDialog(context, allGames.get(viewClick), teamTerms, typeOfBet, leagueName, leagueId);
                    placeBetDialog.showDialog();
                }

            } else if (allLinks.getDroidRealBet().equals("0")) {
                PlaceBetDialog placeBet = new PlaceBetDialog(context, allGames.get(viewClick), teamTerms, typeOfBet, leagueName, leagueId);
                placeBet.showDialog();
            }
        } else if (!Settings.getUserR(context).equals("0")) {
            // Other users with an empty nickname get the age-verification dialog before any bet.
            if (Settings.getNickName(context).equals("")) {
                verification18Dialog = new Verification18Dialog((MainActivity) context, allGames.get(viewClick), teamTerms, typeOfBet, leagueName, leagueId);
                verification18Dialog.showDialog();
            } else {
                if (allLinks.getDroidRealBet().equals("1")) {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

                    Date dateOne = new Date();
                    Calendar calendar = Calendar.getInstance();
                    Date dateTwo = new Date();
                    try {
                        dateOne = formatter.parse(allLinks.getActiveRealBetFromDate());
                    } catch (Exception e) {
                        // Here a failed parse gives the epoch, so now is after it and the popup
                        // rules below decide.
                        dateOne = new Date(0);
                    }

                    if (!allLinks.getActiveRealBetFromDate().equals("") && !dateTwo.after(dateOne)) {
                        PlaceBetDialog placeBet = new PlaceBetDialog(context, allGames.get(viewClick), teamTerms, typeOfBet, leagueName, leagueId);
                        placeBet.showDialog();
                    } else {
                        // droidBetPopup "1" always opens GameBetDialog and "0" always
                        // PlaceBetDialog. Any other value is a threshold against the user's bet
                        // count: "5" with 7 bets gives GameBetDialog, and with 3 bets
                        // PlaceBetDialog. Non-numeric values throw NumberFormatException.
                        if (allLinks.getDroidBetPopup().equals("1")) {
                            gameBetDialog = new GameBetDialog(context, allGames.get(viewClick), teamTerms, typeOfBet, leagueName, leagueId);
                            gameBetDialog.showDialog();
                        } else if (allLinks.getDroidBetPopup().equals("0")) {
                            placeBetDialog = new PlaceBetDialog(context, allGames.get(viewClick), teamTerms, typeOfBet, leagueName, leagueId);
                            placeBetDialog.showDialog();
                        } else if (Integer.parseInt(allLinks.getDroidBetPopup()) < Integer.parseInt(com.torlavia.settings.Settings.getNUmberUserBets(context))) {
                            gameBetDialog = new GameBetDialog(context, allGames.get(viewClick), teamTerms, typeOfBet, leagueName, leagueId);
                            gameBetDialog.showDialog();
                        } else if (Integer.parseInt(allLinks.getDroidBetPopup()) >= Integer.parseInt(com.torlavia.settings.Settings.getNUmberUserBets(context))) {
                            placeBetDialog = new PlaceBetDialog(context, allGames.get(viewClick), teamTerms, typeOfBet, leagueName, leagueId);
                            placeBetDialog.showDialog();
                        }
                    }
                } else if (allLinks.getDroidRealBet().equals("0")) {
                    PlaceBetDialog placeBet = new PlaceBetDialog(context, allGames.get(viewClick), teamTerms, typeOfBet, leagueName, leagueId);
                    placeBet.showDialog();
                }
            }
        }

    }

    /**
     * Inserts a header before each run of equal flags 0, 1 or 2, using the app term or the
     * Portuguese fallback, so appTerms must not be null. After an insert, i++ steps over the
     * header onto the game that was at i, and flag takes that game's flag. [0, 0, 2] becomes [H,
     * 0, 0, H, 2]. Banner flag 3 gets no header but still ends a run, so [0, 3, 0] becomes [H, 0,
     * 3, H, 0].
     */
    private void addHeaders() {
        int flag = -1;
        for (int i = 0; i < allGames.size(); i++) {
            int f = allGames.get(i).getFlag();
            if (f != flag) {
                switch (f) {
                    case 0:
                        if (appTerms.get("lsdFinishedGamesHeader") == null) {
                            addHeaderToList("últimos resultados", i);
                        } else {
                            addHeaderToList(appTerms.get("lsdFinishedGamesHeader").getTerm(), i);
                        }
                        i++;
                        break;
                    case 1:
                        if (appTerms.get("lsdLiveGamesHeader") == null) {
                            addHeaderToList("jogos ao vivo", i);
                        } else {
                            addHeaderToList(appTerms.get("lsdLiveGamesHeader").getTerm(), i);
                        }
                        i++;
                        break;
                    case 2:
                        if (appTerms.get("lsdUpcomingGamesHeader") == null) {
                            addHeaderToList("próximos jogos", i);
                        } else {
                            addHeaderToList(appTerms.get("lsdUpcomingGamesHeader").getTerm(), i);
                        }
                        i++;
                        break;
                }
            }
            flag = allGames.get(i).getFlag();
        }
    }

    /**
     * The header is a bare Games with flag 4 and the label; inserting it moves every later row
     * down one place.
     */
    private void addHeaderToList(String term, int pos) {
        Games g = new Games();
        g.setFlag(4);
        g.setHeaderText(term);
        allGames.add(pos, g);
    }

    /**
     * Walks back from the item to the nearest header and returns its position. If none is found it
     * returns 0, or 1 when row 0 is not a header and the list has more than one row: for [banner,
     * header, game], item 0 maps to the header at 1.
     */
    @Override
    public int getHeaderPositionForItem(int itemPosition) {
        int headerPosition = 0;
        do {
            if (this.isHeader(itemPosition)) {
                headerPosition = itemPosition;
                break;
            }
            itemPosition -= 1;
        } while (itemPosition >= 0);

        if (headerPosition == 0 && !this.isHeader(headerPosition) && allGames.size() > 1) {
            headerPosition = 1;
        }
        return headerPosition;
    }

    /**
     * The sticky header uses header_details, the same layout as the header rows in the list.
     */
    @Override
    public LivescoreDetailsHolder onCreateHeaderViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_details, parent, false);
        return new LivescoreDetailsHolder(view);
    }

    /**
     * Binds only real header rows, so a fallback position that is not a header leaves the sticky
     * view as it was.
     */
    @Override
    public void onBindHeaderViewHolder(LivescoreDetailsHolder holder, int position) {
        if (this.isHeader(position)) {
            bindHeaderDetails(holder, position);
        }
    }

    /**
     * A row is a header exactly when its flag is 4.
     */
    @Override
    public boolean isHeader(int itemPosition) {
        return getItemViewType(itemPosition) == 4;
    }
}
