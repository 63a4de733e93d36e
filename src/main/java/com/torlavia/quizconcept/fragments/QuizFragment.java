/*
 * Runs a ten-question quiz screen: it loads a question set either from the "quizBundle" argument
 * or from QuizUtil.prepareAnwsers(), shows one question with up to four answer rows, and flips a
 * ViewFlipper card between questions. A tap on an answer row goes to setChangeColorLinear, which
 * counts a correct pick in scored, marks the right row and any wrong pick with icons, locks
 * further taps and, after a short delay, allows Next. Next then advances counter, moves the
 * highlighted number in the 1 to 10 strip, redraws the scored/answered line and turns answering
 * back on after 800 ms. Once the tenth question has been answered, Next replaces this fragment
 * with ResultFragment carrying the score; pressing Next without an answer shows an error
 * notification instead.
 */
package com.torlavia.quizconcept.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.esports.service.notifications.GFMinimalNotificationStyle;
import com.esports.service.settings.Utils;
import com.torlavia.R;
import com.torlavia.fragments.BaseFragment;
import com.torlavia.pojo.AppTerm;
import com.torlavia.quiz.SendQuestions;
import com.torlavia.quizconcept.pojo.Anwser;
import com.torlavia.quizconcept.pojo.Question;
import com.torlavia.settings.MyApplication;
import com.torlavia.settings.Util;
import com.torlavia.util.QuizUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class QuizFragment extends BaseFragment {
    /**
     * Questions keyed by the strings in numbers; numbers.get(i) is the key of the question shown
     * while counter is i.
     */
    private LinkedHashMap<String, Question> chosenQuestions;
    private ArrayList<String> numbers;

    /**
     * Index of the question on screen, 0 to 9; when the score line is redrawn after Next it also
     * equals the number of questions answered so far.
     */
    int counter = 0;
    /**
     * Correct picks so far; raised in setChangeColorLinear and handed to ResultFragment as
     * "result".
     */
    int scored = 0;

    @BindView(R.id.question_number)
    TextView questionNumber;
    @BindView(R.id.question)
    TextView question;

    @BindView(R.id.tvFirstNumber)
    TextView tvFirstNumber;
    @BindView(R.id.tvSecondNumber)
    TextView tvSecondNumber;
    @BindView(R.id.tvThirtNumber)
    TextView tvThirtNumber;
    @BindView(R.id.tvFourthNumber)
    TextView tvFourthNumber;
    @BindView(R.id.result)
    TextView score;
    @BindView(R.id.quiz_points)
    RelativeLayout quizPointsLayout;


    /**
     * Icon slots beside the four answer rows; setChangeColorLinear fills them with correct or
     * wrong marks and Next clears them with resource 0.
     */
    @BindView(R.id.first_question_check)
    ImageView firstQuestionCheck;
    @BindView(R.id.second_question_check)
    ImageView secondQuestionCheck;
    @BindView(R.id.third_question_check)
    ImageView thirdQuestionCheck;
    @BindView(R.id.fourth_question_check)
    ImageView fourthQuestionCheck;

    @BindView(R.id.anwser1)
    TextView anwser1;
    @BindView(R.id.anwser2)
    TextView anwser2;
    @BindView(R.id.anwser3)
    TextView anwser3;
    @BindView(R.id.anwser4)
    TextView anwser4;

    @BindView(R.id.linear1)
    LinearLayout linear1;

    @BindView(R.id.rlSplashScreenMessageNotification)
    RelativeLayout rlSplashScreenMessageNotification;

    @BindView(R.id.linear2)
    LinearLayout linear2;
    @BindView(R.id.linear3)
    LinearLayout linear3;
    @BindView(R.id.linear4)
    LinearLayout linear4;

    @BindView(R.id.next)
    Button next;

    @BindView(R.id.view_switcher)
    ViewFlipper viewFlipper;

    private FragmentManager fragmentManager;
    /**
     * Captured from the inflated view and reused by addCorrectBlackColorToNextQuestion for its
     * color lookups.
     */
    private Context context;

    /**
     * Becomes true about 201 ms after an answer is picked and false again when Next moves on; Next
     * advances only while it is true.
     */
    boolean canuserGoNext = false;
    /**
     * Answer taps are ignored while false; a pick clears it and the delayed task posted by Next
     * sets it again after 800 ms.
     */
    boolean canUserChoose = true;
    private SendQuestions sendQuestions;
    private LinkedHashMap<String, AppTerm> appTerms;
    /**
     * Read from the app-wide store in onCreateView and passed to every error notification that
     * Next shows.
     */
    private int notificationTextSize;
    private long notificationHeight;

    /**
     * Character range of the number to highlight in the "1 2 ... 10" strip; both ends move by 2
     * per setQuestionNumber call because each single digit plus its following space takes two
     * characters.
     */
    private int startSpanNumber = 0;
    private int endSpanNumber = 1;
    private Bundle bundleSend;

    private Bundle bundle;

    @Override
    public boolean showToolbar() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        @SuppressLint("InflateParams") final View view = inflater.inflate(R.layout.fragment_quiz, container, false);
        ButterKnife.bind(this, view);

        context = view.getContext();

        // These fields outlive the view, so they are reset each time the view is built.
        counter = 0;
        scored = 0;
        startSpanNumber = 0;
        endSpanNumber = 1;
        canuserGoNext = false;
        canUserChoose = true;
        // The caller may pass a SendQuestions under "quizBundle"; without it, or when it is not
        // marked as coming from home, a fresh set is built below.
        bundleSend = getArguments();
        if (bundleSend != null) {
            sendQuestions = (SendQuestions) bundleSend.getSerializable("quizBundle");
        }
        if (sendQuestions != null) {
            // Uses the caller's prepared set once, then clears the flag on this object, so a later
            // build that reads the same object takes the prepareAnwsers path.
            if (sendQuestions.isFromHome()) {
                chosenQuestions = sendQuestions.getQuestionLinkedHashMap();
                numbers = sendQuestions.getNumbersList();
                sendQuestions.setFromHome(false);
            } else {
                // prepareAnwsers returns both parts in one map: the questions under
                // "mapOfQuestions" and their keys, in display order, under "questionNumbersList";
                // the unchecked casts rely on those types.
                final LinkedHashMap<String, Object> map = QuizUtil.prepareAnwsers();
                chosenQuestions = (LinkedHashMap<String, Question>) map.get("mapOfQuestions");
                numbers = (ArrayList<String>) map.get("questionNumbersList");
            }
        } else {
            final LinkedHashMap<String, Object> map = QuizUtil.prepareAnwsers();
            chosenQuestions = (LinkedHashMap<String, Question>) map.get("mapOfQuestions");
            numbers = (ArrayList<String>) map.get("questionNumbersList");
        }


        // Cards rotate in and out on each showNext; the 800 ms flip interval matches the delay
        // Next waits before it becomes clickable again.
        viewFlipper.setInAnimation(view.getContext(), R.anim.rotate_in);
        viewFlipper.setOutAnimation(view.getContext(), R.anim.rotate_out);
        viewFlipper.setFlipInterval(800);

        Animation.AnimationListener al = new Animation.AnimationListener() {
            public void onAnimationEnd(Animation arg0) {

            }

            public void onAnimationRepeat(Animation arg0) {
            }

            public void onAnimationStart(Animation arg0) {
            }
        };
        viewFlipper.getInAnimation().setAnimationListener(al);

        // Display strings from the app-wide store, looked up by key; "quizNext" and "quizNotif"
        // each fall back to hardcoded English text when missing.
        appTerms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms");

        score.setTypeface((Typeface) MyApplication.getInstance().get("Lato-Bold"));

        // setChangeColorLinear builds "linear" + (index + 1) and matches it against these tags to
        // find the row for an answer index, so index 0 maps to linear1 and its check icon.
        linear1.setTag("linear1");
        linear2.setTag("linear2");
        linear3.setTag("linear3");
        linear4.setTag("linear4");

        // Shows the first question only if its key is present; the score starts as "0/0" because
        // counter and scored are both 0.
        if (chosenQuestions.get(numbers.get(0)) != null) {
            question.setText(chosenQuestions.get(numbers.get(0)).getQuestion());
            showAnswers(chosenQuestions.get(numbers.get(0)).getAnwsers(), 0);
            score.setText(setSpannableString());
        }

        // Each row passes its answer index, 0 to 3; taps made after a pick and before Next's
        // delayed task runs do nothing.
        linear1.setOnClickListener(view1 -> {
            if (canUserChoose) {
                setChangeColorLinear(0);
            }
        });


        linear2.setOnClickListener(view1 -> {
            if (canUserChoose) {
                setChangeColorLinear(1);
            }
        });


        linear3.setOnClickListener(view1 -> {
            if (canUserChoose) {
                setChangeColorLinear(2);
            }
        });


        linear4.setOnClickListener(view1 -> {
            if (canUserChoose) {
                setChangeColorLinear(3);
            }
        });


        // These are unboxing casts, so the stored values must be a Long and an Integer or the
        // lines throw ClassCastException.
        notificationHeight = (long) MyApplication.getInstance().get("notificationHeight");
        notificationTextSize = (int) MyApplication.getInstance().get("textSizeNotification");

        if (appTerms.get("quizNext") != null) {
            next.setText(appTerms.get("quizNext").getTerm().toUpperCase());
        } else {
            next.setText("NEXT");
        }
        next.setTypeface((Typeface) MyApplication.getInstance().get("Lato-Bold"));

        // Highlights "1" for the first question and moves the span on to "2"; quizPointsLayout
        // keeps its layout visibility because counter is still 0.
        setQuestionNumber();
        setUpNextClickListener();
        return view;
    }


    /**
     * Rebuilds the number strip with the current number enlarged 1.5x and tinted, then shifts the
     * span two characters, so calls must match question advances one to one. With counter 3 the
     * span is 6 to 7, the character "4"; from the second question on the points layout is also
     * made visible.
     */
    private void setQuestionNumber() {
        if (counter > 0) {
            quizPointsLayout.setVisibility(View.VISIBLE);
        }
        String s = "1 2 3 4 5 6 7 8 9 10";
        SpannableString ss = new SpannableString(s);
        if (counter == 9) {
            // Widened by one at counter 9 because "10", at characters 18 and 19, is the only
            // two-digit entry in the strip.
            ss.setSpan(new RelativeSizeSpan(1.5f), startSpanNumber, endSpanNumber + 1, 0); // set size
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow_header_color)), startSpanNumber, endSpanNumber + 1, 0);  // set color
        } else {
            ss.setSpan(new RelativeSizeSpan(1.5f), startSpanNumber, endSpanNumber, 0);
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow_header_color)), startSpanNumber, endSpanNumber, 0);
        }
        startSpanNumber += 2;
        endSpanNumber += 2;
        questionNumber.setText(ss);
    }

    /**
     * Shows one row per answer in list order and hides the rest; lists of 1 to 4 answers are
     * handled, and any other size leaves every row's text and visibility as the previous question
     * set them.
     */
    private void showAnswers(ArrayList<Anwser> anwsers, int pos) {
        switch (anwsers.size()) {
            case 1:
                linear1.setVisibility(View.VISIBLE);
                anwser1.setText(anwsers.get(0).getAnwserText());
                linear2.setVisibility(View.GONE);
                linear3.setVisibility(View.GONE);
                linear4.setVisibility(View.GONE);
                break;
            case 2:
                linear1.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.VISIBLE);
                anwser1.setText(anwsers.get(0).getAnwserText());
                anwser2.setText(anwsers.get(1).getAnwserText());
                linear3.setVisibility(View.GONE);
                linear4.setVisibility(View.GONE);
                break;
            case 3:
                linear1.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.VISIBLE);
                linear3.setVisibility(View.VISIBLE);
                anwser1.setText(anwsers.get(0).getAnwserText());
                anwser2.setText(anwsers.get(1).getAnwserText());
                anwser3.setText(anwsers.get(2).getAnwserText());
                linear4.setVisibility(View.GONE);
                break;
            case 4:
                linear1.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.VISIBLE);
                linear3.setVisibility(View.VISIBLE);
                linear4.setVisibility(View.VISIBLE);
                anwser1.setText(anwsers.get(0).getAnwserText());
                anwser2.setText(anwsers.get(1).getAnwserText());
                anwser3.setText(anwsers.get(2).getAnwserText());
                anwser4.setText(anwsers.get(3).getAnwserText());
                break;
        }
    }


    /**
     * Wires Next, whose action depends on canuserGoNext: without a pending pick it only warns;
     * otherwise it advances to the next question or, after the tenth, opens the results.
     */
    private void setUpNextClickListener() {
        next.setOnClickListener(v -> {

            try {
                // Clearing all four icons first keeps marks from the last pick off the next card.
                if (canuserGoNext) {
                    firstQuestionCheck.setImageResource(0);
                    secondQuestionCheck.setImageResource(0);
                    thirdQuestionCheck.setImageResource(0);
                    fourthQuestionCheck.setImageResource(0);


                    // counter is the index just answered; the branches below differ only in the
                    // index they load, which always equals the new counter.
                    if (counter < 9) {
                        counter++;
                        if (counter == 1) {

                            // Each advance runs the same steps in order: move the strip highlight,
                            // block Next for 800 ms and then allow answering again, flip the card,
                            // load question numbers.get(counter), require a new pick, and redraw
                            // the score as scored over answered count, e.g. "4/5" after five
                            // answers with four right.
                            setQuestionNumber();
                            next.setClickable(false);
                            // This delayed task is the only thing here that turns answering back
                            // on; until it runs, both Next and the answer rows are locked during
                            // the flip.
                            new Handler().postDelayed(() -> {
                                next.setClickable(true);
                                canUserChoose = true;
                            }, 800);
                            viewFlipper.showNext();
                            if (chosenQuestions.get(numbers.get(1)) != null) {
                                question.setText(chosenQuestions.get(numbers.get(1)).getQuestion());
                                showAnswers(chosenQuestions.get(numbers.get(1)).getAnwsers(), 1);
                            }
                            canuserGoNext = false;
                            score.setText(setSpannableString());
                        } else if (counter == 2) {

                            setQuestionNumber();
                            next.setClickable(false);
                            new Handler().postDelayed(() -> {
                                next.setClickable(true);
                                canUserChoose = true;
                            }, 800);
                            viewFlipper.showNext();
                            if (chosenQuestions.get(numbers.get(2)) != null) {
                                question.setText(chosenQuestions.get(numbers.get(2)).getQuestion());
                                showAnswers(chosenQuestions.get(numbers.get(2)).getAnwsers(), 2);
                            }
                            canuserGoNext = false;
                            score.setText(setSpannableString());
                        } else if (counter == 3) {

                            setQuestionNumber();
                            next.setClickable(false);
                            new Handler().postDelayed(() -> {
                                next.setClickable(true);
                                canUserChoose = true;
                            }, 800);
                            viewFlipper.showNext();
                            if (chosenQuestions.get(numbers.get(3)) != null) {
                                question.setText(chosenQuestions.get(numbers.get(3)).getQuestion());
                                showAnswers(chosenQuestions.get(numbers.get(3)).getAnwsers(), 3);
                            }
                            canuserGoNext = false;
                            score.setText(setSpannableString());
                        } else if (counter == 4) {

                            setQuestionNumber();
                            next.setClickable(false);
                            new Handler().postDelayed(() -> {
                                next.setClickable(true);
                                canUserChoose = true;
                            }, 800);
                            viewFlipper.showNext();
                            if (chosenQuestions.get(numbers.get(4)) != null) {
                                question.setText(chosenQuestions.get(numbers.get(4)).getQuestion());
                                showAnswers(chosenQuestions.get(numbers.get(4)).getAnwsers(), 4);
                            }
                            canuserGoNext = false;
                            score.setText(setSpannableString());
                        } else if (counter == 5) {
                            setQuestionNumber();
                            next.setClickable(false);
                            new Handler().postDelayed(() -> {
                                next.setClickable(true);
                                canUserChoose = true;
                            }, 800);
                            viewFlipper.showNext();
                            if (chosenQuestions.get(numbers.get(5)) != null) {
                                question.setText(chosenQuestions.get(numbers.get(5)).getQuestion());
                                showAnswers(chosenQuestions.get(numbers.get(5)).getAnwsers(), 5);
                            }
                            canuserGoNext = false;
                            score.setText(setSpannableString());
                        } else if (counter == 6) {
                            setQuestionNumber();
                            next.setClickable(false);
                            new Handler().postDelayed(() -> {
                                next.setClickable(true);
                                canUserChoose = true;
                            }, 800);
                            viewFlipper.showNext();
                            if (chosenQuestions.get(numbers.get(6)) != null) {
                                question.setText(chosenQuestions.get(numbers.get(6)).getQuestion());
                                showAnswers(chosenQuestions.get(numbers.get(6)).getAnwsers(), 6);
                            }
                            canuserGoNext = false;
                            score.setText(setSpannableString());
                        } else if (counter == 7) {
                            setQuestionNumber();
                            next.setClickable(false);
                            new Handler().postDelayed(() -> {
                                next.setClickable(true);
                                canUserChoose = true;
                            }, 800);
                            viewFlipper.showNext();
                            if (chosenQuestions.get(numbers.get(7)) != null) {
                                question.setText(chosenQuestions.get(numbers.get(7)).getQuestion());
                                showAnswers(chosenQuestions.get(numbers.get(7)).getAnwsers(), 7);
                            }
                            canuserGoNext = false;
                            score.setText(setSpannableString());
                        } else if (counter == 8) {
                            setQuestionNumber();
                            next.setClickable(false);
                            new Handler().postDelayed(() -> {
                                next.setClickable(true);
                                canUserChoose = true;
                            }, 800);
                            viewFlipper.showNext();
                            if (chosenQuestions.get(numbers.get(8)) != null) {
                                question.setText(chosenQuestions.get(numbers.get(8)).getQuestion());
                                showAnswers(chosenQuestions.get(numbers.get(8)).getAnwsers(), 8);
                            }
                            canuserGoNext = false;
                            score.setText(setSpannableString());
                        } else if (counter == 9) {
                            setQuestionNumber();
                            next.setClickable(false);
                            new Handler().postDelayed(() -> {
                                next.setClickable(true);
                                canUserChoose = true;
                            }, 800);
                            viewFlipper.showNext();
                            if (chosenQuestions.get(numbers.get(9)) != null) {
                                question.setText(chosenQuestions.get(numbers.get(9)).getQuestion());
                                showAnswers(chosenQuestions.get(numbers.get(9)).getAnwsers(), 9);
                            }
                            canuserGoNext = false;
                            score.setText(setSpannableString());
                        }
                    } else {
                        // Reached when counter is 9 and that question has been answered. The back
                        // stack is cleared through Util before the results replace this fragment
                        // in the container whose id is this fragment's, with the score under
                        // "result".
                        fragmentManager = getFragmentManager();
                        Util.clearFragmentBackStack(fragmentManager);
                        Bundle bundle = new Bundle();
                        bundle.putInt("result", scored);
                        Fragment resultFragment = new ResultFragment();
                        resultFragment.setArguments(bundle);
                        fragmentManager.beginTransaction().replace(getId(), resultFragment).addToBackStack(null).commit();
                    }
                } else {
                    // No answer has been picked yet: the notification container is raised above
                    // the other views before the error message appears, using the "quizNotif" term
                    // or an English fallback.
                    rlSplashScreenMessageNotification.bringToFront();
                    if (appTerms.get("quizNotif") != null) {
                        Utils.makeNotification(GFMinimalNotificationStyle.ERROR, getContext(), appTerms.get("quizNotif").getTerm(), notificationHeight, notificationTextSize, rlSplashScreenMessageNotification, 1000, 500);
                    } else {
                        Utils.makeNotification(GFMinimalNotificationStyle.ERROR, getContext(), ("You have to select a answer"), notificationHeight, notificationTextSize, rlSplashScreenMessageNotification, 1000, 500);
                    }
                }
            } catch (Exception error) {
                // Any exception in the handler, such as a numbers list shorter than ten, is
                // printed and swallowed, so a failure partway leaves in place whatever updates
                // already ran.
                error.printStackTrace();
            }

        });
    }


    @Override
    public void onResume() {
        // Publishes in the app-wide store that this quiz screen is in front; onPause and onDestroy
        // set both flags to false.
        super.onResume();
        MyApplication.getInstance().set("startQuizFragmentActive", false);
        MyApplication.getInstance().set("quizFragmentActive", true);
    }

    @Override
    public void onPause() {
        super.onPause();
        MyApplication.getInstance().set("startQuizFragmentActive", false);
        MyApplication.getInstance().set("quizFragmentActive", false);
        Log.d("active", "active");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().set("startQuizFragmentActive", false);
        MyApplication.getInstance().set("quizFragmentActive", false);
    }

    /**
     * Resets all four rows to a transparent background using the context captured in onCreateView,
     * so it can run only after the view has been built.
     */
    private void addCorrectBlackColorToNextQuestion() {
        linear1.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        linear2.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        linear3.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        linear4.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
    }

    /**
     * Handles a pick of answer num for question numbers.get(counter): adds one to scored if that
     * answer is marked "1", then walks every answer, giving each answer marked "1" the correct
     * icon and the picked answer the wrong icon only if it is marked "0". Answers with any other
     * value get no icon. For example, picking index 2 when index 0 is correct marks row 1 correct
     * and row 3 wrong, and leaves scored unchanged.
     */
    private void setChangeColorLinear(int num) {
        if (counter == 11) {
            counter = counter - 1;
        }
        // Only the chosen answer's flag changes the score; the loop below only draws icons.
        if (chosenQuestions.get(numbers.get(counter)).getAnwsers().get(num).getCorrect().equals("1")) {
            scored++;
        }
        // Mark the correct answer and, if the chosen one is wrong, mark it as wrong
        for (int i = 0; i < chosenQuestions.get(numbers.get(counter)).getAnwsers().size(); i++) {
            if (chosenQuestions.get(numbers.get(counter)).getAnwsers().get(i).getCorrect().equals("1")) {
                String tag = "linear" + String.valueOf(i + 1);
                if (linear1.getTag().equals(tag)) {
                    firstQuestionCheck.setImageResource(R.drawable.correct_answer);
                } else if (linear2.getTag().equals(tag)) {
                    secondQuestionCheck.setImageResource(R.drawable.correct_answer);
                } else if (linear3.getTag().equals(tag)) {
                    thirdQuestionCheck.setImageResource(R.drawable.correct_answer);
                } else if (linear4.getTag().equals(tag)) {
                    fourthQuestionCheck.setImageResource(R.drawable.correct_answer);
                }
            } else if (chosenQuestions.get(numbers.get(counter)).getAnwsers().get(i).getCorrect().equals("0")) {
                if (num == i) {
                    String tag = "linear" + String.valueOf(i + 1);
                    if (linear1.getTag().equals(tag)) {
                        firstQuestionCheck.setImageResource(R.drawable.wrong_answer);
                    } else if (linear2.getTag().equals(tag)) {
                        secondQuestionCheck.setImageResource(R.drawable.wrong_answer);
                    } else if (linear3.getTag().equals(tag)) {
                        thirdQuestionCheck.setImageResource(R.drawable.wrong_answer);
                    } else if (linear4.getTag().equals(tag)) {
                        fourthQuestionCheck.setImageResource(R.drawable.wrong_answer);
                    }
                }
            }
            // Set inside the loop, so each answer posts its own 201 ms task; all of them set the
            // same flag, and until the first one runs, Next still shows the must-select warning.
            canUserChoose = false;
            new Handler().postDelayed(() -> canuserGoNext = true, 200 + 1);
        }
    }

    /**
     * Builds "scored/counter" with the first character doubled in size and the slash and count in
     * gray; for example, scored 3 and counter 5 give "3/5" with "3" enlarged and "/5" gray. For a
     * two-digit counter the size span covers two leading characters and the gray span covers
     * characters 2 to 5, which fits a string like "10/10".
     */
    private SpannableString setSpannableString() {
        String s = String.valueOf(scored) + "/" + counter;
        int startPosition = 0;
        int endPosition = 1;
        SpannableString ss = new SpannableString(s);
        if (counter >= 10) {
            ss.setSpan(new RelativeSizeSpan(2.0f), startPosition, endPosition + 1, 0); // set size
            ss.setSpan(new ForegroundColorSpan(Color.GRAY), 2, 5, 0);
        } else {
            ss.setSpan(new RelativeSizeSpan(2.0f), startPosition, endPosition, 0); // set size
            ss.setSpan(new ForegroundColorSpan(Color.GRAY), 1, 3, 0);

        }
        return ss;
    }
}
