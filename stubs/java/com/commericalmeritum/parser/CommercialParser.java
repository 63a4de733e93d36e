/*
 * Stand-in for the maker's banner-ad and usage-statistics library (com.commericalmeritum): the
 * banner parser of the main data. Ads are not rebuilt: it finds no banners (an empty list).
 */
package com.commericalmeritum.parser;

import com.commericalmeritum.pojo.Banner;

import java.util.ArrayList;

public class CommercialParser {

    public ArrayList<Banner> parseXml(StringBuffer mainData) {
        return new ArrayList<Banner>();
    }
}
