/*
 * Stand-in for the maker's banner-ad and usage-statistics library (com.commericalmeritum): the
 * video-banner view. Ads are not rebuilt: it shows nothing.
 */
package com.commericalmeritum.bannners;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class VideoBanner extends View {

    public VideoBanner(Context context) {
        super(context);
    }

    public VideoBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
