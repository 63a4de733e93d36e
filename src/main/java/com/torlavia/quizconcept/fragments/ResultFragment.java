/*
 * Shows the closing screen of a quiz for the score passed in the fragment arguments. Labels come
 * from the shared appTerms map held by MyApplication, each with an English fallback, and fonts
 * come from the same store. The stored high score is raised when beaten, and a feedback line is
 * chosen by score band. A background thread animates a progress ring and a counter by posting each
 * step to a Handler. Play again clears the back stack and swaps in a new QuizFragment; quit opens
 * MainActivity and finishes the current activity.
 */
package com.torlavia.quizconcept.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlavia.R;
import com.torlavia.activities.MainActivity;
import com.torlavia.fragments.BaseFragment;
import com.torlavia.pojo.AppTerm;
import com.torlavia.settings.MyApplication;
import com.torlavia.settings.Settings;
import com.torlavia.settings.Util;

import java.util.LinkedHashMap;

public class ResultFragment extends BaseFragment {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.result_text)
    TextView resultText;
    @BindView(R.id.play_again)
    Button playAgain;
    @BindView(R.id.btQuit)
    Button btQuit;
    @BindView(R.id.tvHighScore)
    TextView tvHighScore;
    @BindView(R.id.tvCorrectAnswer)
    TextView tvCorrectAnswer;
    @BindView(R.id.tvHighScoreUser)
    TextView tvHighScoreUser;
    @BindView(R.id.tvUserScore)
    TextView tvUserScore;
    @BindView(R.id.circularProgressbar)
    ProgressBar mProgress;
    @BindView(R.id.circularProgressbar1)
    ProgressBar mProgress1;
    @BindView(R.id.tvResponseFromQuiz)
    TextView tvResponseFromQuiz;
    @BindDrawable(R.drawable.circular_result)
    Drawable drawable1;

    int pStatus = 0;
    /**
     * Animated ring position, stepped by one up to result times ten; the worker thread writes it
     * and posted runnables read it.
     */
    float pStatus1 = 0;
    int result = 0;
    /**
     * Counter shown during the animation; it climbs by one per step, so a score of 7 counts up to
     * 70.
     */
    int resultShow = 0;
    String resultTextShow = "0";
    /**
     * Both handlers use the looper of the thread that builds the fragment, so posted runnables run
     * there rather than on the worker thread.
     */
    private Handler handler = new Handler();
    private Handler handler1 = new Handler();
    private FragmentManager fragmentManager;
    private Context context;
    private Fragment quizFragment;
    private LinkedHashMap<String,AppTerm>appTerms;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_result, container, false);
        ButterKnife.bind(this, v);
        context = v.getContext();
        fragmentManager = getFragmentManager();

        MyApplication.getInstance().set("startQuizFragmentActive", false);
        Bundle bundle = this.getArguments();
        // The fragment needs arguments; getInt gives 0 when the key is missing, which leads to the
        // zero-score path below.
        result = bundle.getInt("result");

        // appTerms must already be stored in MyApplication; each label below uses its term when
        // present and otherwise a fixed English string.
        appTerms = (LinkedHashMap) MyApplication.getInstance().get("appTerms");
        if (appTerms.get("quizCompleted") != null)
            tvTitle.setText(appTerms.get("quizCompleted").getTerm().toUpperCase());
        else
            tvTitle.setText("QUIZ COMPLETED");
        tvTitle.setTypeface((Typeface) MyApplication.getInstance().get("Lato-Bold"));

        resultText.setTypeface((Typeface) MyApplication.getInstance().get("Lato-Bold"));

        if (appTerms.get("quizPlayAgain") != null)
            playAgain.setText(appTerms.get("quizPlayAgain").getTerm().toUpperCase());
        else
            playAgain.setText("PLAY AGAIN");
        playAgain.setTypeface((Typeface) MyApplication.getInstance().get("Lato-Regular"));

        // Clears the back stack first, then replaces whatever fills this fragment's container with
        // a new QuizFragment tagged menuQuiz and records that on the back stack.
        playAgain.setOnClickListener(view -> {
            Util.clearFragmentBackStack(fragmentManager);
            quizFragment = new QuizFragment();
            fragmentManager.beginTransaction().replace(getId(), quizFragment, "menuQuiz").addToBackStack(null).commit();
        });

        if (appTerms.get("quizQuit") != null)
            btQuit.setText(appTerms.get("quizQuit").getTerm().toUpperCase());
        else
            btQuit.setText("QUIT");
        btQuit.setTypeface((Typeface) MyApplication.getInstance().get("Lato-Regular"));

        btQuit.setOnClickListener(view -> {
            startActivity(new Intent(context, MainActivity.class));
            getActivity().finish();
        });

        if (appTerms.get("quizHighScore") != null)
            tvHighScore.setText(appTerms.get("quizHighScore").getTerm());
        else
            tvHighScore.setText("High score:");
        tvHighScore.setTypeface((Typeface) MyApplication.getInstance().get("Lato-Regular"));

        if (appTerms.get("quizAnswer") != null)
            tvCorrectAnswer.setText(appTerms.get("quizAnswer").getTerm());
        else
            tvCorrectAnswer.setText("Correct answers:");
        tvCorrectAnswer.setTypeface((Typeface) MyApplication.getInstance().get("Lato-Regular"));

        tvHighScoreUser.setTypeface((Typeface) MyApplication.getInstance().get("Lato-Regular"));

        int highScore = Settings.getQuizHighscore(context);

        // Only a strictly higher score is saved: with a stored 5, a result of 7 stores and shows
        // 7, while a result of 5 shows the stored 5.
        if (highScore < result) {
            Settings.setQuizHighscore(context, result);
            tvHighScoreUser.setText(result + "");
        } else
            tvHighScoreUser.setText(Settings.getQuizHighscore(context) + "");

        tvUserScore.setText(result + "");
        tvUserScore.setTypeface((Typeface) MyApplication.getInstance().get("Lato-Regular"));

        tvResponseFromQuiz.setTypeface((Typeface) MyApplication.getInstance().get("Lato-Regular"));
        // Bands: up to 3 gives quizResult1, 4 to 7 gives quizResult2, and 8 or more gives
        // quizResult3; a result of 5 therefore picks the middle message.
        if (result <= 3) {
            if (appTerms.get("quizResult1") != null)
                tvResponseFromQuiz.setText(appTerms.get("quizResult1").getTerm());
            else
                tvResponseFromQuiz.setText("You need to learn more!!!");
        } else if (result > 3 && result <= 7) {
            if (appTerms.get("quizResult2") != null)
                tvResponseFromQuiz.setText(appTerms.get("quizResult2").getTerm());
            else
                tvResponseFromQuiz.setText("You're not bad!");
        } else {
            if (appTerms.get("quizResult3") != null)
                tvResponseFromQuiz.setText(appTerms.get("quizResult3").getTerm());
            else
                tvResponseFromQuiz.setText("This is amazing");
        }

        // The first ring is drawn full as a backdrop, while the second starts empty on a 0 to 100
        // scale with the result drawable.
        mProgress.setProgress(100);
        mProgress1.setProgress(0);
        mProgress1.setSecondaryProgress(100);
        mProgress1.setMax(100);
        mProgress1.setProgressDrawable(drawable1);

        Thread thread = new Thread(() -> {
            // At 40 ms per step, a score of 7 runs 70 steps, about 2.8 seconds, and leaves the
            // ring at 70 of 100.
            while (pStatus1 < (result * 10 * 1.0f)) {
                pStatus1 += 1;

                resultShow++;
                resultTextShow = String.valueOf(resultShow);
                // The posted runnable reads the fields when it runs, so it shows their latest
                // values.
                handler1.post(() -> {
                    mProgress1.setProgress((int) pStatus1);
                    resultText.setText(resultTextShow);
                });
                try {

                    Thread.sleep(40);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // A zero score skips the loop entirely, so this branch sets the final state directly:
            // ring hidden, plain drawable, text 0.
            if (result == 0) {
                handler1.post(() -> {
                    mProgress1.setVisibility(View.GONE);
                    mProgress1.setProgress(100);
                    mProgress1.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.circular));
                    resultText.setText("0");
                });
            }
        });
        thread.start();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clears the shared flag on every resume as well, not only when the view is first built.
        MyApplication.getInstance().set("startQuizFragmentActive", false);
    }

    private void clearFragmentBackStack() {
        // For each entry index, asks to pop that entry and everything above it, using the entry's
        // id.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            for (int i = 0; i < fragmentManager.getBackStackEntryCount(); ++i) {
                FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(i);
                fragmentManager.popBackStack(entry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
    }

    @Override
    public boolean showToolbar() {
        return true;
    }
}
