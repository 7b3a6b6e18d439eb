/*
 * Binds a PushRewardFragment's income RecyclerView and SwipeRefreshLayout to views found by id in
 * the inflated fragment view, and nulls them on unbind. Each lookup throws if the id is missing or
 * of another type.
 */
package com.ixvirel.yundian.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirel.yundian.R;

public class PushRewardFragment_ViewBinding implements Unbinder {
  private PushRewardFragment target;

  @UiThread
  public PushRewardFragment_ViewBinding(PushRewardFragment target, View source) {
    this.target = target;

    target.incomeRecy = Utils.findRequiredViewAsType(source, R.id.income_recy, "field 'incomeRecy'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushRewardFragment target = this.target;
    // The target is dropped on the first call, so a repeated unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.incomeRecy = null;
    target.swipe = null;
  }
}
