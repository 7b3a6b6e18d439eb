/*
 * Binds the five text views of the withdrawal detail screen to WithdrawHistoryDetailActivity by id
 * and nulls them again on unbind.
 */
package com.ixvirel.yundian.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirel.yundian.R;

public class WithdrawHistoryDetailActivity_ViewBinding implements Unbinder {
  private WithdrawHistoryDetailActivity target;

  @UiThread
  public WithdrawHistoryDetailActivity_ViewBinding(WithdrawHistoryDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or its view is not a TextView, so the
    // activity's layout must contain all five ids.
    target.valueTv = Utils.findRequiredViewAsType(source, R.id.value_tv, "field 'valueTv'", TextView.class);
    target.serviceTv = Utils.findRequiredViewAsType(source, R.id.service_tv, "field 'serviceTv'", TextView.class);
    target.realTv = Utils.findRequiredViewAsType(source, R.id.real_tv, "field 'realTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawHistoryDetailActivity target = this.target;
    // The target is nulled before the fields, so a second unbind throws here. No listeners were
    // attached, so nothing else needs detaching.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.valueTv = null;
    target.serviceTv = null;
    target.realTv = null;
    target.statusTv = null;
    target.timeTv = null;
  }
}
