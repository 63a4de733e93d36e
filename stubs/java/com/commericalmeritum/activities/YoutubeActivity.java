/*
 * Stand-in for the maker's banner-ad and usage-statistics library (com.commericalmeritum): its
 * YouTube player screen. The player can't be had here: the screen shows the id of the video it
 * was given (extra "KEY_VIDEO_ID").
 */
package com.commericalmeritum.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class YoutubeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView videoId = new TextView(this);
        videoId.setGravity(Gravity.CENTER);
        videoId.setTextSize(18);
        videoId.setText(getIntent().getStringExtra("KEY_VIDEO_ID"));
        setContentView(videoId);
    }
}
