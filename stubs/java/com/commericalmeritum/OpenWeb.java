/*
 * Stand-in for the maker's banner-ad and usage-statistics library (com.commericalmeritum): what a
 * banner click opens; the app (MainActivity) implements it.
 */
package com.commericalmeritum;

import com.commericalmeritum.pojo.Banner;

public interface OpenWeb {

    void openLink(Banner banner);
}
