package com.torlavia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlavia.activities.MainActivity;
import com.torlavia.activities.SplashScreenActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StubServer;

/** Runs the app as a phone would: the stub server, the splash, and the activities it hands over to. */
final class AppDriver {

    private AppDriver() {
    }

    static void startServer() throws Exception {
        StubServer.start();
        StubServer.answering = true;
        StubServer.OVERRIDES.clear();
    }

    /** Activities that the test started, ended by tearDown so that nothing of their screens runs on. */
    private static final List<ActivityController<? extends Activity>> STARTED = new ArrayList<>();

    static <T extends Activity> ActivityController<T> track(ActivityController<T> controller) {
        STARTED.add(controller);
        return controller;
    }

    /** After each test: ends the activities it started, and resets EventBus. */
    static void tearDown() throws Exception {
        for (ActivityController<? extends Activity> controller : STARTED) {
            controller.close();
        }
        STARTED.clear();
        resetEventBus();
    }

    /** The app installs EventBus's default instance once per process; each test gets a new app. */
    private static void resetEventBus() throws Exception {
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Idles the main looper until the condition holds or the timeout passes; returns the condition. */
    static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** The next activity that the app started, waited for. */
    static Intent nextStarted(long timeoutMs) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null,
                timeoutMs);
        return started[0];
    }

    static SplashScreenActivity splash() {
        return track(Robolectric.buildActivity(SplashScreenActivity.class).setup()).get();
    }

    /** Starts the activity that an intent names, extras included. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = track(Robolectric.buildActivity(type, intent).setup()).get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Splash with the served data, then the activity it hands over to. */
    static Activity startApp() throws Exception {
        splash();
        Intent next = nextStarted(30000);
        if (next == null) {
            throw new AssertionError("the splash handed over to no activity");
        }
        return launch(next);
    }

    /** The start as a user goes through it: splash, then (as a guest, "continue as guest") MainActivity; its controller. */
    static ActivityController<MainActivity> startMain() throws Exception {
        splash();
        Intent next = nextStarted(30000);
        if (next == null) {
            throw new AssertionError("the splash handed over to no activity");
        }
        if (!next.getComponent().getClassName().equals(MainActivity.class.getName())) {
            launch(next).findViewById(R.id.guestButton).performClick();
            next = nextStarted(10000);
        }
        ActivityController<MainActivity> main = MenuDriver.launchMain(next);
        waitFor(() -> false, 500);
        return main;
    }

    /** Every text shown in the activity's window. */
    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Every text shown in a view and its children. */
    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /** The shown view whose text is the given one, or null. */
    static View viewWithText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** A picture of what the activity's window shows, in target/screens/NAME.png. */
    static void picture(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
