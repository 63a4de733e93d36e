/*
 * Application subclass that serves as a process-wide singleton and key-value store. onCreate
 * records the instance, creates the static items map, initialises the social and analytics SDKs,
 * preloads typefaces and default flags into the map, creates a Redownload and installs the default
 * EventBus with a generated index. Other classes reach it through getInstance and read or write
 * shared state by string key with get and set, or through typed accessors such as the quiz
 * question map. Since instance and items are assigned in onCreate, getInstance returns null and
 * get fails before that point.
 */
package com.torlavia.settings;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import androidx.multidex.MultiDex;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.torlavia.MyEventBusIndex;
import com.torlavia.download.Redownload;
import com.torlavia.quizconcept.pojo.Question;
import com.twitter.sdk.android.core.Twitter;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

public class MyApplication extends Application {

    /**
     * Static and untyped: readers must cast, and set silently replaces any earlier value under the
     * same key.
     */
    public static HashMap<String, Object> items;
    private LinkedHashMap<String, Question> questions;
    private Question question;
    private boolean newRedownloadisFinished;
    public boolean youtubeActive = false;

    /**
     * The same map object is stored under "betMatchIds", so changes through either reference are
     * seen through both.
     */
    private LinkedHashMap<String, String> matchIds

            = new LinkedHashMap<String, String>();

    private String homeMatchTourID;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that code running during the rest of onCreate can already call
        // getInstance.
        instance = this;

        items = new HashMap<String, Object>();

        FacebookSdk.sdkInitialize(this.getApplicationContext());
        AppEventsLogger.activateApp(this);
        Twitter.initialize(this);

        this.set("bariolBold", Typeface.createFromAsset(getAssets(), "fonts/Bariol_Bold.otf"));
        this.set("bariol", Typeface.createFromAsset(getAssets(), "fonts/Bariol_Regular.otf"));
        this.set("bariolItalic", Typeface.createFromAsset(getAssets(), "fonts/Bariol_Regular_Italic.otf"));
        // The quiz screens read their typefaces under these keys.
        this.set("BariolDefault", this.get("bariol"));
        this.set("Lato-Bold", Typeface.createFromAsset(getAssets(), "fonts/Lato-Bold.ttf"));
        this.set("Lato-Regular", Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf"));
        this.set("redownloadData", false);
        this.set("isNoInternetDialogShowing", false);
        this.set("redownloadStarted", false);
        this.set("betMatchIds", matchIds);
        this.set("gameShowed", false);
        // Stored as a boxed Integer, so readers cast the result of get to Integer.
        this.set("clickInterstitialAdCounter", 0);


        redownload = new Redownload();

        newRedownloadisFinished = false;

        homeMatchTourID = "";

        // Installs the process-wide default bus with the generated subscriber index; EventBus
        // throws if a default instance already exists, so this must run before anything calls
        // EventBus.getDefault.
        EventBus.builder().addIndex(new MyEventBusIndex()).installDefaultEventBus();
    }

    private static MyApplication instance;
    public Redownload redownload;

    public Redownload getRedownload() {
        return redownload;
    }

    public void setRedownload(Redownload redownload) {
        this.redownload = redownload;
    }

    public boolean isNewRedownloadisFinished() {
        return newRedownloadisFinished;
    }

    public void setNewRedownloadisFinished(boolean newRedownloadisFinished) {
        this.newRedownloadisFinished = newRedownloadisFinished;
    }

    public boolean isYoutubeActive() {
        return youtubeActive;
    }

    public void setYoutubeActive(boolean youtubeActive) {
        this.youtubeActive = youtubeActive;
    }

    public static MyApplication getInstance() {
        return instance;
    }


    public void set(String key, Object obj) {
        items.put(key, obj);
    }

    /**
     * Returns null for a key never set; callers cast the Object to the type they expect.
     */
    public Object get(String key) {
        return items.get(key);
    }

    public String getHomeMatchTourID() {
        return homeMatchTourID;
    }

    public void setHomeMatchTourID(String homeMatchTourID) {
        this.homeMatchTourID = homeMatchTourID;
    }

    public LinkedHashMap<String, Question> getQuestions() {
        return questions;
    }

    /**
     * Called by the quiz parser when its root tag closes; the map reference itself is stored.
     */
    public void setQuestions(LinkedHashMap<String, Question> questions) {
        this.questions = questions;
    }

    public Question getQuestion() {
        return question;
    }

    public void setQuestion(Question question) {
        this.question = question;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here so secondary dex files are loaded before onCreate and any class in them
        // is used.
        MultiDex.install(this);
    }
}
