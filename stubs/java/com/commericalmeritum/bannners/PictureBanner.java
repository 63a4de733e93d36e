/*
 * Stand-in for the maker's banner-ad and usage-statistics library (com.commericalmeritum): the
 * picture-banner view. Ads are not rebuilt: it shows nothing.
 */
package com.commericalmeritum.bannners;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PictureBanner extends View {

    public PictureBanner(Context context) {
        super(context);
    }

    public PictureBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
