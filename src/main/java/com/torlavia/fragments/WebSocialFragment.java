/*
 * Shows the page named in the fragment arguments in a WebView, with back, forward, refresh and
 * stop arrows and a loading spinner. onCreateView sets up the WebView, starts the first load and
 * wires the arrows. MyWebViewClient hides the spinner and updates the back arrow after each
 * finished page, and puts in a localized message when a load fails while the device is offline.
 * ChromeClient asks the user in a dialog before it grants a page's permission requests. The
 * optional delegate is told once, after the first finished page, that the site has loaded.
 */
package com.torlavia.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.torlavia.R;
import com.torlavia.fragments.statistics.AsyncResponse;
import com.torlavia.pojo.AppTerm;
import com.torlavia.settings.MyApplication;
import com.torlavia.settings.Util;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.LinkedHashMap;

public class WebSocialFragment extends BaseFragment  {

    private WebView webView;
    private String URL;
    private AVLoadingIndicatorView animation;
    private ImageView ivBack,ivForward;
    /**
     * Checked on every finished page, called once with true and then set to null, so only the
     * first finished load reaches it.
     */
    public AsyncResponse delegate = null;
    /**
     * Only ever increased, by each back press, and read only to choose the forward arrow's tint.
     */
    private int pageCounter = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_web_social, container, false);
        // Started on whichever arrow is tapped as press feedback, going from alpha 1 down to 0.2.
        final AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.2F);
        ivBack = (ImageView) v.findViewById(R.id.ivArrowBack);
        ivForward = (ImageView) v.findViewById(R.id.ivArrowForward);
        ImageView ivRefresh = (ImageView) v.findViewById(R.id.ivArrowRefresh);
        ImageView ivStop = (ImageView) v.findViewById(R.id.ivArrowStop);
        // Stays hidden until onPageFinished finds back history; INVISIBLE keeps its layout space,
        // so the other arrows do not shift.
        ivBack.setVisibility(View.INVISIBLE);
        webView = (WebView) v.findViewById(R.id.wvWeb);

        // Requires arguments that hold a "link" string; with no arguments at all, this line throws
        // before anything loads.
        URL = getArguments().getString("link");

        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new ChromeClient());
        // Together with overview mode, the page is laid out at its own viewport width and opens
        // zoomed out to fit the view.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);

        animation = (AVLoadingIndicatorView) v.findViewById(R.id.animation);
        // JavaScript and automatic window opening are enabled before loadUrl, so the first page
        // already runs with them.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.loadUrl(URL);

        // Shown for the first load; MyWebViewClient.onPageFinished hides it again.
        animation.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(buttonClick);
                webView.goBack();
                // After a step back, the forward arrow is tinted white because pageCounter is now
                // above zero; it is tinted dark grey again if the WebView still reports no forward
                // entry.
                pageCounter++;
                if (pageCounter>0){
                    int color = Color.parseColor("#ffffff");
                    ivForward.setColorFilter(color);

                }
                if (!webView.canGoForward()){
                    int color = Color.parseColor("#363636");
                    ivForward.setColorFilter(color);
                }
            }
        });
        ivForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(buttonClick);
                webView.goForward();
                // When forward history runs out, the arrow is dimmed; only the back handler
                // brightens it again.
                if (!webView.canGoForward()){
                    int color = Color.parseColor("#363636");
                    ivForward.setColorFilter(color);
                }
            }
        });

        ivRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(buttonClick);
                webView.reload();
                // Shown again for the reload and hidden by the next onPageFinished.
                animation.setVisibility(View.VISIBLE);
            }
        });

        ivStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(buttonClick);
                webView.stopLoading();
            }
        });

        return v;
    }

    @Override
    public boolean showToolbar() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is stopped and destroyed when the fragment is destroyed; after destroy() it
        // must not be used again.
        webView.loadUrl("");
        webView.stopLoading();
        webView.destroy();
    }


    /**
     * An inner class, so it can reach the fragment's spinner, arrows and delegate directly.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning false lets this WebView load each link itself instead of handing the link
            // to another app.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            animation.setVisibility(View.GONE);
            super.onPageFinished(view, url);
            // After every finished page, the back arrow follows the WebView's own history: visible
            // when it can go back, invisible otherwise.
            if (webView.canGoBack()) {
                ivBack.setVisibility(View.VISIBLE);
            } else if (!webView.canGoBack()) {
                ivBack.setVisibility(View.INVISIBLE);
            }
            // A page opened hidden is shown once its first load has finished.
            if (delegate != null) {
                delegate.loadedSite(true);
                delegate = null;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view,url,favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The message page is loaded only when the device has no network connection; other
            // failures keep the WebView's default error handling.
            if (!Util.isNetworkConnected(view.getContext())) {
                hideErrorPage(view);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // This newer overload may also fire for failing sub-resources such as images, and it
            // applies the same offline check.
            if (!Util.isNetworkConnected(view.getContext())) {
                hideErrorPage(view);
            }
        }

        // Pages with certificate errors are not loaded
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        /**
         * Puts the localized "networkProblem" term from the app-wide "appTerms" map in place of
         * the current page, inside a bare html element; the map must already hold that key.
         */
        private void hideErrorPage(WebView view) {
            //Hide your error page
            view.loadData("<html>" + ((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().get("appTerms")).get("networkProblem").getTerm() + "</html>", "text/html; charset=utf-8", "UTF-8");
        }

    }

    private class ChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            // Posted to the UI thread, where the dialog is built and shown; getActivity() must
            // still return the attached activity when this runs.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= 21) {

                        // The dialog is titled with the requesting origin and lists each requested
                        // resource on its own line. OK grants all of them, while Cancel or
                        // dismissing the dialog denies the request.
                        new AlertDialog.Builder(getActivity())
                                .setTitle(String.valueOf(request.getOrigin()))
                                .setMessage(TextUtils.join("\n", request.getResources()))
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        request.grant(request.getResources());
                                    }
                                })
                                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        request.deny();
                                    }
                                })
                                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        request.deny();
                                    }
                                })
                                .show();

                    } else {
                        // Below API 21 the request is denied without asking the user.
                        request.deny();
                    }
                }
            });
        }

    }

}
