package com.torlavia.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the profile picture at the given url, crops it to a circle on a worker thread and
 * hands the result to facebookPictureResponse on the UI thread (null when the download or the
 * decoding failed).
 */
public class DownloadFacebookProfilePicture extends AsyncTask<String, Void, Bitmap> {

    public FacebookPictureResponse facebookPictureResponse;

    public DownloadFacebookProfilePicture() {
    }

    @Override
    protected Bitmap doInBackground(String... url) {
        Bitmap output = null;

        try {
            InputStream inputStream = new URL(url[0]).openConnection().getInputStream();
            Bitmap facebookProfileBitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();

            output = Bitmap.createBitmap(facebookProfileBitmap.getWidth(),
                    facebookProfileBitmap.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, facebookProfileBitmap.getWidth(), facebookProfileBitmap.getHeight());
            RectF rectF = new RectF(rect);

            // Half the width as corner radius turns a square picture into a circle.
            float roundPx = facebookProfileBitmap.getWidth() / 2;

            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

            // SRC_IN keeps the picture's pixels only inside the circle drawn above.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(facebookProfileBitmap, rect, rect, paint);

        } catch (Exception e) {
            e.printStackTrace();
            output = null;
        }

        return output;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);

        facebookPictureResponse.returnPicture(bitmap);
    }
}
