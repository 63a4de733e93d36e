/*
 * Declares what a main-screen presenter offers: setting up fragments with a loader and header
 * image, reloading data, opening news, web links, web views and match screens, and an image
 * download with separate success and error callbacks. The web-link call takes a flag for clearing
 * the back stack.
 */
package com.torlavia.main;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.tordebex.pojo.MenuCell;
import com.torlavia.pojo.Games;
import com.torlavia.pojo.HomeScreenNews;
import com.wang.avi.AVLoadingIndicatorView;

public interface MainPresenter {
    void setupFragments(String fragment, View container, AVLoadingIndicatorView loader, ImageView headerImg);

    void redownloadData();

    void openNewsDetails(HomeScreenNews homeScreenNews, int index);

    void interceptWebLink(String url, boolean clearBackStack);

    void openWebView(MenuCell menuCell, AVLoadingIndicatorView loader, ImageView headerImg);

    void downloadFBImage();

    void onImgDownloadSucces(Bitmap resource);

    void onImgDownloadError(String error);

    void openMoreNews(int newsCategory);

    void openSportsRadarScreen(Games games, boolean isHistoryMatch);
}
