/*
 * Shows one news story and lets the user page through the stories of the list it came from.
 * onCreateView binds the views, calls readStories to build newsList and position from the
 * arguments, and then calls showNews. readStories keeps only recycler type 1 rows and makes sure
 * the opened story is in the list, adding it in front if needed. showNews fills the picture, video
 * tap, title, date, web page, counter and arrows for one index, then calls showMoreNews.
 * showMoreNews lists the other stories, and a tap there comes back through clickEventItem to
 * showNews. position and newsList are shared by all of these methods.
 */
package com.torlavia.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.commericalmeritum.activities.YoutubeActivity;
import com.torlavia.R;
import com.torlavia.adapters.newsdetails.ClickEvent;
import com.torlavia.adapters.newsdetails.NewsDetailsAdapter;
import com.torlavia.fragments.home.MyWebViewClient;
import com.torlavia.pojo.AppTerm;
import com.torlavia.pojo.HomeScreenNews;
import com.torlavia.pojo.NewsPicture;
import com.torlavia.settings.MyApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * One news story: picture, title, date and the article page. When it is opened from a list of
 * stories (the home carousel, the latest news, or a list named by "newsDetailsType"), the bar on
 * top moves to the previous and next story of that list and the other stories are listed under
 * the article; a tap on one of them shows it.
 */
public class NewsDetailsFragment extends BaseFragment implements ClickEvent {

    protected View view;
    /**
     * The stories that can be shown here (rows of recycler type 1 only) and the one shown.
     */
    protected ArrayList<HomeScreenNews> newsList = new ArrayList<>();
    /**
     * Index into newsList, not into the list passed in, since rows of other recycler types are
     * dropped.
     */
    protected int position;
    /**
     * Can be null if the application holds no "appTerms"; term() then returns the fallback.
     */
    protected LinkedHashMap<String, AppTerm> appTerms;

    private NestedScrollView scrollView;
    private ImageView picture;
    private ImageView playIcon;
    private TextView title;
    private TextView date;
    private WebView body;
    private View navigation;
    private ImageView previous;
    private ImageView next;
    private TextView counter;
    protected TextView moreNewsHeader;
    protected RecyclerView moreNewsList;
    /**
     * The adapter keeps this same list, so showMoreNews clears and refills it instead of replacing
     * it.
     */
    private ArrayList<HomeScreenNews> otherNews = new ArrayList<>();
    private NewsDetailsAdapter moreNewsAdapter;

    public NewsDetailsFragment() {
    }

    /**
     * Pages over the list, starting at the story at the given position.
     */
    public static NewsDetailsFragment newInstance(ArrayList<HomeScreenNews> list, HomeScreenNews news, int position) {
        NewsDetailsFragment fragment = new NewsDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable("list", list);
        args.putSerializable("news", news);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean showToolbar() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_news_details, container, false);
        // Read before any term() call below.
        appTerms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms");

        scrollView = view.findViewById(R.id.news_scroll);
        picture = view.findViewById(R.id.news_picture);
        playIcon = view.findViewById(R.id.news_play);
        title = view.findViewById(R.id.news_title);
        date = view.findViewById(R.id.news_date);
        body = view.findViewById(R.id.news_body);
        navigation = view.findViewById(R.id.news_navigation);
        previous = view.findViewById(R.id.news_previous);
        next = view.findViewById(R.id.news_next);
        counter = view.findViewById(R.id.news_counter);
        moreNewsHeader = view.findViewById(R.id.more_news_header);
        moreNewsList = view.findViewById(R.id.more_news_list);

        body.setWebViewClient(new MyWebViewClient(term("networkProblem", "")));
        body.getSettings().setJavaScriptEnabled(true);
        body.getSettings().setDomStorageEnabled(true);
        moreNewsHeader.setText(term("moreNews", "More News"));
        // With nested scrolling off, the list scrolls together with the surrounding
        // NestedScrollView instead of on its own.
        moreNewsList.setNestedScrollingEnabled(false);

        // Must run before the arrow listeners are used and before showNews, since both read
        // position and newsList.
        readStories(getArguments());

        // Taps past either end are ignored by the bounds check in showNews.
        previous.setOnClickListener(v -> showNews(position - 1));
        next.setOnClickListener(v -> showNews(position + 1));

        showNews(position);
        return view;
    }

    /**
     * Fills newsList and position from the arguments: "list" + "position" (newInstance), or the
     * stored list that "newsDetailsType" names, or just the story under "news".
     */
    private void readStories(Bundle args) {
        HomeScreenNews news = (HomeScreenNews) args.getSerializable("news");
        List<HomeScreenNews> list = (List<HomeScreenNews>) args.getSerializable("list");
        // -1 when no position was passed, so the range check below fails and the story is then
        // found by ID.
        int start = args.getInt("position", -1);
        if (list == null) {
            // Arguments without "list" fall back to a stored list chosen by "newsDetailsType".
            list = storedList(args.getString("newsDetailsType", ""));
        }
        HomeScreenNews selected = news;
        // The list's own entry is preferred when it has the same ID, so indexOf below finds the
        // row as it is held in the list.
        if (list != null && start >= 0 && start < list.size() && list.get(start).getNewsID() == news.getNewsID()) {
            selected = list.get(start);
        }

        newsList.clear();
        if (list != null) {
            for (HomeScreenNews item : list) {
                // Only type 1 rows are kept, which can shift indexes. If row 1 of the list is not
                // type 1, the story at start 3 ends up at position 2.
                if (item.getRecyclerType() == 1) {
                    newsList.add(item);
                }
            }
        }
        position = newsList.indexOf(selected);
        if (position == -1) {
            // If the selected object is not found, the story is matched by its news ID instead.
            for (int i = 0; i < newsList.size(); i++) {
                if (newsList.get(i).getNewsID() == news.getNewsID()) {
                    position = i;
                    break;
                }
            }
        }
        // If the story is still not in the list, it is put first so it is always shown. An empty
        // or null list ends up holding just this story, and the arrows are then hidden.
        if (position == -1) {
            newsList.add(0, news);
            position = 0;
        }
    }

    /**
     * The stored list a story type comes from: the top news, the home latest news, or the news
     * tab list.
     */
    private List<HomeScreenNews> storedList(String newsDetailsType) {
        // An empty or unknown type falls to default and gives null.
        switch (newsDetailsType) {
            case "topnews":
                return (List<HomeScreenNews>) MyApplication.getInstance().get("topNewsList");
            case "homenews":
                return (List<HomeScreenNews>) MyApplication.getInstance().get("homeScreenArrayList");
            case "newsscreen":
                return (List<HomeScreenNews>) MyApplication.getInstance().get("completedHomeScreenArrayList");
            default:
                return null;
        }
    }

    protected void showNews(int index) {
        // Skips indexes outside the list, which include -1 from clickEventItem and the arrows at
        // either end.
        if (index < 0 || index >= newsList.size()) {
            return;
        }
        position = index;
        final HomeScreenNews news = newsList.get(index);

        NewsPicture newsPicture = news.getIdealNewsPicture();
        Integer bestPictureIndex = (Integer) MyApplication.getInstance().get("bestPictureIndex");
        // The ideal picture is used first. Otherwise the stored index is used when the story has
        // enough pictures, and if neither applies the placeholder is shown.
        if (newsPicture == null && bestPictureIndex != null && news.getNewsPictures().size() > bestPictureIndex) {
            newsPicture = news.getNewsPictures().get(bestPictureIndex);
        }
        if (newsPicture != null) {
            // The change time is added to the URL and also used as the signature, so Glide loads
            // the picture again when it changes.
            Glide.with(view.getContext())
                    .load(newsPicture.getPicURL() + "?pic=" + newsPicture.getPicChangeTime())
                    .placeholder(R.drawable.news_placeholder)
                    .signature(new StringSignature(newsPicture.getPicChangeTime()))
                    .into(picture);
        } else {
            picture.setImageResource(R.drawable.news_placeholder);
        }

        // A video story plays in the YouTube screen when its picture is tapped.
        if (news.getNewsYoutubeURL().contains("watch?v=")) {
            playIcon.setVisibility(View.VISIBLE);
            picture.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), YoutubeActivity.class);
                // Takes the text after the first "watch?v=". The '?' is escaped because split
                // takes a regex, so for a URL ending in watch?v=XYZ the ID passed is XYZ.
                intent.putExtra("KEY_VIDEO_ID", news.getNewsYoutubeURL().split("watch\\?v=")[1]);
                startActivity(intent);
            });
        } else {
            playIcon.setVisibility(View.GONE);
            // The views are reused for every story, so the click listener from a previous video
            // story must be cleared.
            picture.setOnClickListener(null);
        }

        title.setText(news.getNewsTitle());
        // The formatted date is used when present; otherwise the raw date is shown.
        date.setText(news.getNewsDateFormat().isEmpty() ? news.getNewsDate() : news.getNewsDateFormat());

        // The body URL is used before the article URL; when both are empty the web view is hidden.
        String url = news.getNewsBodyURL().isEmpty() ? news.getNewsArticleURL() : news.getNewsBodyURL();
        if (url.isEmpty()) {
            body.setVisibility(View.GONE);
        } else {
            body.setVisibility(View.VISIBLE);
            body.loadUrl(url);
        }

        if (newsList.size() > 1) {
            navigation.setVisibility(View.VISIBLE);
            // The counter is 1-based: index 2 of 5 stories shows "3 / 5".
            counter.setText((index + 1) + " / " + newsList.size());
            // INVISIBLE rather than GONE keeps the arrow's space, so the counter does not move at
            // either end.
            previous.setVisibility(index > 0 ? View.VISIBLE : View.INVISIBLE);
            next.setVisibility(index < newsList.size() - 1 ? View.VISIBLE : View.INVISIBLE);
        } else {
            navigation.setVisibility(View.GONE);
        }

        showMoreNews(news);
        // Scrolls back to the top, because a new story replaces the content of the one that was
        // being read.
        scrollView.scrollTo(0, 0);
    }

    /**
     * Lists the other stories of the list under the article.
     */
    protected void showMoreNews(HomeScreenNews shown) {
        otherNews.clear();
        for (HomeScreenNews item : newsList) {
            // Compares by object, so only the shown entry is left out.
            if (item != shown) {
                otherNews.add(item);
            }
        }
        if (otherNews.isEmpty()) {
            moreNewsHeader.setVisibility(View.GONE);
            moreNewsList.setVisibility(View.GONE);
            return;
        }
        moreNewsHeader.setVisibility(View.VISIBLE);
        moreNewsList.setVisibility(View.VISIBLE);
        // The adapter is created once with otherNews; later calls refill that list and notify the
        // adapter.
        if (moreNewsAdapter == null) {
            moreNewsAdapter = new NewsDetailsAdapter(otherNews, view.getContext(),
                    getResources().getDisplayMetrics().widthPixels, this);
            moreNewsList.setLayoutManager(new LinearLayoutManager(view.getContext()));
            moreNewsList.setAdapter(moreNewsAdapter);
        } else {
            moreNewsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void clickEventItem(HomeScreenNews news) {
        // A story that is not in newsList gives -1, which showNews ignores.
        showNews(newsList.indexOf(news));
    }

    protected String term(String key, String fallback) {
        // Returns the fallback when the terms map is missing or has no entry for the key.
        return appTerms == null || appTerms.get(key) == null ? fallback : appTerms.get(key).getTerm();
    }
}
