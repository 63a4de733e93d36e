/*
 * Hosts the quiz screen as a fragment and places StartQuizFragment in its frame layout, unless
 * Util.chekingData() is true, in which case it launches SplashScreenActivity instead. It keeps
 * shared state in the MyApplication map: it stores the context and the "quizFragmentActive" flag,
 * and it sets "redownloadData" when the whole app goes to the background. onStart and onStop time
 * each visible period in seconds and report usage stats. onResume sends the user to GuestActivity
 * after such a background return when the stored R value is "0". Back handling either pops the
 * child back stack or returns to MainActivity.
 */
package com.torlavia.quizconcept;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.commericalmeritum.SendUserImpressionsAndClicks;
import com.commericalmeritum.settings.SendUserStat;
import com.esports.service.settings.DataDialogResponse;
import com.esports.service.settings.NoDataDialog;
import com.esports.service.settings.NoInternetDialog;
import com.esports.service.settings.UtilResponse;
import com.esports.service.settings.Utils;
import com.facebook.FacebookSdk;
import com.torlavia.R;
import com.torlavia.activities.GuestActivity;
import com.torlavia.activities.MainActivity;
import com.torlavia.activities.SplashScreenActivity;
import com.torlavia.fragments.BaseFragment;
import com.torlavia.pushnotifications.NotificationUtils;
import com.torlavia.quiz.SendQuestions;
import com.torlavia.quizconcept.fragments.StartQuizFragment;
import com.torlavia.settings.MyApplication;
import com.torlavia.settings.Settings;
import com.torlavia.settings.SingletoneMapKeys;
import com.torlavia.settings.Util;
import com.torlavia.util.NetworkConnectionUtil;

public class QuizActivity extends BaseFragment implements UtilResponse, DataDialogResponse {

    private Fragment fragment;
    private FragmentManager fragmentManager;
    private Bundle bundle;
    private Context context;

    @BindView(R.id.fragmentQuiz)
    FrameLayout fragmentQuiz;

    private SendQuestions sendQuestions;

    private NoInternetDialog noConnection;
    private NoDataDialog ndd;

    /**
     * Refers to this same fragment; clearFragmentBackStack starts activities through it.
     */
    private QuizActivity quizActivity;

    /**
     * Set in onStart; onStop subtracts it to get the time spent visible.
     */
    private long currentTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            super.onCreate(savedInstanceState);
        }
        View v = inflater.inflate(R.layout.activity_quiz, container, false);
        // Uses the application context, which is stored in the shared map below and reused for the
        // settings and stats calls.
        context = FacebookSdk.getApplicationContext();

        ButterKnife.bind(this,v);

        if (Util.chekingData()) {
            // restart from the splash screen
            Intent i = new Intent(FacebookSdk.getApplicationContext(), SplashScreenActivity.class);
            startActivity(i);
            quizActivity = this;
            // Both branches set the manager, so clearFragmentBackStack, when called from
            // onBackPressed or onResume, has one to work on.
            fragmentManager = getChildFragmentManager();
        } else {

            Bundle bundle = getArguments();
            if(bundle != null){
                // When no arguments were passed, sendQuestions stays null.
                sendQuestions = (SendQuestions)bundle.getSerializable("quizBundle");
            }

            quizActivity = this;

            if (Settings.getQuizHighscore(context) == 0) {
                Settings.setQuizHighscore(context, 0);
            }

            // Publishes the application context under "Context" for other readers of the
            // MyApplication map.
            MyApplication.getInstance().set("Context", context);

            fragment = new StartQuizFragment();
            Bundle resultBundle = new Bundle();
            resultBundle.putSerializable("quizBundle", sendQuestions);

            // StartQuizFragment gets the same arguments this fragment received, including any
            // "quizBundle" entry.
            fragment.setArguments(bundle);

            fragmentManager = getChildFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.fragmentQuiz, fragment).commit();
            // clearFragmentBackStack unboxes this flag, so it must be set before that method runs.
            MyApplication.getInstance().set("quizFragmentActive", false);
        }

        return v;
    }

    /**
     * checkData and checkFinish return false for any argument, and showToolbar always returns
     * true.
     */
    @Override
    public boolean checkData(boolean setValue) {
        return false;
    }

    @Override
    public boolean checkFinish(boolean setValue) {
        return false;
    }

    @Override
    public boolean showToolbar() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();

        currentTime = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Acts only when the whole app is in the background. It flags data for reload and, if a
        // network is up, sends impression, click and user stats tagged "21" on the shared thread
        // pool, so both tasks run in parallel off the main thread.
        if(NotificationUtils.isAppIsInBackground(context)){
            MyApplication.getInstance().set("redownloadData", true);

            if (NetworkConnectionUtil.isNetworkConnected(context)) {
                new SendUserImpressionsAndClicks(context, "21").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                new SendUserStat(context,"21").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }

        // Whole seconds since onStart, with the remainder truncated; for example, 12,900 ms gives
        // 12.
        long time = (System.currentTimeMillis() - currentTime)/1000;
        Utils.measureTime(FacebookSdk.getApplicationContext(), time);
    }

    @Override
    public void onResume() {
        super.onResume();

        MyApplication.getInstance().set(com.torlavia.settings.SingletoneMapKeys.appContext, this);
        // Needs "redownloadData" in the map, because a null value would fail the Boolean unboxing.
        // When it is true and the stored R value is "0", the fragment opens GuestActivity and
        // clears the quiz back stack.
        if ((Boolean) MyApplication.getInstance().get("redownloadData") && com.esports.service.settings.Settings.getUserR(context).equals("0")) {
            MyApplication.getInstance().set("redownloadData", true);
            Intent intent = new Intent(context, GuestActivity.class);
            startActivity(intent);
            clearFragmentBackStack(fragmentManager);
        }
        // Stats are tagged with the R value when the user is logged in and with the D value
        // otherwise.
        if (com.esports.service.settings.Settings.isLoggedIn(context)) {
            com.commericalmeritum.settings.Util.collectUserStats(context, "21", com.esports.service.settings.Settings.getUserR(context), "5");
        } else {
            com.commericalmeritum.settings.Util.collectUserStats(context, "21", com.esports.service.settings.Settings.getUserD(context), "5");
        }
    }

    public void showNoInternetDialog(NoInternetDialog con) {
        noConnection = con;
        // Makes this fragment the dialog's delegate before showing it, so the dialog's callbacks
        // reach this fragment.
        noConnection.delegate = this;
        noConnection.showNoInternetDialog();
    }

    public void showNoDataDialog(NoDataDialog con) {
        ndd = con;
        // A null argument does nothing here.
        if (ndd != null) {
            ndd.delegate = this;
            ndd.noDataDialog();
        }
    }

    public void onBackPressed() {
        clearFragmentBackStack(fragmentManager);
    }

    public void clearFragmentBackStack(FragmentManager fragmentManager) {

        // The count is read once, and popBackStack is asynchronous, so each index stays valid
        // inside the loop. For example, a count of 1 with "quizFragmentActive" false opens
        // MainActivity without popping, and a count of 1 with the flag true pops that entry
        // inclusively by its id. An empty stack also opens MainActivity.
        int count = fragmentManager.getBackStackEntryCount();

        if (count > 0) {

            for (int i = 0; i < count; ++i) {

                FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(i);

                if (count == 1 && !(Boolean) MyApplication.getInstance().get("quizFragmentActive")) {

                    Intent intent = new Intent(context, MainActivity.class);
                    quizActivity.startActivity(intent);

                } else if (!(Boolean) MyApplication.getInstance().get("quizFragmentActive")) {
                    fragmentManager.popBackStack(entry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                } else {
                    fragmentManager.popBackStack(entry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            }

        } else {
            Intent intent = new Intent(context, MainActivity.class);
            quizActivity.startActivity(intent);
        }
    }
}
