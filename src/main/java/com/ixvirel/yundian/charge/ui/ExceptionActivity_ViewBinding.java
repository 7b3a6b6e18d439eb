/*
 * Binds ExceptionActivity's four view fields by id and routes clicks on the submit view to
 * onViewClicked through a debouncing listener. unbind clears the fields and that listener, and it
 * throws if called a second time.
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

public class ExceptionActivity_ViewBinding implements Unbinder {
  private ExceptionActivity target;

  /**
   * Kept only so unbind can remove the submit listener.
   */
  private View submitTvView;

  @UiThread
  public ExceptionActivity_ViewBinding(final ExceptionActivity target, View source) {
    this.target = target;

    View view;
    target.exceptionRecy = Utils.findRequiredViewAsType(source, R.id.exception_recy, "field 'exceptionRecy'", RecyclerView.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    target.messageEdit = Utils.findRequiredViewAsType(source, R.id.message_edit, "field 'messageEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'submitTv' and method 'onViewClicked'");
    target.submitTv = Utils.castView(view, R.id.submit_tv, "field 'submitTv'", TextView.class);
    submitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onViewClicked takes no argument here because only the submit view is routed to it.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExceptionActivity target = this.target;
    // A null target means unbind already ran, so a second call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exceptionRecy = null;
    target.phoneEdit = null;
    target.messageEdit = null;
    target.submitTv = null;

    submitTvView.setOnClickListener(null);
    submitTvView = null;
  }
}
