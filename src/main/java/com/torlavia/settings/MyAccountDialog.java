/*
 * Dialog fragment that shows the stored user name, field labels taken from a shared terms map, and
 * a profile picture downloaded and cut to a rounded shape. onCreate sets the style before any view
 * exists. onCreateView inflates the layout, fills the labels with English fallbacks, and starts
 * the download only when a picture URL is stored. The inner AsyncTask decodes and masks the image
 * on a worker thread, keeps the result in dialog fields, and sets it on the ImageView in
 * onPostExecute on the UI thread.
 */
package com.torlavia.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.torlavia.R;
import com.torlavia.pojo.AppTerm;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.LinkedHashMap;

public class MyAccountDialog extends DialogFragment {

	
	// views
	private Button ok;
	
	private TextView nameDesc, name;
	private TextView birthDesc, birthday;
	private TextView genderDesc, gender;
	private TextView locationDesc, location;
	
	private Context context;
	
	private LinkedHashMap<String, AppTerm> appterms;
	
	private View view;
	
	private ImageView facebookImage;
	/**
	 * Written by the background task and read in onPostExecute; output stays null when the
	 * download or decode fails, so the image view is then cleared.
	 */
	private Bitmap facebookProfileBitmap, output;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_account_dialog, container);
		
		context = view.getContext();
		
		ok = (Button) view.findViewById(R.id.ok_button);
		
		facebookImage = (ImageView) view.findViewById(R.id.user_picture);
		
		nameDesc = (TextView) view.findViewById(R.id.name);
		name = (TextView) view.findViewById(R.id.name_txt);
		
		birthDesc = (TextView) view.findViewById(R.id.birthday);
		birthday = (TextView) view.findViewById(R.id.birthday_txt);
		
		genderDesc = (TextView) view.findViewById(R.id.gender);
		gender = (TextView) view.findViewById(R.id.gender_txt);
		
		locationDesc = (TextView) view.findViewById(R.id.location);
		location = (TextView) view.findViewById(R.id.location_txt);
		
		// Unchecked cast: a value of another type under "appTerms" throws ClassCastException here.
		// When the key is absent the labels keep their layout text.
		appterms = (LinkedHashMap<String, AppTerm>)MyApplication.getInstance().get("appTerms");
		
		if (appterms != null) {

			// Each label falls back to its literal when its term is missing, so with no "fbGender"
			// entry the gender label reads "Gender".
			nameDesc.setText(appterms.get("fbNameSurname") != null ? appterms.get("fbNameSurname").getTerm() : "Name");
			birthDesc.setText(appterms.get("fbBirthday") != null ? appterms.get("fbBirthday").getTerm() : "Birthday");
			genderDesc.setText(appterms.get("fbGender") != null ? appterms.get("fbGender").getTerm() : "Gender");
			locationDesc.setText(appterms.get("fbLocation") != null ? appterms.get("fbLocation").getTerm() : "Location");
		}
		
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		// An empty string is shown when no name was stored.
		name.setText(Settings.getuserName(context));
		
		// The stored value equals the default placeholder when no picture URL was saved, which
		// skips the download. THREAD_POOL_EXECUTOR lets this task run in parallel with other
		// AsyncTasks instead of queuing on the serial default executor.
		if (!Settings.getFacebookProfilePicture(context).equals(Settings.DEFAULT_FACEBOOK_PROFILE_PICTURE))
			new DownloadFacebookProfilePicture().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Settings.getFacebookProfilePicture(context));
		
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set in onCreate because the style must be in place before the dialog is built.
		setStyle(STYLE_NO_TITLE, R.style.turtorialDialog);
	}
	
	/**
	 * An inner class, not static, so it can write the dialog's bitmap fields and reach
	 * facebookImage.
	 */
	public class DownloadFacebookProfilePicture extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... url) {
			// Only the first argument is used; extra URLs are ignored.
			String profilePictureURL = url[0];
			
			InputStream inputStream = null;
			
			try {
				URL imageURL = new URL(profilePictureURL);
				
				inputStream = imageURL.openConnection().getInputStream();
				
				facebookProfileBitmap = BitmapFactory.decodeStream(inputStream);
				
				// ARGB_8888 gives the output an alpha channel, so pixels outside the rounded shape
				// can stay transparent.
				output = Bitmap.createBitmap(facebookProfileBitmap.getWidth(),
						facebookProfileBitmap.getHeight(), Bitmap.Config.ARGB_8888);
				
				Canvas canvas = new Canvas(output);
				 
				Paint paint = new Paint();
				
				Rect rect = new Rect(0, 0, facebookProfileBitmap.getWidth(), facebookProfileBitmap.getHeight());
				
				RectF rectF = new RectF(rect);
				 
				// Radius is half the width, computed in integer math first: a 200 by 200 picture
				// gets radius 100 and becomes a full circle, and a 201 wide one also gets 100.
				float roundPx = facebookProfileBitmap.getWidth()/2;
				
				paint.setAntiAlias(true);
				
	            // Clears the canvas to fully transparent before the mask is drawn.
	            canvas.drawARGB(0, 0, 0, 0);
	            
	            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
	             
	            // SRC_IN keeps picture pixels only where the mask drawn just before is opaque,
	            // which clips the image to the rounded shape; the mask must be drawn first.
	            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	            
	            canvas.drawBitmap(facebookProfileBitmap, rect, rect, paint);

			} catch (Exception e) {
				// Network, URL and decode failures all land here; BitmapFactory returns null for
				// undecodable data, so getWidth then throws and is caught too.
				e.printStackTrace();
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			
			// The return value carries nothing; the bitmap travels through the output field.
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			// Runs on the UI thread after doInBackground, the only place the view is touched.
			facebookImage.setImageBitmap(output);
		}
		
	}
}
