/*
 * Binds CommonQuestionActivity's problem text. The constructor finds it by id, stores it in the
 * activity and routes its clicks through a debouncing listener to onViewClicked. unbind clears the
 * activity reference, the field and the listener, and throws IllegalStateException if called
 * again.
 */
package com.ixvirel.yundian.charge.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.yundian.R;

public class CommonQuestionActivity_ViewBinding implements Unbinder {
  private CommonQuestionActivity target;

  /**
   * Kept so unbind can remove the listener after the activity's field has been nulled.
   */
  private View problemTvView;

  @UiThread
  public CommonQuestionActivity_ViewBinding(final CommonQuestionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.problem_tv, "field 'problemTv' and method 'onViewClicked'");
    target.problemTv = Utils.castView(view, R.id.problem_tv, "field 'problemTv'", TextView.class);
    problemTvView = view;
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
    CommonQuestionActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.problemTv = null;

    problemTvView.setOnClickListener(null);
    problemTvView = null;
  }
}
