/*
 * Binds the quiz frame layout from the inflated view into QuizActivity's fragmentQuiz field and
 * clears that field again on unbind. A second unbind call throws IllegalStateException, because
 * the target has already been cleared.
 */
package com.torlavia.quizconcept;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlavia.R;

public class QuizActivity_ViewBinding implements Unbinder {
  private QuizActivity target;

  public QuizActivity_ViewBinding(QuizActivity target, View source) {
    this.target = target;

    // Throws when the view with this id is missing or is not a FrameLayout.
    target.fragmentQuiz = Utils.findRequiredViewAsType(source, R.id.fragmentQuiz, "field 'fragmentQuiz'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    QuizActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentQuiz = null;
  }
}
