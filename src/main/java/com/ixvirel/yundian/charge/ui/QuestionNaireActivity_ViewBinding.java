/*
 * Binds QuestionNaireActivity's list, text field and submit button, sends submit taps to
 * onViewClicked, and clears all of them on unbind.
 */
package com.ixvirel.yundian.charge.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.yundian.R;

public class QuestionNaireActivity_ViewBinding implements Unbinder {
  private QuestionNaireActivity target;

  private View submitTvView;

  @UiThread
  public QuestionNaireActivity_ViewBinding(final QuestionNaireActivity target, View source) {
    this.target = target;

    View view;
    target.questionRecy = Utils.findRequiredViewAsType(source, R.id.question_recy, "field 'questionRecy'", RecyclerView.class);
    target.questionEdit = Utils.findRequiredViewAsType(source, R.id.question_edit, "field 'questionEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'submitTv' and method 'onViewClicked'");
    target.submitTv = Utils.castView(view, R.id.submit_tv, "field 'submitTv'", TextView.class);
    submitTvView = view;
    // Taps on submit are debounced, so a quick double tap calls onViewClicked once; the call takes
    // no view because only one id is bound to it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionNaireActivity target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionRecy = null;
    target.questionEdit = null;
    target.submitTv = null;

    submitTvView.setOnClickListener(null);
    submitTvView = null;
  }
}
