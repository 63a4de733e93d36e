/*
 * Supplies EventBus with a prebuilt index of subscriber methods, so registration can look up
 * handlers without scanning classes by reflection. A static block fills one map from subscriber
 * class to its method list when the class loads. getSubscriberInfo then reads that map.
 */
package com.torlavia;

import com.torlavia.activities.MainActivity;
import com.torlavia.adapters.topMenu.TopMenuItemClickEvent;
import com.torlavia.fragments.home.HomeDetailsEvent;
import com.torlavia.fragments.home.HomeFragment;
import com.torlavia.fragments.home.UpdateGamesEvent;
import com.torlavia.models.events.BetPlacedEvent;
import com.torlavia.models.events.LoadMoreNewsEvent;
import com.torlavia.models.events.NewsDetailsEvent;
import com.torlavia.models.events.OpenMoreNewsEvent;
import com.torlavia.models.events.OpenQuizActivity;
import com.torlavia.models.events.OpenSportsRadarScreen;
import com.torlavia.models.events.PlaceBetEvent;
import com.torlavia.models.events.RefreshDataEvent;
import com.torlavia.models.events.ShowNotificationEvent;
import com.torlavia.models.events.ToolbarStateEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by subscriber class; putIndex replaces any earlier entry for the same class.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX = new HashMap<>();

    static {
        // Each method name and event type must match a real method on the class, or EventBus
        // cannot invoke it. The true flag tells EventBus to also check superclasses for subscriber
        // info.
        putIndex(new SimpleSubscriberInfo(HomeFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onMessageEvent", LoadMoreNewsEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onUpdateGamesEvent", UpdateGamesEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessageEvent", RefreshDataEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessageEvent", HomeDetailsEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessageEvent", BetPlacedEvent.class, ThreadMode.MAIN)}));
        // The ShowNotificationEvent entry gives no thread mode, so EventBus uses its POSTING
        // default and delivers that event on the thread that posted it. The other entries in this
        // array use MAIN.
        putIndex(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onMessageEvent", NewsDetailsEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessageEvent", ShowNotificationEvent.class), new SubscriberMethodInfo("onMessageEvent", PlaceBetEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessageEvent", TopMenuItemClickEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessageEvent", OpenQuizActivity.class, ThreadMode.MAIN), new SubscriberMethodInfo("openSportsRadarScreen", OpenSportsRadarScreen.class, ThreadMode.MAIN), new SubscriberMethodInfo("updateToolbarState", ToolbarStateEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessageEvent", OpenMoreNewsEvent.class, ThreadMode.MAIN)}));
    }

    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override // org.greenrobot.eventbus.meta.SubscriberInfoIndex
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Classes without an entry get null, and EventBus then falls back to its own method lookup
        // for them.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        }
        return null;
    }
}
