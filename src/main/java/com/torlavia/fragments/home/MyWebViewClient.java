/*
 * WebViewClient that makes the WebView visible when a page finishes. When a host lookup fails, it
 * puts in place of the page either the message given at construction or a fixed fallback text.
 */
package com.torlavia.fragments.home;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MyWebViewClient extends WebViewClient {
    private String networkProblem;

    public MyWebViewClient(String networkProblem) {
        super();
        this.networkProblem = networkProblem;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Only host lookup failures bring in the message page; every other error code is ignored
        // here, and super is not called.
        if (errorCode == ERROR_HOST_LOOKUP) {
            hideErrorPage(view);
        }
    }

    private void hideErrorPage(WebView view) {
        //Hide your error page
        if (!networkProblem.isEmpty()) {
            view.loadData("<html>" + networkProblem + "</html>", "text/html; charset=utf-8", "UTF-8");
        } else {
            view.loadData("<html>No data</html>", "text/html; charset=utf-8", "UTF-8");
        }
    }
}
