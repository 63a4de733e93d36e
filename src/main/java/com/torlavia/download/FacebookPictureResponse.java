package com.torlavia.download;

import android.graphics.Bitmap;

/**
 * Receives the round profile picture that DownloadFacebookProfilePicture made, on the UI thread.
 */
public interface FacebookPictureResponse {

    void returnPicture(Bitmap bitmap);
}
