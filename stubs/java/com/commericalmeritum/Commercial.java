/*
 * Stand-in for the maker's banner-ad and usage-statistics library (com.commericalmeritum): loads a
 * banner into its view (picture, video, YouTube stream) or shows it full-screen. Ads are not
 * rebuilt: it does nothing, and its banners are never clicked.
 */
package com.commericalmeritum;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.commericalmeritum.bannners.PictureBanner;
import com.commericalmeritum.bannners.VideoBanner;
import com.commericalmeritum.pojo.Banner;
import com.google.android.youtube.player.YouTubeThumbnailView;

public class Commercial {

    public Commercial(Context context, Banner banner, PictureBanner pictureBanner, OpenWeb openWeb) {
    }

    public Commercial(Context context, Banner banner, VideoBanner videoBanner, OpenWeb openWeb, ViewGroup scrollParent,
                      Activity activity, int stopPosition) {
    }

    public Commercial(FragmentManager fragmentManager, Banner banner) {
    }

    public Commercial(Context context, Banner banner, YouTubeThumbnailView thumbnailView, String youtubeApiKey) {
    }

    public void loadData(int mode) {
    }

    public void refresh(int stopPosition) {
    }

    public boolean isAddClicked() {
        return false;
    }

    public void setAddVisible(boolean visible) {
    }
}
