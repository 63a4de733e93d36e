/*
 * Reads menu_indexes.json from the app assets and returns the value string of each object in its
 * menu_indexes array, in array order.
 */
package com.torlavia.download.parsers;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuIndexesParser {

	private Context context;
	private List<String> menuIndexes;

	public MenuIndexesParser(Context context) throws JSONException {
		this.context = context;
	}

	public String loadJSONFromAsset() {
		String json = null;
		try {

			// The file is read with one read call into a buffer sized by available(). On
			// IOException the method returns null.
			InputStream is = context.getAssets().open("menu_indexes.json");

			int size = is.available();

			byte[] buffer = new byte[size];

			is.read(buffer);

			is.close();

			json = new String(buffer, "UTF-8");


		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
		return json;

	}

	/**
	 * Any failure is printed, including a null from loadJSONFromAsset or an object without value,
	 * and no partial list is kept. The method then returns the previous result, which is null
	 * before the first successful parse.
	 */
	public List<String> parseJson() {

		try {
			JSONObject obj = new JSONObject(loadJSONFromAsset());
			JSONArray m_jArry = obj.getJSONArray("menu_indexes");
			List<String> parsed = new ArrayList<>();

			for (int i = 0; i < m_jArry.length(); i++) {
				JSONObject jo_inside = m_jArry.getJSONObject(i);
				Log.d("Details", jo_inside.getString("value"));
				String value = jo_inside.getString("value");
				parsed.add(value);

			}
			menuIndexes = parsed;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return menuIndexes;
	}
}
