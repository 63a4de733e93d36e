/*
 * Holds one row of a news list. The row is either a parsed item, with its title, links, dates,
 * views and a list of picture sizes, or a non-news row such as an ad, which mostly uses
 * recyclerType and adMobId. Serializable, so the whole item and its NewsPicture list can travel in
 * an Intent or Bundle; this works because NewsPicture is also Serializable. The picture list is
 * filled in place through getNewsPictures. The chosen picture is stored separately in
 * idealNewsPicture, and both getIdealNewsPicture and getNewsPicture return it.
 */
package com.torlavia.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A news item (home, feeds, social, fan sites). newsType: "1" news, "2" Facebook, "3" YouTube,
 * "6" ad row. recyclerType picks the row layout (1 for a parsed news item). idealNewsPicture is the
 * picture whose width fits the screen best. Identity is the object itself (no equals override):
 * the lists are compared by reference.
 */
public class HomeScreenNews implements Serializable {

    private int newsID;
    /**
     * newsDate and newsDateFormat are independent strings: getDate returns the formatted one, and
     * getNewsDate returns the other.
     */
    private String newsDate = "";
    private String newsDateFormat = "";
    private String newsTime = "";
    private String newsType = "";
    private int newsViews;
    private String newsTitle = "";
    private String newsBodyURL = "";
    private String newsYoutubeURL = "";
    private String newsArticleURL = "";
    private String newsCategory = "";
    /**
     * Defaults to 0, so a row is not a classic news item until recyclerType is set to 1.
     */
    private int recyclerType;
    private String adMobId = "";
    /**
     * Stays null until setIdealNewsPicture is called, even when newsPictures is filled. Nothing
     * here picks it from the list, so getNewsPicture can return null.
     */
    private NewsPicture idealNewsPicture;
    private String youtubeListPosition = "";
    /**
     * dayOfMonth and nameOfMonth are set separately from the date strings; they are not derived
     * from them here.
     */
    private int dayOfMonth;
    private String nameOfMonth = "";
    private boolean odd;
    /**
     * Created empty with the object and never replaced; callers add pictures through the returned
     * list.
     */
    private ArrayList<NewsPicture> newsPictures = new ArrayList<>();

    public int getNewsID() {
        return newsID;
    }

    public void setNewsID(int newsID) {
        this.newsID = newsID;
    }

    public String getNewsDate() {
        return newsDate;
    }

    public void setNewsDate(String newsDate) {
        this.newsDate = newsDate;
    }

    public String getNewsDateFormat() {
        return newsDateFormat;
    }

    public void setNewsDateFormat(String newsDateFormat) {
        this.newsDateFormat = newsDateFormat;
    }

    public String getNewsTime() {
        return newsTime;
    }

    public void setNewsTime(String newsTime) {
        this.newsTime = newsTime;
    }

    public String getNewsType() {
        return newsType;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public int getNewsViews() {
        return newsViews;
    }

    public void setNewsViews(int newsViews) {
        this.newsViews = newsViews;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getNewsBodyURL() {
        return newsBodyURL;
    }

    public void setNewsBodyURL(String newsBodyURL) {
        this.newsBodyURL = newsBodyURL;
    }

    public String getNewsYoutubeURL() {
        return newsYoutubeURL;
    }

    public void setNewsYoutubeURL(String newsYoutubeURL) {
        this.newsYoutubeURL = newsYoutubeURL;
    }

    public String getNewsArticleURL() {
        return newsArticleURL;
    }

    public void setNewsArticleURL(String newsArticleURL) {
        this.newsArticleURL = newsArticleURL;
    }

    public String getNewsCategory() {
        return newsCategory;
    }

    public void setNewsCategory(String newsCategory) {
        this.newsCategory = newsCategory;
    }

    public int getRecyclerType() {
        return recyclerType;
    }

    public void setRecyclerType(int recyclerType) {
        this.recyclerType = recyclerType;
    }

    public String getAdMobId() {
        return adMobId;
    }

    public void setAdMobId(String adMobId) {
        this.adMobId = adMobId;
    }

    public NewsPicture getIdealNewsPicture() {
        return idealNewsPicture;
    }

    public void setIdealNewsPicture(NewsPicture idealNewsPicture) {
        this.idealNewsPicture = idealNewsPicture;
    }

    public void setYoutubeListPosition(String youtubeListPosition) {
        this.youtubeListPosition = youtubeListPosition;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    public void setDayOfMonth(int dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public String getNameOfMonth() {
        return nameOfMonth;
    }

    public void setNameOfMonth(String nameOfMonth) {
        this.nameOfMonth = nameOfMonth;
    }

    public boolean isOdd() {
        return odd;
    }

    public ArrayList<NewsPicture> getNewsPictures() {
        return newsPictures;
    }

    /**
     * The picture chosen for this device.
     */
    public NewsPicture getNewsPicture() {
        // Returns the same field as getIdealNewsPicture.
        return idealNewsPicture;
    }

    /**
     * The date as shown, dd/MM/yyyy.
     */
    public String getDate() {
        // This returns newsDateFormat, not newsDate, so an item whose formatted date was never set
        // returns "".
        return newsDateFormat;
    }

    /**
     * True for a news item parsed from the data (recyclerType 1), which the details screen can
     * show; false for ad, header, "more" and placeholder rows.
     */
    public boolean isClassicNewsItem() {
        // Any other value, including the default 0, gives false.
        return recyclerType == 1;
    }
}
