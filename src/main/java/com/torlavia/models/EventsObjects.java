/*
 * Keeps one shared, lazily created instance of each app event type behind static getters. Each
 * getter uses double-checked locking: a null check without a lock, then a second check inside a
 * block synchronized on the class, so concurrent first calls build only one object. The same
 * object is returned every time, so any state one caller sets on it stays until the next caller
 * overwrites it. Callers must therefore set every field they rely on before each use.
 */
package com.torlavia.models;

import com.torlavia.models.events.BetPlacedEvent;
import com.torlavia.models.events.LiveScoreMatchesEvent;
import com.torlavia.models.events.NewsDetailsEvent;
import com.torlavia.models.events.OpenMoreNewsEvent;
import com.torlavia.models.events.OpenQuizActivity;
import com.torlavia.models.events.OpenSportsRadarScreen;
import com.torlavia.models.events.OpenWebLinkEvent;
import com.torlavia.models.events.PlaceBetEvent;
import com.torlavia.models.events.RankingsChooserEvent;
import com.torlavia.models.events.RefreshDataEvent;
import com.torlavia.models.events.ShowNotificationEvent;

public final class EventsObjects {
    /**
     * volatile ensures that another thread passing the unsynchronized first check sees a fully
     * constructed instance.
     */
    private static volatile BetPlacedEvent betPlacedEvent;
    private static volatile LiveScoreMatchesEvent liveScoreMatchesEvent;
    private static volatile PlaceBetEvent placeBetEvent;
    private static volatile OpenSportsRadarScreen openSportsRadarScreenEvent;
    private static volatile OpenWebLinkEvent openWebLinkEvent;
    private static volatile OpenMoreNewsEvent openMoreNewsEvent;
    private static volatile NewsDetailsEvent newsDetailsEvent;
    private static volatile ShowNotificationEvent showNotificationEvent;
    private static volatile RefreshDataEvent refreshDataEvent;
    private static volatile RankingsChooserEvent rankingsChooserEvent;
    private static volatile OpenQuizActivity openQuizActivity;

    /**
     * Private so the class serves only as a static holder.
     */
    private EventsObjects() {
    }

    public static LiveScoreMatchesEvent getLiveScoreMatchesEvent() {
        // Fast path: after the first call this check is non-null and no lock is taken.
        if (liveScoreMatchesEvent == null) {
            synchronized (EventsObjects.class) {
                // Rechecked under the lock, because another thread may have created the instance
                // between the first check and taking the lock.
                if (liveScoreMatchesEvent == null) {
                    liveScoreMatchesEvent = new LiveScoreMatchesEvent();
                }
            }
        }
        return liveScoreMatchesEvent;
    }

    public static PlaceBetEvent getPlaceBetEvent() {
        if (placeBetEvent == null) {
            synchronized (EventsObjects.class) {
                if (placeBetEvent == null) {
                    placeBetEvent = new PlaceBetEvent();
                }
            }
        }
        return placeBetEvent;
    }

    public static OpenSportsRadarScreen getOpenSportsRadarScreenEvent() {
        if (openSportsRadarScreenEvent == null) {
            synchronized (EventsObjects.class) {
                if (openSportsRadarScreenEvent == null) {
                    openSportsRadarScreenEvent = new OpenSportsRadarScreen();
                }
            }
        }
        return openSportsRadarScreenEvent;
    }

    public static OpenWebLinkEvent getOpenWebLinkEvent() {
        if (openWebLinkEvent == null) {
            synchronized (EventsObjects.class) {
                if (openWebLinkEvent == null) {
                    openWebLinkEvent = new OpenWebLinkEvent();
                }
            }
        }
        return openWebLinkEvent;
    }

    public static OpenMoreNewsEvent getOpenMoreNewsEvent() {
        if (openMoreNewsEvent == null) {
            synchronized (EventsObjects.class) {
                if (openMoreNewsEvent == null) {
                    openMoreNewsEvent = new OpenMoreNewsEvent();
                }
            }
        }
        return openMoreNewsEvent;
    }

    public static NewsDetailsEvent getNewsDetailsEvent() {
        if (newsDetailsEvent == null) {
            synchronized (EventsObjects.class) {
                if (newsDetailsEvent == null) {
                    newsDetailsEvent = new NewsDetailsEvent();
                }
            }
        }
        return newsDetailsEvent;
    }

    public static ShowNotificationEvent getShowNotificationEvent() {
        if (showNotificationEvent == null) {
            synchronized (EventsObjects.class) {
                if (showNotificationEvent == null) {
                    // These constructor arguments apply only on first creation; every later call
                    // returns this same object, so any change made to it since then is kept.
                    showNotificationEvent = new ShowNotificationEvent(1, "", 2000, 500, null);
                }
            }
        }
        return showNotificationEvent;
    }

    /**
     * All getters share the class lock, so a first call to one getter can briefly wait on a first
     * call to any other.
     */
    public static BetPlacedEvent getBetPlacedEvent() {
        if (betPlacedEvent == null) {
            synchronized (EventsObjects.class) {
                if (betPlacedEvent == null) {
                    betPlacedEvent = new BetPlacedEvent();
                }
            }
        }
        return betPlacedEvent;
    }

    public static RefreshDataEvent getRefreshDataEvent() {
        if (refreshDataEvent == null) {
            synchronized (EventsObjects.class) {
                if (refreshDataEvent == null) {
                    refreshDataEvent = new RefreshDataEvent();
                }
            }
        }
        return refreshDataEvent;
    }

    public static RankingsChooserEvent getRankingsChooserEvent() {
        if (rankingsChooserEvent == null) {
            synchronized (EventsObjects.class) {
                if (rankingsChooserEvent == null) {
                    // Like the notification event, this is built once with a fixed initial
                    // argument that later calls never reapply.
                    rankingsChooserEvent = new RankingsChooserEvent(-1);
                }
            }
        }
        return rankingsChooserEvent;
    }

    public static OpenQuizActivity getOpenQuizActivity() {
        if (openQuizActivity == null) {
            synchronized (EventsObjects.class) {
                if (openQuizActivity == null) {
                    openQuizActivity = new OpenQuizActivity();
                }
            }
        }
        return openQuizActivity;
    }
}
