/*
 * Attaches the views of an inflated quiz layout to QuizFragment's fields and later detaches them.
 * The constructor looks up each view by resource id under the given root view, casts it to the
 * field's type and writes it straight into the fragment. unbind sets those same fields back to
 * null. The binding holds the fragment until unbind runs, and unbind may run only once per
 * binding, so the fragment should not use these fields before construction or after unbinding.
 */
package com.torlavia.quizconcept.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlavia.R;

public class QuizFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills; unbind sets it to null, which is how a second unbind
   * is detected.
   */
  private QuizFragment target;

  /**
   * Every lookup runs in this constructor, so the fragment's view fields are usable as soon as it
   * returns.
   */
  public QuizFragment_ViewBinding(QuizFragment target, View source) {
    this.target = target;

    // ButterKnife's required lookup throws an IllegalStateException naming the quoted field when
    // the id is absent from the layout or the view has another type, so a layout change shows up
    // here rather than as a later null.
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'viewFlipper'", ViewFlipper.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.result, "field 'score'", TextView.class);
    target.linear1 = Utils.findRequiredViewAsType(source, R.id.linear1, "field 'linear1'", LinearLayout.class);
    target.linear2 = Utils.findRequiredViewAsType(source, R.id.linear2, "field 'linear2'", LinearLayout.class);
    target.linear3 = Utils.findRequiredViewAsType(source, R.id.linear3, "field 'linear3'", LinearLayout.class);
    target.linear4 = Utils.findRequiredViewAsType(source, R.id.linear4, "field 'linear4'", LinearLayout.class);
    target.quizPointsLayout = Utils.findRequiredViewAsType(source, R.id.quiz_points, "field 'quizPointsLayout'", RelativeLayout.class);
    target.question = Utils.findRequiredViewAsType(source, R.id.question, "field 'question'", TextView.class);
    target.anwser1 = Utils.findRequiredViewAsType(source, R.id.anwser1, "field 'anwser1'", TextView.class);
    target.anwser2 = Utils.findRequiredViewAsType(source, R.id.anwser2, "field 'anwser2'", TextView.class);
    target.anwser3 = Utils.findRequiredViewAsType(source, R.id.anwser3, "field 'anwser3'", TextView.class);
    target.anwser4 = Utils.findRequiredViewAsType(source, R.id.anwser4, "field 'anwser4'", TextView.class);
    target.tvFirstNumber = Utils.findRequiredViewAsType(source, R.id.tvFirstNumber, "field 'tvFirstNumber'", TextView.class);
    target.tvSecondNumber = Utils.findRequiredViewAsType(source, R.id.tvSecondNumber, "field 'tvSecondNumber'", TextView.class);
    target.tvThirtNumber = Utils.findRequiredViewAsType(source, R.id.tvThirtNumber, "field 'tvThirtNumber'", TextView.class);
    target.tvFourthNumber = Utils.findRequiredViewAsType(source, R.id.tvFourthNumber, "field 'tvFourthNumber'", TextView.class);
    target.rlSplashScreenMessageNotification = Utils.findRequiredViewAsType(source, R.id.rlSplashScreenMessageNotification, "field 'rlSplashScreenMessageNotification'", RelativeLayout.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", Button.class);
    target.firstQuestionCheck = Utils.findRequiredViewAsType(source, R.id.first_question_check, "field 'firstQuestionCheck'", ImageView.class);
    target.secondQuestionCheck = Utils.findRequiredViewAsType(source, R.id.second_question_check, "field 'secondQuestionCheck'", ImageView.class);
    target.thirdQuestionCheck = Utils.findRequiredViewAsType(source, R.id.third_question_check, "field 'thirdQuestionCheck'", ImageView.class);
    target.fourthQuestionCheck = Utils.findRequiredViewAsType(source, R.id.fourth_question_check, "field 'fourthQuestionCheck'", ImageView.class);
    target.questionNumber = Utils.findRequiredViewAsType(source, R.id.question_number, "field 'questionNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the fragment to a local before clearing the field, so the lines below can still reach
    // it.
    QuizFragment target = this.target;
    // A binding unbinds only once; a repeated call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view lets the fragment outlive its view hierarchy without keeping those views
    // reachable.
    target.viewFlipper = null;
    target.score = null;
    target.linear1 = null;
    target.linear2 = null;
    target.linear3 = null;
    target.linear4 = null;
    target.quizPointsLayout = null;
    target.question = null;
    target.anwser1 = null;
    target.anwser2 = null;
    target.anwser3 = null;
    target.anwser4 = null;
    target.tvFirstNumber = null;
    target.tvSecondNumber = null;
    target.tvThirtNumber = null;
    target.tvFourthNumber = null;
    target.rlSplashScreenMessageNotification = null;
    target.next = null;
    target.firstQuestionCheck = null;
    target.secondQuestionCheck = null;
    target.thirdQuestionCheck = null;
    target.fourthQuestionCheck = null;
    target.questionNumber = null;
  }
}
