/*
 * Stand-in for the maker's banner-ad and usage-statistics library (com.commericalmeritum): one
 * banner of the main data. Ads are not rebuilt, so the parser makes none.
 */
package com.commericalmeritum.pojo;

public class Banner {

    private String appPageIndex;
    private String bannerType;
    private String position;
    private String googleAdMobStatus;
    private String googleAdMob;
    private String closeDelay;
    private String openInApp;
    private String targetUrl;
    private int type;

    public String getAppPageIndex() {
        return appPageIndex;
    }

    public String getBannerType() {
        return bannerType;
    }

    public String getPosition() {
        return position;
    }

    public String getGoogleAdMobStatus() {
        return googleAdMobStatus;
    }

    public String getGoogleAdMob() {
        return googleAdMob;
    }

    public String getCloseDelay() {
        return closeDelay;
    }

    public String getOpenInApp() {
        return openInApp;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public int getType() {
        return type;
    }
}
