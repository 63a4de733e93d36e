/*
 * Makes every URI served by this FileProvider report the JPEG MIME type, whatever the file.
 */
package com.torlavia.fragments.workarround;

import android.net.Uri;

import androidx.core.content.FileProvider;

public class ImageFileProvider extends FileProvider {
    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }
}
