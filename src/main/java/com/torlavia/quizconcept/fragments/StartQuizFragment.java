/*
 * Shows the screen before a quiz starts: a quote, a loading indicator and Play/Quit buttons whose
 * labels come from an app-wide "appTerms" map, with hardcoded fallback strings. onCreate and
 * onCreateView set the "startQuizFragmentActive" flag in MyApplication's shared store, read the
 * map and the optional "quizBundle" argument, and may move straight to QuizFragment when questions
 * are already held and the request came from home. onResume then either calls parseQuizData, which
 * downloads on a background thread and rebuilds the buttons in onPostExecute, or sets the buttons
 * from the questions MyApplication already holds. onPause cancels a running download, and Quit
 * clears the back stack and restarts MainActivity.
 */
package com.torlavia.quizconcept.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlavia.R;
import com.torlavia.activities.MainActivity;
import com.torlavia.download.DownloadQuiz;
import com.torlavia.pojo.AppTerm;
import com.torlavia.quiz.SendQuestions;
import com.torlavia.settings.MyApplication;
import com.torlavia.util.NetworkConnectionUtil;

import java.util.LinkedHashMap;

public class StartQuizFragment extends Fragment {

    private View view;
    private Animation animation;
    private Context context;
    private Bundle bundle;

    /**
     * Term lookups by key, taken from the "appTerms" entry of MyApplication or an empty map when
     * none is stored, so later get calls never run on null.
     */
    private LinkedHashMap<String, AppTerm> appTerms;

    @BindView(R.id.tvQuizQute)
    TextView tvQuizQute;
    @BindView(R.id.tvDownloading)
    TextView tvDownloading;
    @BindView(R.id.pbLoadingData)
    ProgressBar pbLoadingData;
    @BindView(R.id.btPlay)
    Button btPlay;
    @BindView(R.id.btQuit)
    Button btQuit;

    /**
     * Static so the static clearFragmentBackStack can reach it; reassigned on each onCreateView,
     * so it holds the manager of the most recently created view.
     */
    static FragmentManager fragmentManager;

    /**
     * The running download task, held so onPause can cancel it; null when no download has been
     * started or after a cancel.
     */
    private AsyncTask<Void, Void, String> downloadData;

    /**
     * Read from the "quizBundle" argument; stays null when the fragment has no arguments.
     */
    private SendQuestions sendQuestions;

    public StartQuizFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onResume unboxes this flag as a Boolean, so it has to be stored before onResume runs.
        MyApplication.getInstance().set("startQuizFragmentActive", true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_start_quiz, container, false);

        ButterKnife.bind(this, view);

        // Context used for drawables, intents and the network check, taken from the inflated view.
        context = view.getContext();

        fragmentManager = getFragmentManager();

        // Fades a pressed button from full to 20% opacity when a click handler starts it.
        animation = new AlphaAnimation(1.0f, 0.2f);

        appTerms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms");

        bundle = this.getArguments();
        if (bundle != null) {
            sendQuestions = (SendQuestions) bundle.getSerializable("quizBundle");
        }

        // The quote is set only when a map was stored; with no map the layout's own text stays.
        if (appTerms != null) {
            if (appTerms.get("quizQuote") != null) {
                tvQuizQute.setText(appTerms.get("quizQuote").getTerm());
            } else {
                tvQuizQute.setText("Teste seus conhecimentos futebolísticos!");
            }
        }
        // An empty map makes every later lookup miss, so each label falls back to its hardcoded
        // string.
        if (appTerms == null) {
            appTerms = new LinkedHashMap<>();
        }

        tvQuizQute.setTypeface((Typeface) MyApplication.getInstance().get("BariolDefault"));

        MyApplication.getInstance().set("startQuizFragmentActive", true);

        // Opened from home with questions already loaded: a transaction replaces this screen in
        // fragmentQuiz with QuizFragment, while the inflated view is still returned.
        if (sendQuestions != null && sendQuestions.isFromHome()) {

            /*If already had downloaded data open quiz immediately*/
            if (MyApplication.getInstance().getQuestions() != null
                    && MyApplication.getInstance().getQuestions().size() > 0) {
                Fragment nextFrag = new QuizFragment();

                Bundle mBundle = new Bundle();
                mBundle.putSerializable("quizBundle", sendQuestions);

                // QuizFragment receives this fragment's own arguments, which carry the same
                // "quizBundle" entry that sendQuestions was read from.
                nextFrag.setArguments(bundle);

                fragmentManager.beginTransaction().replace(R.id.fragmentQuiz, nextFrag).addToBackStack(null).commit();
            }
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        btPlay.setTypeface((Typeface) MyApplication.getInstance().get("BariolDefault"));
        btQuit.setTypeface((Typeface) MyApplication.getInstance().get("BariolDefault"));


        /* If questions are not downloaded and the fragment is active*/
        if ((MyApplication.getInstance().getQuestions() == null || MyApplication.getInstance().getQuestions().size() == 0)
                && (Boolean) MyApplication.getInstance().get("startQuizFragmentActive")) {

            /*If connected to internet*/
            if (NetworkConnectionUtil.isNetworkConnected(context) &&
                    !(Boolean) MyApplication.getInstance().get("isNoInternetDialogShowing")) { /*and If no internet dialog is not showing*/
                // The button states for this path are set later by onPostExecute, once the
                // download ends.
                parseQuizData();
            } else { /*no internet connection or dialog showing*/
                // Error state: Play turns red, unclickable and gets no listener, so only Quit
                // acts.
                btPlay.setClickable(false);
                btPlay.setVisibility(View.VISIBLE);

                btPlay.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_red_btn));

                if (appTerms.get("noData") != null) {
                    btPlay.setText(appTerms.get("noData").getTerm());
                } else {
                    btPlay.setText("Este aplicativo requer conexao com a internet.");
                }

                btQuit.setVisibility(View.VISIBLE);
                if (appTerms.get("quizQuit") != null) {
                    btQuit.setText(appTerms.get("quizQuit").getTerm().toUpperCase());
                } else {
                    btQuit.setText("QUIT");
                }
                btQuit.setOnClickListener(v -> {
                    clearFragmentBackStack();
                    startActivity(new Intent(context, MainActivity.class));
                    getActivity().finish();
                });
            }
        } else {
            // Questions are held: Play is enabled with the "quizPlay" term or "JOGAR".
            if (MyApplication.getInstance().getQuestions().size() > 0) {
                btPlay.setVisibility(View.VISIBLE);
                btPlay.setClickable(true);
                if (appTerms.get("quizPlay") != null) {
                    btPlay.setText(appTerms.get("quizPlay").getTerm().toUpperCase());
                } else {
                    btPlay.setText("JOGAR");
                }
                btPlay.setOnClickListener(v -> {
                    btPlay.startAnimation(animation);

                    // Questions are checked again at click time, since the shared list may have
                    // changed after the listener was set.
                    if (MyApplication.getInstance().getQuestions() != null
                            && MyApplication.getInstance().getQuestions().size() > 0) {
                        Fragment nextFrag = new QuizFragment();

                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("quizBundle", sendQuestions);

                        nextFrag.setArguments(bundle);

                        fragmentManager.beginTransaction().replace(R.id.fragmentQuiz, nextFrag).addToBackStack(null).commit();
                    }
                });
            } else { /*If questions not contain any value*/
                btPlay.setClickable(false);
                btPlay.setVisibility(View.VISIBLE);
                btPlay.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_red_btn));
                if (appTerms.get("noData") != null) {
                    btPlay.setText(appTerms.get("noData").getTerm());
                } else {
                    btPlay.setText("Este aplicativo requer conexao com a internet.");
                }
            }
            // Reached in both sub-cases, so the progress bar is hidden whether or not Play is
            // usable.
            pbLoadingData.setVisibility(View.GONE);
            btQuit.setVisibility(View.VISIBLE);

            if (appTerms.get("quizQuit") != null) {
                btQuit.setText(appTerms.get("quizQuit").getTerm().toUpperCase());
            } else {
                btQuit.setText("QUIT");
            }

            // Quit empties the back stack, starts MainActivity and finishes the host activity, so
            // Back does not return to this screen.
            btQuit.setOnClickListener(v -> {
                btQuit.startAnimation(animation);
                clearFragmentBackStack();
                startActivity(new Intent(context, MainActivity.class));
                getActivity().finish();
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (downloadData != null) {
            // With cancel(true) the background thread may be interrupted, and AsyncTask calls
            // onCancelled instead of onPostExecute, so the buttons are not rebuilt for a cancelled
            // task.
            downloadData.cancel(true);
            downloadData = null;
        }
    }

    /**
     * Builds and starts the download task; the outcome is judged in onPostExecute by whether
     * MyApplication now holds questions, not by the returned string.
     */
    public void parseQuizData() {

        /*Initialize AsyncTask*/
        downloadData = new AsyncTask<Void, Void, String>() {

            /*
                 * (non-Javadoc)
                 *
                 * @see android.os.AsyncTask#onPreExecute()
                 */
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // Runs on the UI thread before the background work: the loader shows and both
                // buttons hide, so there is nothing to tap during the download.
                pbLoadingData.setVisibility(View.VISIBLE);
                tvDownloading.setVisibility(View.VISIBLE);

                tvDownloading.setTypeface((Typeface) MyApplication.getInstance().get("BariolDefault"));
                btPlay.setVisibility(View.GONE);
                btQuit.setVisibility(View.GONE);

                if (appTerms.get("quizDownload") != null) {
                    tvDownloading.setText(appTerms.get("quizDownload").getTerm().toUpperCase());
                } else {
                    tvDownloading.setText("Downloading...");
                }
            }

            /*
             * (non-Javadoc)
             *
             * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
             */
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                // Runs on the UI thread after doInBackground returns.
                pbLoadingData.setVisibility(View.GONE);
                tvDownloading.setVisibility(View.GONE);

                /*If questions are downloaded*/
                if (MyApplication.getInstance().getQuestions() != null
                        && MyApplication.getInstance().getQuestions().size() > 0) {
                    btPlay.setClickable(true);
                    btPlay.setVisibility(View.VISIBLE);
                    if (appTerms.get("quizPlay") != null) {
                        btPlay.setText(appTerms.get("quizPlay").getTerm().toUpperCase());
                    } else {
                        // The fallback here is "PLAY", while the matching onResume branch uses
                        // "JOGAR".
                        btPlay.setText("PLAY");
                    }

                    btPlay.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_green_btn));

                    btPlay.setOnClickListener(v -> {

                        if (MyApplication.getInstance().getQuestions() != null
                                && MyApplication.getInstance().getQuestions().size() > 0) {
                            Fragment nextFrag = new QuizFragment();

                            // Unlike the onResume handlers, this one gives QuizFragment no
                            // arguments.
                            fragmentManager.beginTransaction().replace(R.id.fragmentQuiz, nextFrag).addToBackStack(null).commit();
                        }
                    });
                } else { /*If questions are not downloaded*/
                    btPlay.setClickable(false);
                    btPlay.setVisibility(View.VISIBLE);
                    btPlay.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_red_btn));
                    if (appTerms.get("noData") != null) {
                        btPlay.setText(appTerms.get("noData").getTerm());
                    } else {
                        btPlay.setText("Este aplicativo requer conexao com a internet.");
                    }
                }
                btQuit.setVisibility(View.VISIBLE);

                if (appTerms.get("quizQuit") != null) {
                    btQuit.setText(appTerms.get("quizQuit").getTerm().toUpperCase());
                } else {
                    btQuit.setText("QUIT");
                }

                btQuit.setOnClickListener(v -> {

                    clearFragmentBackStack();

                    Intent mIntent = new Intent(context, MainActivity.class);
                    startActivity(mIntent);
                    getActivity().finish();
                });
            }

            @Override
            protected String doInBackground(Void... arg0) {
                // Empty string on success, "Error" when downloadQuizData throws; onPostExecute
                // does not branch on this value.
                String response = "";

                try {
                    /*Start downloading data*/
                    DownloadQuiz.downloadQuizData(context);

                } catch (Exception e) {
                    e.printStackTrace();

                    Log.d("something went wrong", "something went wrong");

                    response = "Error";
                }
                return response;
            }
        };
        /*Execute AsyncTask*/
        downloadData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Pops back-stack entries by id with POP_BACK_STACK_INCLUSIVE, which removes the entry and
     * everything above it, so popping entry 0 already covers the whole stack; count is read once,
     * while the loop bound is read again on each pass.
     */
    private static void clearFragmentBackStack() {
        int count = fragmentManager.getBackStackEntryCount();

        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); ++i) {
            if (count != i) {
                FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(i);
                fragmentManager.popBackStack(entry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
    }
}
