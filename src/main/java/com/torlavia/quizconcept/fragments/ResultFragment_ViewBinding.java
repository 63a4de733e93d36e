/*
 * Attaches ResultFragment's view fields and its result drawable from an inflated layout, and
 * detaches the views again. The constructor looks up each view by id under the root and loads the
 * drawable through the root view's context. unbind clears the view fields, leaves drawable1 in
 * place, and may run only once per binding.
 */
package com.torlavia.quizconcept.fragments;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlavia.R;

public class ResultFragment_ViewBinding implements Unbinder {
  private ResultFragment target;

  public ResultFragment_ViewBinding(ResultFragment target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing or the view has another type, so all views
    // exist once the constructor returns.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.resultText = Utils.findRequiredViewAsType(source, R.id.result_text, "field 'resultText'", TextView.class);
    target.playAgain = Utils.findRequiredViewAsType(source, R.id.play_again, "field 'playAgain'", Button.class);
    target.btQuit = Utils.findRequiredViewAsType(source, R.id.btQuit, "field 'btQuit'", Button.class);
    target.tvHighScore = Utils.findRequiredViewAsType(source, R.id.tvHighScore, "field 'tvHighScore'", TextView.class);
    target.tvCorrectAnswer = Utils.findRequiredViewAsType(source, R.id.tvCorrectAnswer, "field 'tvCorrectAnswer'", TextView.class);
    target.tvHighScoreUser = Utils.findRequiredViewAsType(source, R.id.tvHighScoreUser, "field 'tvHighScoreUser'", TextView.class);
    target.tvUserScore = Utils.findRequiredViewAsType(source, R.id.tvUserScore, "field 'tvUserScore'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circularProgressbar, "field 'mProgress'", ProgressBar.class);
    target.mProgress1 = Utils.findRequiredViewAsType(source, R.id.circularProgressbar1, "field 'mProgress1'", ProgressBar.class);
    target.tvResponseFromQuiz = Utils.findRequiredViewAsType(source, R.id.tvResponseFromQuiz, "field 'tvResponseFromQuiz'", TextView.class);

    // The drawable is loaded from resources rather than found in the layout, so it needs the
    // context of the root view.
    Context context = source.getContext();
    target.drawable1 = ContextCompat.getDrawable(context, R.drawable.circular_result);
  }

  @Override
  public void unbind() {
    ResultFragment target = this.target;
    // A second unbind fails here because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.resultText = null;
    target.playAgain = null;
    target.btQuit = null;
    target.tvHighScore = null;
    target.tvCorrectAnswer = null;
    target.tvHighScoreUser = null;
    target.tvUserScore = null;
    target.mProgress = null;
    target.mProgress1 = null;
    target.tvResponseFromQuiz = null;
  }
}
