/*
 * Shows a list of fan-page categories, each row with a picture and a name. Tapping a row fetches
 * that category's news in the background and opens it on a new screen. onBindViewHolder sets the
 * tap handler, which slides the row left and shows a spinner before calling loadData. loadData
 * posts a form request off the main thread and, back on it, either replaces the main fragment with
 * the news list or calls noDataAvailable to slide the row back and shake it. Items arrive through
 * addItems or refresh, and the same list is read both when binding and when a result comes back.
 */
package com.torlavia.adapters.fanpagesadapter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torlavia.R;
import com.torlavia.download.parsers.FanSiteParser;
import com.torlavia.fragments.homefragment.FanSiteListFragment;
import com.torlavia.pojo.CategoryNews;
import com.torlavia.pojo.HomeScreenNews;
import com.torlavia.settings.Settings;
import com.torlavia.settings.Util;
import com.wang.avi.AVLoadingIndicatorView;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class FanPagesAdapter extends RecyclerView.Adapter<Holder> {
    /**
     * Backs the rows; refresh swaps in the caller's list object itself, so this field does not
     * always point at the list created here.
     */
    private ArrayList<CategoryNews> items = new ArrayList<>();

    private Context context;
    private FragmentManager fragmentManager;
    private Fragment fragment;
    private boolean rowAnimated = false;

    public FanPagesAdapter(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }


    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fan_pages_row, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        View viewItem = holder.itemView;

        // Child views are looked up on every bind because Holder keeps only the root view.
        ImageView imageView = (ImageView) viewItem.findViewById(R.id.image);
        Glide.with(context).load(items.get(position).getPicture()).into(imageView);

        TextView categoryName = (TextView) viewItem.findViewById(R.id.name);
        categoryName.setText(items.get(position).getCategoryName());

        final LinearLayout row = (LinearLayout) viewItem.findViewById(R.id.row);
        final AVLoadingIndicatorView animation = (AVLoadingIndicatorView) viewItem.findViewById(R.id.animation);

        viewItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Slides the row left by Util.movePx over 200 ms; setFillAfter keeps it shifted
                // while the spinner shows, until a reply is handled.
                TranslateAnimation anim = new TranslateAnimation(0f, -Util.movePx(context), 0f, 0f);
                anim.setDuration(200);
                anim.setFillAfter(true);
                row.startAnimation(anim);

                animation.setVisibility(View.VISIBLE);

                // position is the index captured at bind time, and onPostExecute reads the header
                // from items at that same index.
                loadData(items.get(position), row, animation, position);
                rowAnimated = true;

            }
        });
    }

    public void loadData(final CategoryNews categoryNews, final LinearLayout row, final AVLoadingIndicatorView animation, final int position) {

        // Network work runs in doInBackground on a worker thread, and onPostExecute runs on the
        // main thread, where fragment and view changes are allowed. executeOnExecutor with
        // THREAD_POOL_EXECUTOR lets several taps load in parallel instead of queuing on the serial
        // default executor.
        new AsyncTask<Void, Void, ArrayList<HomeScreenNews>>() {

            @Override
            protected ArrayList<HomeScreenNews> doInBackground(Void... params) {
                ArrayList<HomeScreenNews> newses = new ArrayList<>();
                HttpURLConnection conn = null;

                try {
                    URL url = new URL("http://service.example/esports/service/user_common.php");
                    conn = (HttpURLConnection) url.openConnection();
                    // Waits up to 15 s to connect and up to 10 s between reads; a timeout throws
                    // and ends in the empty-list path.
                    conn.setReadTimeout(10000);
                    conn.setConnectTimeout(15000);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("http.agent", "Unknown");
                    conn.setDoOutput(true);
                    conn.setDoInput(true);


                    // Form fields sent as the POST body: fixed key, page and app id values, the
                    // user's language from Settings, and the tapped category's extra value as
                    // category_id.
                    List<NameValuePair> params1 = new ArrayList<>();

                    params1.add(new BasicNameValuePair("key", "YOUR_API_KEY"));
                    params1.add(new BasicNameValuePair("p", "torlaviaFan"));
                    params1.add(new BasicNameValuePair("app_id", "YOUR_APP_ID"));
                    params1.add(new BasicNameValuePair("lang", Settings.getLanguage(context)));
                    params1.add(new BasicNameValuePair("category_id", categoryNews.getCategoryExtra()));

                    conn.connect();

                    // Encodes the fields as application/x-www-form-urlencoded in UTF-8, so
                    // non-ASCII language or category values are sent intact.
                    UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params1, "UTF-8");

                    OutputStream output = conn.getOutputStream();
                    entity.writeTo(output);
                    output.flush();
                    output.close();

                    final StringBuffer buffer = new StringBuffer();
                    InputStream jsonStream = conn.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(jsonStream));
                    String line = "";

                    // readLine strips line terminators, so the parser receives the whole reply
                    // joined into one string.
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }

                    jsonStream.close();
                    conn.disconnect();

                    FanSiteParser parser = new FanSiteParser();
                    newses = parser.parseXml(buffer);

                } catch (Exception e) {
                    newses = new ArrayList<>();
                } finally {
                    // Runs on both paths, so the connection is released even when an exception
                    // skips the disconnect above.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }

                return newses;
            }

            @Override
            protected void onPostExecute(ArrayList<HomeScreenNews> newses) {
                super.onPostExecute(newses);
                // A non-empty result opens FanSiteListFragment with the list and the category name
                // as its header; an empty one takes the no-data animation instead.
                if (newses.size() > 0) {
                    fragment = new FanSiteListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("list", newses);
                    bundle.putString("header", items.get(position).getCategoryName());
                    fragment.setArguments(bundle);
                    // commitAllowingStateLoss lets the transaction go through even if the result
                    // arrives after the activity has saved its state. addToBackStack lets Back
                    // return to this category list.
                    fragmentManager.beginTransaction()
                            .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                            .replace(R.id.fragment_main, fragment).addToBackStack(null).commitAllowingStateLoss();
                } else {
                    noDataAvailable(row, animation);

                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Signals that a category had no news. It slides the row back to rest over 300 ms, hides the
     * spinner, then shakes the row. The Handler posts go to the calling thread's looper, which is
     * the main thread when this is called from onPostExecute.
     */
    public void noDataAvailable(final LinearLayout row, AVLoadingIndicatorView animation) {
        rowAnimated = true;
        TranslateAnimation anim = new TranslateAnimation(-Util.movePx(context), 0f, 0f, 0f);
        anim.setDuration(300);
        anim.setFillAfter(true);
        row.startAnimation(anim);
        animation.setVisibility(View.INVISIBLE);
        rowAnimated = false;

        // The four posts fire at 300, 400, 500 and 600 ms and each lasts 100 ms: left by
        // movePxAnim, back, left, back. The shake therefore starts once the 300 ms return is done
        // and ends at rest around 700 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TranslateAnimation anim = new TranslateAnimation(0f, -Util.movePxAnim(context), 0f, 0f);
                anim.setDuration(100);
                anim.setFillAfter(true);
                row.startAnimation(anim);
            }
        }, 300);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TranslateAnimation anim = new TranslateAnimation(-Util.movePxAnim(context), 0f, 0f, 0f);
                anim.setDuration(100);
                anim.setFillAfter(true);
                row.startAnimation(anim);
            }
        }, 400);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TranslateAnimation anim = new TranslateAnimation(0f, -Util.movePxAnim(context), 0f, 0f);
                anim.setDuration(100);
                anim.setFillAfter(true);
                row.startAnimation(anim);
            }
        }, 500);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TranslateAnimation anim = new TranslateAnimation(-Util.movePxAnim(context), 0f, 0f, 0f);
                anim.setDuration(100);
                anim.setFillAfter(true);
                row.startAnimation(anim);
            }
        }, 600);

    }

    /**
     * Appends one category and redraws all rows, since notifyDataSetChanged does not say which row
     * changed.
     */
    public void addItems(CategoryNews categoryNews) {
        items.add(categoryNews);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the whole list with the caller's object, not a copy.
     */
    public void refresh(ArrayList<CategoryNews> newses) {
        this.items = newses;
        notifyDataSetChanged();
    }
}
