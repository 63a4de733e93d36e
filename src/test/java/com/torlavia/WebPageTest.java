/*
 * Opens web links from the drawer menu and checks where each one ends up. At the SDK level
 * Robolectric runs, a link tap starts an ACTION_VIEW intent for the link. The second test lowers
 * Build.VERSION.SDK_INT to M by reflection, so the app loads pages into WebSocialFragment's
 * WebView instead, and then drives that WebView's client by hand. The real SDK value is restored
 * in a finally block, so later code sees the true level even if a step fails.
 */
package com.torlavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torlavia.activities.MainActivity;
import com.torlavia.fragments.WebSocialFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** A web link of the menu: a Custom Tab on API 24 and up, the in-app WebSocialFragment below. */
public class WebPageTest extends AppTestBase {

    /**
     * The Facebook link opened from the CLUB group, a page under it used as a tapped link, and the
     * store page opened from TIENDA.
     */
    private static final String FACEBOOK = "https://www.facebook.com/example";
    private static final String TAPPED = "https://www.facebook.com/example/photos";
    private static final String STORE = "https://www.sportsdata.example/store";

    @Test
    public void menuLinkOpensItsPageInACustomTab() throws Exception {
        MainActivity main = AppDriver.startMain().get();
        MenuDriver.tapMenu(main, "CLUB");
        View row = MenuDriver.tapMenu(main, "FACEBOOK");

        Intent tab = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(Uri.parse(FACEBOOK), tab.getData());
        // Once the intent is started, the row's progress indicator is hidden and its icon is back.
        assertEquals(View.GONE, row.findViewById(R.id.drawerRowProgress).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.drawerRowIcon).getVisibility());
    }

    @Test
    public void belowApi24MenuLinkLoadsInTheAppAndALinkTapOpensTheTappedPage() throws Exception {
        MainActivity main = AppDriver.startMain().get();
        int sdk = Build.VERSION.SDK_INT;
        // M is API 23, below the level where the Custom Tab is used.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.M);
        try {
            // The store's cell loads its page hidden, and shows it (the drawer closed) once loaded.
            MenuDriver.tapMenu(main, "TIENDA");
            // The store fragment already sits in the main container but stays hidden while its
            // page loads.
            WebSocialFragment store = (WebSocialFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_main);
            WebView storeWeb = store.getView().findViewById(R.id.wvWeb);
            assertEquals(STORE, shadowOf(storeWeb).getLastLoadedUrl());
            assertTrue(store.isHidden());
            // Robolectric's WebView does not load pages, so the finished callback is called by
            // hand with the loaded URL.
            shadowOf(storeWeb).getWebViewClient().onPageFinished(storeWeb, STORE);
            MenuDriver.frames(main, 300);
            assertFalse(store.isHidden());
            assertFalse(MenuDriver.drawerOpen(main));

            MenuDriver.tapMenu(main, "CLUB");
            MenuDriver.tapMenu(main, "FACEBOOK");
        } finally {
            // Runs before the asserts below, so the lowered SDK level lasts only for the taps.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        WebSocialFragment page = (WebSocialFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_main);
        WebView web = page.getView().findViewById(R.id.wvWeb);
        View progress = page.getView().findViewById(R.id.animation);
        assertEquals(FACEBOOK, shadowOf(web).getLastLoadedUrl());
        // The progress animation shows while the page loads and is hidden by onPageFinished.
        assertEquals(View.VISIBLE, progress.getVisibility());

        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, FACEBOOK);
        assertEquals(View.GONE, progress.getVisibility());

        // A link tap: the client either loads the tapped page itself, or lets the WebView load it.
        List<String> loads = new ArrayList<>();
        // A WebView that records loadUrl calls instead of loading, so the test can see whether the
        // client loads the tapped page itself.
        WebView tappedIn = new WebView(main) {
            @Override
            public void loadUrl(String url) {
                loads.add(url);
            }
        };
        boolean handled = client.shouldOverrideUrlLoading(tappedIn, request(TAPPED));
        // If the client loaded a page through the given view, that page counts. Otherwise, if it
        // handled the tap, the main WebView's last load counts. Otherwise a false return lets the
        // WebView load the tapped URL itself.
        String opened = !loads.isEmpty() ? loads.get(loads.size() - 1)
                : handled ? shadowOf(web).getLastLoadedUrl() : TAPPED;
        assertEquals(TAPPED, opened);
        // Guards against the client loading the tapped page more than once.
        assertTrue(loads.size() <= 1);
    }

    /**
     * A main-frame GET request with a user gesture and empty headers, enough for
     * shouldOverrideUrlLoading's request form.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return true;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return new java.util.HashMap<>();
            }
        };
    }
}
